/*
 * Writes a byte array by first filling a sibling file named with a tmp suffix, then renaming it
 * onto the target, so the target path appears only after all bytes are written.
 */
package com.taobao.trip.splash.splashmama.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SplashIOUtils {


    public static boolean writeFileAtomically(String filePath, byte[] data) {
        OutputStream os = null;
        File tmpFile = new File(filePath + "tmp");
        File parentFile = new File(tmpFile.getParent());
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        try {
            os = new BufferedOutputStream(new FileOutputStream(tmpFile));
            os.write(data);
            os.close();
            // Cleared so the finally block does not close the stream twice; on any failure the
            // partial temp file is removed and false returned.
            os = null;
            return tmpFile.renameTo(new File(filePath));
        } catch (Throwable e) {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }

    }


}
