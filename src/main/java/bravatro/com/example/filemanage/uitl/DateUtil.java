/*
 * Formats the current moment with a pattern the caller supplies, using the default locale and time
 * zone.
 */
package bravatro.com.example.filemanage.uitl;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    // 按格式返回当前时间，如 "yyyyMMddHHmmss" 得到 "20240101120000"
    public static String getNow(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }
}
