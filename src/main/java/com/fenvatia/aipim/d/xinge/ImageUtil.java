/*
 * Downloads an image over HTTP GET and decodes it into a bitmap. getImage opens the connection and
 * drains the whole response into memory through toByteArray. It closes the stream and disconnects
 * in nested finally blocks, and only then decodes the collected bytes.
 */
package com.fenvatia.aipim.d.xinge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

	/**
     * 从网络获取图片资源
     * 
     * @param url 图片地址
     * @return 解码后的位图
     * @throws Exception
     */
    public static Bitmap getImage(String url) throws Exception {
            URL uri = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();// 通过远程url连接对象打开连接
            conn.setRequestMethod("GET");// 设置请求方式为"GET"
            conn.setConnectTimeout(5 * 1000);// 超时响应时间为5秒
            byte[] data;
            // The nested finally blocks close the stream before disconnecting, and they run even
            // when reading throws, so a failed download still releases the connection before the
            // exception reaches the caller.
            try {
                InputStream inputStream = conn.getInputStream();// 通过输入流获取图片数据
                try {
                    data = toByteArray(inputStream);// 获取的数据转换成byte数组
                } finally {
                    inputStream.close();
                }
            } finally {
                conn.disconnect();
            }

            // Bytes that do not form a decodable image make decodeByteArray return null rather
            // than throw.
            return BitmapFactory.decodeByteArray(data, 0, data.length);// 生成位图

    }

    private static byte[] toByteArray(InputStream input) throws IOException {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 4];
            int n = 0;
            // read returns -1 only at end of stream, and each pass copies just the n bytes
            // actually read; for example, a 10000-byte body arrives as 4096 + 4096 + 1808.
            while (-1 != (n = input.read(buffer))) {
                    output.write(buffer, 0, n);
            }
            return output.toByteArray();
    }
}
