/*
 * Static helpers that give a file's byte length and cut the text after the last '/' off a path.
 */
package com.fenvatia.aipim.m.util;

import java.io.File;

public class FileUtil {
    /**
     * 获取文件大小
     * @param filePath 文件路径
     * @return 返回文件大小
     */
    public static long getFileSize(String filePath){
        long fileSize = 0;
        if (filePath == null || filePath.equals("")) {
            return fileSize;
        }
        File file = new File(filePath);
        // Missing paths and directories also give 0, the same value as an empty file.
        if (file.exists() && file.isFile()) {  
            fileSize = file.length();  
        }
        
        return fileSize;
    }
    
    /**
     * 获取文件名称
     */
    public static String getFileName(String filePath) {
        int startIdx = filePath.lastIndexOf("/");
        int endIdx = filePath.length();
        
        // endIdx is never -1, so only a path with no '/' returns null; "a/b.jpg" gives "b.jpg".
        if (startIdx == -1 || endIdx == -1) {
            return null;
        }
        
        return filePath.substring(startIdx + 1, endIdx);
    }
}
