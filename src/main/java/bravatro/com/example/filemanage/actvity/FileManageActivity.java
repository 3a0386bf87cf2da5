/*
 * Lets the user browse storage, pick images and folders, and return the chosen image files to the
 * caller as an activity result. onCreate binds the views and then checks the storage permissions.
 * init builds the list adapter and the breadcrumb bar, and it runs only once both permissions are
 * held, either at once or from the permission callback. Tapping a folder rebuilds the breadcrumb
 * row in layoutAdd, and each breadcrumb button reloads the list for its part of the path. On
 * completion, selected folders are walked recursively, and the images found there and the selected
 * image files are collected once each in mData and returned under the "arrays" extra.
 */
package bravatro.com.example.filemanage.actvity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import mellerel.doc.reader.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bravatro.com.example.filemanage.adapter.FileViewAdapter;
import bravatro.com.example.filemanage.uitl.DensityUtil;
import bravatro.com.example.filemanage.uitl.GetFilesUtils;
import bravatro.com.example.filemanage.view.FileView;

/**
 * 扫描文件
 */
public class FileManageActivity extends Activity implements View.OnClickListener {

    public ListView listView;
    public FileViewAdapter adapter;
    public List<FileView> fileList;
    public Button mBtnComplete;
    LinearLayout layoutAdd;
    protected String path;
    /**
     * Both storage permissions are checked together; checkPermission requests only those not yet
     * granted, keeping this order.
     */
    private final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Filled by checkPermission with the permissions still missing, so the request array holds one
     * or two entries, which onRequestPermissionsResult allows for.
     */
    private final List<String> mPermissionList = new ArrayList<>();
    /**
     * Image files gathered on completion; contains checks skip duplicates, and the list is sent
     * back as the result payload.
     */
    private List<File> mData = new ArrayList<File>();

