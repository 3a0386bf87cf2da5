/*
 * Lists the entries of one folder as rows showing name, icon, modified time and size, and tracks
 * which entries the user has checked. Tapping a folder row replaces the list with that folder's
 * children from GetFilesUtils, which clears the checked set, and then passes the new path to the
 * registered selectorFile listener. Tapping a file row toggles its check box, and the box's
 * listener adds or removes the entry in selectSet. Callers read the choice through getSelectSet,
 * which returns the live set itself rather than a copy.
 */
package bravatro.com.example.filemanage.adapter;

import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import bravatro.com.example.filemanage.uitl.GetFilesUtils;
import bravatro.com.example.filemanage.view.FileView;
import mellerel.doc.reader.R;
import mellerel.doc.reader.databinding.FileViewItemBinding;

/**
 * 文件列表：点文件夹进入，勾选框(或点文件)选中
 */
public class FileViewAdapter extends BaseAdapter {

    /** 进入了某个文件夹 */
    public interface selectorFile {
        /**
         * Receives the absolute path of a folder after the adapter has already switched to that
         * folder's contents.
         */
        void clickfile(String pathName);
    }

    private List<FileView> list;
    /**
     * Checked entries, kept in the order they were checked; FileView does not override equals, so
     * entries are matched by identity.
     */
    private final Set<FileView> selectSet = new LinkedHashSet<FileView>();
    private selectorFile selectorFile;

    public FileViewAdapter(List<FileView> list) {
        this.list = list;
    }

    // 换成另一个文件夹的内容，清空已选
    public void setList(List<FileView> list) {
        this.list = list;
        // Checked entries from the old folder are no longer rows, so they are dropped.
        selectSet.clear();
        notifyDataSetChanged();
    }

    public Set<FileView> getSelectSet() {
        return selectSet;
    }

    public void setSelectorFile(selectorFile selectorFile) {
        this.selectorFile = selectorFile;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty folder instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public FileView getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its binding as a tag, so it is reused; otherwise a new
        // row is inflated.
        final FileViewItemBinding binding = convertView == null
                ? FileViewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                : (FileViewItemBinding) convertView.getTag();
        binding.getRoot().setTag(binding);
        final FileView fv = getItem(position);
        final File file = fv.getFile();
        binding.fileName.setText(file.getName());
        binding.fileImage.setImageResource(fv.isFolder() ? R.drawable.d_raymenu_add_folder : R.drawable.d_raymenu_add_pic);
        binding.fileModifiedTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
        // Folders show no size; for files the platform Formatter turns the byte count into a
        // string with units.
        binding.fileSize.setText(fv.isFolder() ? "" : Formatter.formatFileSize(parent.getContext(), file.length()));
        // The recycled box still holds the listener of the row it last showed, so it is removed
        // first; otherwise setChecked would add or remove that other entry.
        binding.selected.setOnCheckedChangeListener(null);
        binding.selected.setChecked(selectSet.contains(fv));
        binding.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectSet.add(fv);
                } else {
                    selectSet.remove(fv);
                }
            }
        });
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fv.isFolder()) {
                    // The data is replaced before the listener runs, so a listener that reads the
                    // adapter already sees the new folder.
                    setList(GetFilesUtils.getInstance().getChildNode(file.getAbsolutePath()));
                    if (selectorFile != null) {
                        selectorFile.clickfile(file.getAbsolutePath());
                    }
                } else {
                    // Toggling fires the check listener above, so tapping the row and tapping the
                    // box update selectSet in the same way.
                    binding.selected.toggle();
                }
            }
        });
        return binding.getRoot();
    }
}
