/*
 * Reads the visible entries of a directory as FileView items and orders them with folders first.
 * getInstance creates one instance on its first call and returns that instance afterwards; the
 * class holds no other state. getChildNode always sorts by name, using the comparator that
 * fileOrder builds, and that comparator also offers time and size orders.
 */
package bravatro.com.example.filemanage.uitl;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import bravatro.com.example.filemanage.view.FileView;

/**
 * 读取文件夹内容
 */
public class GetFilesUtils {

    private static GetFilesUtils instance;

    public static synchronized GetFilesUtils getInstance() {
        if (instance == null) {
            instance = new GetFilesUtils();
        }
        return instance;
    }

    // 起始目录：外部存储根目录
    public String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    // 文件夹下的文件和子文件夹(不含隐藏的)，按名称排序；读不到时为空
    public List<FileView> getChildNode(String path) {
        List<FileView> list = new ArrayList<FileView>();
        // listFiles returns null when the path is not a readable directory, and the list then
        // stays empty.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isHidden()) {
                    list.add(new FileView(file));
                }
            }
        }
        Collections.sort(list, fileOrder("name"));
        return list;
    }

    /**
     * 文件夹在前，再按 key 排："time" 新的在前，"size" 小的在前，其他按名称(不分大小写)
     */
    public Comparator<FileView> fileOrder(final String key) {
        return new Comparator<FileView>() {
            @Override
            public int compare(FileView a, FileView b) {
                // Folders and files never interleave: a folder sorts before any file, whatever the
                // key.
                if (a.isFolder() != b.isFolder()) {
                    return a.isFolder() ? -1 : 1;
                }
                if ("time".equals(key)) {
                    // The arguments are swapped so that larger, newer times come first.
                    return Long.compare(b.getFile().lastModified(), a.getFile().lastModified());
                }
                if ("size".equals(key)) {
                    return Long.compare(a.getFile().length(), b.getFile().length());
                }
                // Any key other than "time" or "size", null included, falls through to a
                // case-insensitive name order.
                return a.getFile().getName().compareToIgnoreCase(b.getFile().getName());
            }
        };
    }
}