    /**
     * Takes the text after the last dot of the final path segment, after cutting any '#' fragment
     * and then any '?' query; for example "/a/b/photo.png?x=1#top" becomes "photo.png" and yields
     * "png". Returns an empty string for null or empty input, a trailing slash or a name with no
     * dot; a '#' or '?' at index 0 is not cut because the checks require a position above zero.
     */
    public static String getFileExtensionFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int fragment = url.lastIndexOf('#');
            if (fragment > 0) {
                url = url.substring(0, fragment);
            }
            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }
            int filenamePos = url.lastIndexOf('/');
            String filename = 0 <= filenamePos ? url.substring(filenamePos + 1)
                    : url;

            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos) {
                    return filename.substring(dotPos + 1);
                }
            }
        }

        return "";

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manage_layout);
        initUI();
        // Permissions are checked after initUI so that init, which may run right away, finds
        // listView and layoutAdd already bound.
        checkPermission();
    }

    public void initUI() {
        findViewById(R.id.ll_btn_setting_back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.file_container);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
        layoutAdd = (LinearLayout) findViewById(R.id.layout_add);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_setting_back: {
                finish();
                break;
            }
            case R.id.btn_complete: {
                // adapter is assigned only in init, so this branch relies on the permission step
                // having completed.
                for (FileView fv : adapter.getSelectSet()) {
                    String type = fv.getFileType();

                    //如果是文件夹 全部一并读入
                    if (fv.isFolder()) {
                        // A folder adds every image below it at any depth to the same mData list.
                        getAllFileName(fv.getFile().getAbsolutePath());
                    } else {
                        //把选中的图片提取出来
                        if (("jpg".equals(type) || "image/jpeg".equals(type) || "image/png".equals(type) || "image/x-ms-bmp".equals(type) || "image/gif".equals(type)) && !mData.contains(fv.getFile())) {
                            // A file already added, for example through its folder, is not
                            // added again.
                            mData.add(fv.getFile());
                        }
                    }
                }
                Log.e("", "mData//" + mData.size());
                Intent intent = new Intent();
                // ArrayList and File are both Serializable, which lets the whole list travel as
                // one extra.
                intent.putExtra("arrays", (Serializable) mData);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    /**
     * Walks the tree depth-first: each regular file's extension is mapped to a MIME type through
     * MimeTypeMap, and a file whose type is one of the listed image types is added unless already
     * present; each subdirectory is entered recursively.
     */
    public void getAllFileName(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        // unreadable or missing directories yield no listing
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {

                String url = getFileExtensionFromUrl(files[i].getAbsolutePath());
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(url);

                if (("image/jpg".equals(type) || "image/jpeg".equals(type) || "image/png".equals(type) || "image/x-ms-bmp".equals(type) || "image/gif".equals(type)) && !mData.contains(files[i])) {
                    mData.add(files[i]);
                }
            }
            if (files[i].isDirectory()) {
                getAllFileName(files[i].getAbsolutePath());
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Passes only when the first result is granted and, if a second permission was
                // requested, that one is granted too; an empty result array counts as denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    init();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    finishAfterTransition();
                }
                break;
            default:
                break;
        }
    }

    protected void init() {
        // A caller may supply a starting folder in the "path" extra; otherwise the base path from
        // GetFilesUtils is used, and this root also labels the first breadcrumb button.
        path = getIntent().getStringExtra("path");
        if (path == null) {
            path = GetFilesUtils.getInstance().getBasePath();
        }
        Button btnRoot = new Button(this);
        btnRoot.setText(path);
        layoutAdd.addView(btnRoot);

        fileList = GetFilesUtils.getInstance().getChildNode(path);
        adapter = new FileViewAdapter(fileList);
        listView.setAdapter(adapter);
        // The callback receives a folder's full path and rebuilds the breadcrumb row from scratch.
        adapter.setSelectorFile(new FileViewAdapter.selectorFile() {
            @Override
            public void clickfile(String pathName) {
                layoutAdd.removeAllViews();
                // With the "/storage/emulated/0" prefix stripped,
                // "/storage/emulated/0/DCIM/Camera" becomes "/DCIM/Camera" and splits into "",
                // "DCIM", "Camera"; the empty first part is shown as the root path, the rest under
                // their own names.
                String tpath = pathName.replaceAll("/storage/emulated/0", "");
                // The views were already removed above, so the root button is added again before
                // this early return.
                if (tpath.isEmpty() || !tpath.contains("/")) {
                    Button btnRoot = new Button(FileManageActivity.this);
                    btnRoot.setText(path);
                    layoutAdd.addView(btnRoot);
                    return;
                }
                String[] b = tpath.split("/");
                //添加路径
                if (b.length > 0) {
                    for (int i = 0; i < b.length; i++) {
                        Button btnAdd = new Button(FileManageActivity.this);
                        if (i > 0) {
                            btnAdd.setText(b[i]);
                        } else {
                            btnAdd.setText(path);
                        }
                        layoutAdd.addView(btnAdd);
                        final String[] pathParts = b;
                        btnAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rebuilds the target path by starting from the root and joining
                                // parts up to the one whose text equals this button's label; with
                                // the example above, tapping "DCIM" gives path + "/DCIM", which
                                // refreshes the breadcrumbs and loads that folder's children.
                                // Tapping the root button reloads the root itself.
                                StringBuffer sb = new StringBuffer();
                                String p = btnAdd.getText().toString().trim();
                                for (int n = 0; n < pathParts.length; n++) {
                                    if (n > 0) {
                                        if (pathParts[n].equals(p)) {
                                            sb.append(pathParts[n]);
                                            String rlt = sb.toString();
                                            clickfile(rlt);
                                            adapter.setList(GetFilesUtils.getInstance().getChildNode(rlt));
                                        } else {
                                            sb.append(pathParts[n]).append("/");
                                        }
                                    } else {
                                        if (path.equals(p)) {
                                            clickfile(path);
                                            adapter.setList(GetFilesUtils.getInstance().getChildNode(path));
                                        } else {
                                            sb.append(path).append("/");
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Called once from onCreate; if anything is missing, the answer arrives in
     * onRequestPermissionsResult with request code 1, otherwise init runs directly.
     */
    private void checkPermission() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        if (!mPermissionList.isEmpty()) {
            String[] permission = mPermissionList.toArray(new String[0]);
            ActivityCompat.requestPermissions(this, permission, 1);
        } else {
            init();
        }
    }

    /**
     * Adds 48dp of bottom padding, converted to pixels by DensityUtil, when shown and removes it
     * otherwise.
     */
    public void setSelectModeShow(boolean show) {
        if (show)
            listView.setPadding(0, 0, 0, DensityUtil.dip2px(this, 48.0F));
        else
            listView.setPadding(0, 0, 0, 0);
    }

    /**
     * Sorts fileList in place with the comparator GetFilesUtils builds for key, then asks the
     * adapter to redraw.
     */
    private void setFileViewSort(String key) {
        Collections.sort(fileList, GetFilesUtils.getInstance().fileOrder(key));
        adapter.notifyDataSetChanged();
    }
}
