/*
 * Reads and writes the binary index file. Its header is three 8-byte little-endian values (frame
 * count, width, height), followed by one 16-byte record (offset, size) per frame. loadDivaFormat
 * returns null when the file is unreadable or the header read throws, and a format with no entries
 * when the count is not positive. Otherwise it adds entries until the count is reached or a read
 * fails. saveDivaFormat writes the same layout, and writeUnsignedLong and readUnsignedLong convert
 * between a long and its 8 bytes.
 */
package com.taobao.android.diva.player.utils;

import android.util.Log;

import com.taobao.android.diva.player.model.DivaFormat;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DivaFormatUtils {

    public static DivaFormat loadDivaFormat(String pathToFormat) {
        File file = new File(pathToFormat);
        // Unreadable or missing files give null rather than an exception, which JpegFrameReader
        // treats as "no frames".
        if (!file.canRead()) {
            Log.e("DIVA_PLAYER", new StringBuilder("[JpegFrameReader loadDivaFormat] Unable to read:")
                    .append(file.toString()).toString());
            return null;
        }

        Log.i("DIVA_PLAYER", new StringBuilder("[JpegFrameReader loadDivaFormat] index file path: ")
                .append(file.toString()).toString());

        // Every field in the file is 8 bytes, so one buffer is reused for all reads.
        final int BUFFER_SIZE = 8;
        DataInputStream inputStream = null;
        DivaFormat ret = null;
        try {
            inputStream = new DataInputStream(new FileInputStream(file));

            // read frame count from index file.
            byte[] buffer = new byte[BUFFER_SIZE];
            inputStream.read(buffer, 0, BUFFER_SIZE);
            long frameCount = readUnsignedLong(buffer);

            // read image width, height from index file.
            inputStream.read(buffer, 0, BUFFER_SIZE);
            // The cast keeps only the low 32 bits of the stored value.
            int width = (int) readUnsignedLong(buffer);
            inputStream.read(buffer, 0, BUFFER_SIZE);
            int height = (int) readUnsignedLong(buffer);

            ret = new DivaFormat();
            ret.setFrameCount(frameCount);
            ret.setImageSize(width, height);

            // return empty diva format.
            if (frameCount <= 0) {
                Log.e("DIVA_PLAYER", "[DivaFormatUtils loadDivaFormat]Empty diva format!");
                return ret;
            }

            // read each frame entry from diva format.
            for (long i = 0; i < frameCount; i++) {
                try {
                    inputStream.readFully(buffer, 0, BUFFER_SIZE);
                    long offset = readUnsignedLong(buffer);
                    inputStream.readFully(buffer, 0, BUFFER_SIZE);
                    long size = readUnsignedLong(buffer);
                    ret.addFrameEntry(offset, size);
                } catch (Exception e) {
                    Log.w("DIVA_PLAYER", e.toString());
                    break;
                }
            }
        } catch (Exception e) {
            // A failure while reading the header leaves ret null. A later failure returns the
            // partly filled format.
            Log.w("DIVA_PLAYER", e.toString());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) { /* ignore */ }
        }
        return ret;
    }

    public static void saveDivaFormat(String pathToSave, DivaFormat divaFormat) {
        if (divaFormat == null) {
            Log.w("DIVA_PLAYER", "diva format object is null, skip saving diva format.");
            return;
        }

        // delete format file if it exists.
        File formatFile = new File(pathToSave);
        if (formatFile.exists()) {
            formatFile.delete();
        }

        try {
            // Failure to create is only logged; the canWrite check below then throws
            // IllegalArgumentException.
            formatFile.createNewFile();
        } catch (IOException e) {
            Log.w("DIVA_PLAYER", new StringBuilder("[DivaFormatUtils saveDivaFormat]")
                    .append(e.toString()).toString());
        }

        if (!formatFile.canWrite()) {
            throw new IllegalArgumentException(new StringBuilder("unable to write diva format file:").append(formatFile.toString()).toString());
        }

        Log.i("DIVA_PLAYER", new StringBuilder("[DivaFormatUtils saveDivaFormat] Saving diva format file to: ").append(formatFile.toString())
                .append(", total frames:").append(divaFormat.getFrameCount()).toString());

        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(formatFile));

            // write frame count, image width, height to diva format file.
            os.write(writeUnsignedLong(divaFormat.getFrameCount()));
            os.write(writeUnsignedLong(divaFormat.getWidth()));
            os.write(writeUnsignedLong(divaFormat.getHeight()));

            // write all frame entries.
            for (int i = 0; i < divaFormat.getFrameEntrySize(); i++) {
                DivaFormat.FrameEntry entry = divaFormat.getFrameEntry(i);
                long offset = entry.offset;
                long size = entry.frameSize;
                os.write(writeUnsignedLong(offset));
                os.write(writeUnsignedLong(size));
            }
        } catch (Exception e) {
            Log.w("DIVA_PLAYER", "[DivaFormatUtils saveDivaFormat]" + e.toString());
        } finally {
            if (os != null) {
                try {
                    // Flushes the buffered bytes before closing, even after a write error.
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("saveIndexTable", "finished saveIndexTable()!");
    }

    /**
     * Least significant byte first. Example: 258 becomes 02 01 00 00 00 00 00 00.
     */
    public static byte[] writeUnsignedLong(long value) {
        byte[] dst = new byte[8];
        for (int i = 0; i < 8; i++) {
            dst[i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
        return dst;
    }

    /**
     * Uses the whole buffer length, so it reverses writeUnsignedLong only for 8-byte buffers. The
     * 0xFFL mask stops sign extension, so 02 01 00 … decodes to 2 + 256 = 258.
     */
    public static long readUnsignedLong(byte[] buffer) {
        long ret = 0;
        for (int i = 0; i < buffer.length; i++) {
            ret += (buffer[i] & 0xFFL) << (i * 8);
        }
        return ret;
    }
}
