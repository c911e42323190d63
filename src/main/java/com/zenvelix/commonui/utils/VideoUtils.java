package com.zenvelix.commonui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import mivevan.android.uniapi.UniApi;

/**
 * Cover pictures of local videos: a frame taken from the video, kept as a JPEG file in the app's
 * cache.
 */
public class VideoUtils {

    private static final String TAG = "VideoUtils";

    /**
     * The path of a cover taken from the video's first frame (url is a file path or a content
     * uri), saved under the video's id; null when no frame can be read.
     */
    public static String getThumbnailFromVideo(Context context, String url, int id) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url != null && url.startsWith("content://")) {
                retriever.setDataSource(context, Uri.parse(url));
            } else {
                retriever.setDataSource(url);
            }
            return saveBitmapLocal(context, retriever.getFrameAtTime(0), String.valueOf(id));
        } catch (Exception e) {
            UniApi.getLogger().w(TAG, "no frame from " + url + ": " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Saves the picture as name.jpg in the cache's video cover folder; its path, or null. */
    public static String saveBitmapLocal(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "video_cover");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            UniApi.getLogger().w(TAG, "cover not saved: " + e);
            return null;
        }
    }
}
