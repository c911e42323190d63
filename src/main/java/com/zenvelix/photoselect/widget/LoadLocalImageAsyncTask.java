/*
 * Shows the progress bar, decodes the file at the first path on a background thread with a
 * power-of-two sample size chosen against the screen size read at construction, then hides the bar
 * and sets the bitmap on the main thread.
 */
package com.zenvelix.photoselect.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Decodes a local picture off the main thread, shrunk by powers of two to about the screen's size,
 * and shows it; the progress bar shows while it decodes.
 */
public class LoadLocalImageAsyncTask extends AsyncTask<String, Void, Bitmap> {
    private final ImageView imageView;
    private final ProgressBar loadingBar;
    private final int maxWidth;
    private final int maxHeight;

    public LoadLocalImageAsyncTask(Activity activity, ImageView imageView, ProgressBar loadingBar) {
        this.imageView = imageView;
        this.loadingBar = loadingBar;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.maxWidth = metrics.widthPixels;
        this.maxHeight = metrics.heightPixels;
    }

    @Override
    protected void onPreExecute() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the bounds, so no pixels are allocated before the sample size
        // is known.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[0], options);
        int sampleSize = 1;
        // Doubles while one more halving would still reach the screen size in either direction:
        // 4000x3000 on a 1080x1920 screen gives 2 (4000/2 = 2000), then stops, since 4000/4 = 1000
        // and 3000/4 = 750, so the result is 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(paths[0], options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        loadingBar.setVisibility(View.GONE);
        // A file that fails to decode leaves the image view unchanged; only the bar is hidden.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
