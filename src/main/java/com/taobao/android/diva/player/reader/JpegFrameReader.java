/*
 * Reads single JPEG frames out of one packed file, located through an index loaded by
 * DivaFormatUtils. init must run first: it builds the data file path, loads the index and prepares
 * the decode options. Before init, or if the index failed to load, getFrameCount returns 0 and
 * retrieveFrameFromJpeg returns null. Retrieval looks up the entry, checks it against the file
 * length, reads exactly its bytes and decodes them. mBmpOptions is shared mutable state that every
 * retrieval toggles.
 */
package com.taobao.android.diva.player.reader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.taobao.android.diva.player.model.DivaFormat;
import com.taobao.android.diva.player.utils.DivaFormatUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class JpegFrameReader {

    private DivaFormat mDivaFormat;

    private String mJpegFile;

    private BitmapFactory.Options mBmpOptions;

    /**
     * Decompress jpeg image byte array to Bitmap.
     *
     * @param jpegBytes jpeg image byte array.
     * @return Bitmap
     */
    private Bitmap decompressJpegBytes(byte[] jpegBytes) {
        // Must be reset because retrieveFrameFromJpeg may have left it true after its bounds-only
        // pass. With it still true, decodeByteArray would return no pixels.
        mBmpOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, mBmpOptions);
    }

    /**
     * get total frame count.
     * @return total frame count.
     */
    public int getFrameCount() {
        // Counts the loaded entries, not the header's frame count. The two differ when the index
        // file was cut short.
        return mDivaFormat == null ? 0 : mDivaFormat.getFrameEntrySize();
    }

    /**
     * init data.
     *
     * @param home file dir.
     * @param jpegPath path to jpeg file. relative path.
     * @param indexPath path to diva format file. relative path.
     */
    public void init(String home, String jpegPath, String indexPath) {
        mJpegFile = new StringBuilder(home).append(File.separator).append(jpegPath).toString();
        // May be null if the index file cannot be read. Every later call checks for that.
        mDivaFormat = DivaFormatUtils.loadDivaFormat(home + File.separator + indexPath);

        // A fresh options object on each init, with full-size ARGB_8888 output.
        mBmpOptions = new BitmapFactory.Options();
        mBmpOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        mBmpOptions.inMutable = false;
        mBmpOptions.inSampleSize = 1;
    }

    /**
     * retrieve frame from jpeg file.
     *
     * @param bitmap when null, the frame bounds are checked before decoding.
     * @param index frame index. start from zero.
     * @return Bitmap
     */
    public Bitmap retrieveFrameFromJpeg(Bitmap bitmap, int index) {

        if (mDivaFormat == null) {
            return null;
        }

        DivaFormat.FrameEntry entry = mDivaFormat.getFrameEntry(index);

        if (entry == null) {
            return null;
        }

        RandomAccessFile file = null;
        Bitmap ret = null;
        try {
            file = new RandomAccessFile(mJpegFile, "r");
            long fileLength = file.length();
            // Written as offset > length - size so that offset + size cannot overflow. Example:
            // length 1000, offset 900, size 200 gives 900 > 800, so the entry is rejected. Sizes
            // above Integer.MAX_VALUE are refused because the byte array length is an int.
            if (entry.offset < 0 || entry.frameSize < 0 || entry.frameSize > Integer.MAX_VALUE
                    || entry.offset > fileLength - entry.frameSize) {
                Log.w("DIVA_PLAYER", "[JpegFrameReader retrieveFrameFromJpeg] " +
                        "frame entry out of mp4 file bounds, offset: "
                        + entry.offset + ", entry.size: " + entry.frameSize + ", file length: " + fileLength);
                return null;
            }
            // read frame bytes from jpeg file.
            byte[] frameBytes = new byte[(int) entry.frameSize];
            file.seek(entry.offset);
            // A single read may return fewer bytes than asked. That case is caught by the size
            // comparison below rather than retried.
            int s = file.read(frameBytes, 0, (int) entry.frameSize);
            if (s < 0) {
                Log.w("DIVA_PLAYER", "[JpegFrameReader retrieveFrameFromJpeg] reading diva mp4 file, offset: "
                        + entry.offset + ", entry.size: " + entry.frameSize);
                return null;
            }

            if (s != entry.frameSize) {
                Log.w("DIVA_PLAYER", "[JpegFrameReader retrieveFrameFromJpeg] " +
                        "diva format file and mp4 file do not match, offset: "
                        + entry.offset + ", entry.size: " + entry.frameSize);
                return null;
            }

            // With a null bitmap, only the header is parsed first, and a frame whose width or
            // height is not positive is rejected before the full decode. A non-null bitmap skips
            // this check.
            if (bitmap == null) {
                mBmpOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length, mBmpOptions);

                int w = mBmpOptions.outWidth;
                int h = mBmpOptions.outHeight;

                // recreate bitmap according to bitmap size parsed from jpeg image.
                if (w > 0 && h > 0) {
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } else {
                    Log.e("DIVA_PLAYER", "[JpegFrameReader decompress] Could not decode jpeg byte array.");
                    return null;
                }
            }

            long start = System.currentTimeMillis();
            // Decodes into a new bitmap using the shared options. The timing is logged at debug
            // level.
            ret = decompressJpegBytes(frameBytes);
            Log.d("DIVA_PLAYER", "decompress times cost:" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            Log.w("DIVA_PLAYER", "[JpegFrameReader retrieveFrameFromJpeg]" + e.toString());
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    Log.e("DIVA_PLAYER", new StringBuilder("[JpegFrameReader retrieveFrameFromJpeg]")
                            .append(e.toString()).toString());
                }
            }
        }
        return ret;
    }
}
