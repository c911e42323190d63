/*
 * Serves frame bitmaps by index from a directory that holds fixed-name frame and index files,
 * delegating to one JpegFrameReader. Pointing it at a new directory reinitialises the reader.
 */
package com.taobao.android.diva.player.reader;

import android.graphics.Bitmap;

import java.io.File;

public class BitmapDataSource {

    private JpegFrameReader mReader;

    /**
     * Set to -1 on each directory change and returned by getLastIndex.
     */
    private int mLastIndex = -1;

    public BitmapDataSource() {
        mReader = new JpegFrameReader();
    }

    public BitmapDataSource(File pathToJpegDir) {
        this();
        updateDataSourceDir(pathToJpegDir);
    }

    public Bitmap getBitmapByIndex(int index) {
        // Passing null makes the reader check the JPEG's dimensions before the full decode.
        return mReader != null ? mReader.retrieveFrameFromJpeg(null, index) : null;
    }

    public int getCount() {
        return mReader == null ? 0 : mReader.getFrameCount();
    }

    public int getLastIndex() {
        return mLastIndex;
    }

    public void updateDataSourceDir(File pathToJpegDir) {
        mLastIndex = -1;
        // pathToJpegDir must be non-null, because getPath is called on it.
        mReader.init(pathToJpegDir.getPath(), "diva_jpeg.mp4", "diva_format.indx");
    }
}
