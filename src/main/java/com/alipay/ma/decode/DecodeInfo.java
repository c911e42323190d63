/*
 * Holds what one decode pass reports: an average gray value, an over-exposure rectangle and two
 * lists of detected code rectangles and code type numbers, plus a readable dump of all of it.
 * Nothing here ties the two lists' lengths together.
 */
package com.alipay.ma.decode;

import android.graphics.Rect;

import java.util.ArrayList;

public class DecodeInfo {

    public int avgGray;
    public Rect overExposureRect;
    public ArrayList<Rect> codeRect = new ArrayList<Rect>();
    public ArrayList<Integer> codeType = new ArrayList<Integer>();

    @Override
    public String toString() {
        // Separators go only between elements, so an empty list prints as "[]", and a null
        // overExposureRect prints as "null".
        final StringBuilder sb = new StringBuilder("DecodeInfo{");
        sb.append("avgGray=").append(avgGray);
        sb.append(", ").append("overExposureRect=").append(overExposureRect);
        sb.append(", ").append("codeRect=[");
        for (int i = 0; i < codeRect.size(); i++) {
            sb.append(codeRect.get(i));
            if (i != codeRect.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("], ");
        sb.append("codeType=[");
        for (int i = 0; i < codeType.size(); i++) {
            sb.append(codeType.get(i));
            if (i != codeType.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        sb.append("}");
        return sb.toString();
    }
}
