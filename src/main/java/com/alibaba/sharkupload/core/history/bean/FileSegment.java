/*
 * Describes one upload segment of the file named by fileKey; its toString nests the key's own
 * toString.
 */
package com.alibaba.sharkupload.core.history.bean;

public class FileSegment {

    public FileKey fileKey;

    @Override
    public String toString() {
        // index, size, costTime, uploadspeed and startPosition are always reported as zero
        StringBuilder sb = new StringBuilder();
        // The fileKey is appended through its toString, or printed as null when unset.
        sb.append("FileSegment{")
                .append("fileKey=").append(fileKey)
                .append(", index=").append(0)
                .append(", size=").append(0L)
                .append(", costTime=").append(0L)
                .append(", uploadspeed=").append(0.0F)
                .append(", startPosition=").append(0L)
                .append('}');
        return sb.toString();
    }
}
