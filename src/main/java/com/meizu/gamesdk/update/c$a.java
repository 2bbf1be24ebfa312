/*
 * Helpers report failure by returning false and logging under c$a rather than throwing. The
 * InputStream copy leaves closing its source to the caller, while the path forms open and close
 * their own streams.
 */
package com.meizu.gamesdk.update;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * File helpers of the plugin update: md5 check, copy, delete.
 */
public final class c$a {
    private static final String TAG = "c$a";

    /**
     * Whether the file's md5 equals md5 (in hex, any case).
     */
    public static boolean b(String filePath, String md5) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                digest.update(buffer, 0, n);
            // BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits; a digest
            // starting 0x0a still gives 0a... A null md5 never matches.
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
        } catch (Exception e) {
            Log.e(TAG, "md5 check fail: " + filePath, e);
            return false;
        }
    }

    public static boolean a(String srcPath, String desPath) {
        try (InputStream in = new FileInputStream(srcPath)) {
            return a(in, desPath);
        } catch (IOException e) {
            Log.e(TAG, "copy fail: " + srcPath, e);
            return false;
        }
    }

    public static boolean a(InputStream in, String desPath) {
        // Creates or truncates desPath. A missing parent folder, or a folder at that path, makes
        // the open fail, and a failure midway can leave a partial file.
        try (OutputStream out = new FileOutputStream(desPath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write fail: " + desPath, e);
            return false;
        }
    }

    public static boolean a(String path) {
        return new File(path).delete();
    }
}
