/*
 * Holds the frame index for one packed data file: frame count, image size, and a list of (offset,
 * size) entries. addFrameEntry records positions given by an index file. appendFrameEntry places
 * each new frame directly after the end of the previous one, building a contiguous layout. Both
 * methods share mLastFrameOffset as the running end position. The frame count is stored apart from
 * the entry list, and only appendFrameEntry and setFrameCount change it, so it can differ from
 * getFrameEntrySize.
 */
package com.taobao.android.diva.player.model;

import java.util.ArrayList;
import java.util.List;

public class DivaFormat {

    // frame count.
    private long mFrameCount = 0;

    // image size.
    private int mWidth;

    private int mHeight;

    /**
     * Byte position just past the last added entry, where the next appended frame will start.
     */
    private long mLastFrameOffset = 0;

    private List<FrameEntry> mFrameEntries;

    public DivaFormat() {
        mFrameEntries = new ArrayList<>();
    }

    public void addFrameEntry(long frameOffset, long frameSize) {
        FrameEntry entry = new FrameEntry();
        entry.offset = frameOffset;
        entry.frameSize = frameSize;
        mFrameEntries.add(entry);
        // For offset 100 and size 50, the next appendFrameEntry starts its frame at 150.
        mLastFrameOffset = frameOffset + frameSize;
    }

    public void appendFrameEntry(int frameSize) {
        FrameEntry entry = new FrameEntry();
        entry.offset = mLastFrameOffset;
        entry.frameSize = frameSize;
        mFrameEntries.add(entry);
        // Keeps the count in step with the entries for appended frames only. addFrameEntry leaves
        // the count untouched.
        mLastFrameOffset += frameSize;
        mFrameCount++;
    }

    public int getFrameEntrySize() {
        return mFrameEntries.size();
    }

    public FrameEntry getFrameEntry(int index) {
        FrameEntry entry = null;

        // An out-of-range or negative index gives null instead of throwing.
        if (mFrameEntries.size() > index && index >= 0) {
            entry = mFrameEntries.get(index);
        }
        return entry;
    }

    public long getFrameCount() {
        return mFrameCount;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Only the stored count changes here; the entry list is not resized.
     */
    public void setFrameCount(long frameCount) {
        this.mFrameCount = frameCount;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setImageSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public static class FrameEntry {

        public long offset;

        public long frameSize;
    }
}
