/*
 * Wraps one file or folder together with a type label that is computed once, at construction.
 */
package bravatro.com.example.filemanage.view;

import android.webkit.MimeTypeMap;

import java.io.File;

import bravatro.com.example.filemanage.actvity.FileManageActivity;

/**
 * 文件列表中的一项：一个文件或文件夹
 */
public class FileView {

    private final File file;
    private final String fileType;

    public FileView(File file) {
        this.file = file;
        // 按扩展名取 MIME 类型，没有对应类型时就是扩展名本身(如 "jpg")
        String ext = FileManageActivity.getFileExtensionFromUrl(file.getName()).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        fileType = mime != null ? mime : ext;
    }

    public File getFile() {
        return file;
    }

    /**
     * The file system is asked on every call instead of caching the answer, so the result follows
     * the path's current state.
     */
    public boolean isFolder() {
        return file.isDirectory();
    }

    public String getFileType() {
        return fileType;
    }
}
