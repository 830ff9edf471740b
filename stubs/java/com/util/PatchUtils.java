/**
 * Stand-in for the native bsdiff patch library (com.util.PatchUtils): applies a bsdiff patch to the
 * old APK and writes the new APK, handing the work to io.sigpipe:jbsdiff.
 */
package com.util;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class PatchUtils {

    /**
     * @return 0 成功，-1 失败
     */
    public static int patch(String oldApkPath, String newApkPath, String patchPath) {
        try (OutputStream out = new FileOutputStream(newApkPath)) {
            Patch.patch(read(oldApkPath), read(patchPath), out);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static byte[] read(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            return bytes;
        }
    }
}
