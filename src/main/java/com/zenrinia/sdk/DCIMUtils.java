package com.zenrinia.sdk;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//保存图片到相册
public class DCIMUtils {
    private static final String TAG = "Unity";

    public static boolean Save2DCIM(Context context, String path) {
        File source = new File(path == null ? "" : path);
        if (!source.isFile()) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File target = new File(dir, source.getName());
        try (InputStream in = new FileInputStream(source)) {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "save to DCIM failed => " + e.getLocalizedMessage());
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, null, null);
        return true;
    }
}
