package com.zenvelix.photoselect.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvelix.picturecomment.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

import mivevan.android.appcompat.widget.ZenvelixToast;

/**
 * The picker's selection: the media shown (allMediaInfos) and the ones picked, in the order they
 * were picked (selectMediaInfos). A picked item's order is its number in that list, from 1.
 */
public class MediaUtils {

    /** How many media may be picked at most. */
    public static int maxSelectCount = 9;
    public static List<MediaInfo> allMediaInfos = new ArrayList<>();
    public static List<MediaInfo> selectMediaInfos = new ArrayList<>();

    /**
     * Whether the item may change its selection: unpicking always may, picking only below the
     * limit (a toast says so otherwise).
     */
    public static boolean checkMaxSelected(Context context, boolean isChecked, int selectedCount) {
        if (isChecked || selectedCount < maxSelectCount) {
            return true;
        }
        ZenvelixToast.makeText(context, "最多只能选择" + maxSelectCount + "个哦", Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Picks the item as the last of the selection. */
    public static void addMedia(MediaInfo info) {
        if (info == null || selectMediaInfos.contains(info)) {
            return;
        }
        selectMediaInfos.add(info);
        info.isChecked = true;
        info.order = selectMediaInfos.size();
    }

    /** Unpicks the item; the ones picked after it move up by one. */
    public static void removePhoto(MediaInfo info) {
        if (info == null) {
            return;
        }
        selectMediaInfos.remove(info);
        info.isChecked = false;
        info.order = -1;
        for (int i = 0; i < selectMediaInfos.size(); i++) {
            selectMediaInfos.get(i).order = i + 1;
        }
    }

    /**
     * Unpicks a video, so that another may take its place. The selection is replaced by a new
     * list, so a caller may do this while going through the old one.
     */
    public static void replaceVideo(MediaInfo info) {
        List<MediaInfo> rest = new ArrayList<>(selectMediaInfos);
        rest.remove(info);
        selectMediaInfos = rest;
        removePhoto(info);
    }

    /**
     * After the shown media changed: each shown item that is the same media as a picked one (same
     * url, or same video) takes its place in the selection, checked and numbered.
     */
    public static void mediaInfoMapping() {
        for (int i = 0; i < selectMediaInfos.size(); i++) {
            MediaInfo selected = selectMediaInfos.get(i);
            for (MediaInfo shown : allMediaInfos) {
                if (shown != selected && sameMedia(shown, selected)) {
                    shown.isChecked = true;
                    shown.order = i + 1;
                    selectMediaInfos.set(i, shown);
                    break;
                }
            }
        }
    }

    private static boolean sameMedia(MediaInfo a, MediaInfo b) {
        String keyA = TextUtils.isEmpty(a.getVideoURL()) ? a.getUrl() : a.getVideoURL();
        String keyB = TextUtils.isEmpty(b.getVideoURL()) ? b.getUrl() : b.getVideoURL();
        return keyA != null && keyA.equals(keyB);
    }
}
