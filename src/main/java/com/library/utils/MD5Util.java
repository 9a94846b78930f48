/*
 * Hashes strings and files with MD5 into lower-case hex through the shared toHex helper. Failures
 * are printed, and the string path returns an empty string while the file path returns null.
 */
package com.library.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * 32 lower-case hex digits of the MD5 of str's UTF-8 bytes.
     */
    public static String md5Encrypt32Lower(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * MD5 of the file's bytes, 32 lower-case hex digits; null when the file can't be read.
     */
    public static String getFileMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The file is read in 8 KB chunks fed to the digest, so it never has to be in memory
            // whole.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0 to 255, so -1 prints as ff and every
            // byte takes exactly two digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
