/*
 * Supplies a device identifier string. On API level Q and later it reads an ID from a file at the
 * external storage root. When nothing is read, it builds an ID from the current time plus a random
 * UUID and saves it with writeSD. Older levels return the telephony device ID instead. readSD and
 * writeSD use the same file path.
 */
package com.fenvatia.aipim.m.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

public class GUIDUtil {
    private static final String UUID_FILE_NAME = "ym_guid_docs_matter";
    public static String getImeiNew(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String uuid = readSD();
            // readSD gives "" both when the file is missing and on any read error, so either case
            // makes a new ID.
            if (uuid == null || uuid.isEmpty()) {
                 // The ID takes the form "<epoch millis>_AndroidQ_<random UUID>".
                 uuid = new Date().getTime() + "_AndroidQ_" + UUID.randomUUID().toString();
                // If the ID cannot be saved, "" is returned rather than an ID that the next call
                // would not find.
                if (writeSD(uuid).isEmpty()){
                    return "";
                }
            }
            return uuid;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        }
    }

    public static String writeSD(String content) {
        File file = new File(Environment.getExternalStorageDirectory(), UUID_FILE_NAME);
        FileOutputStream output = null;
        try {
            // Replaces any earlier content of the file; getBytes encodes with the platform default
            // charset.
            output = new FileOutputStream(file);
            output.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return content;
    }

    public static String readSD() {
        File file = new File(Environment.getExternalStorageDirectory(), UUID_FILE_NAME);
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            byte b1[] = new byte[1024];
            StringBuilder temp = new StringBuilder();
            while (input.read(b1) != -1) {
                // trim strips the zero bytes left in the buffer after a short read.
                temp.append(new String(b1).trim());
            }
            return temp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
