/*
 * Fills one frame bitmap off the main thread and then shows it. doInBackground hands the shared
 * bitmap and the degree to the loader, and onPostExecute, on the UI thread, puts that same bitmap
 * into the image view. The caller still holds the bitmap, so each step first checks that it is
 * neither null nor recycled.
 */
package com.taobao.android.diva.player.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.taobao.android.diva.player.DivaLoader;

public class UpdateAsyncTask extends AsyncTask<Void, Void, Void> {

    public static final String TAG = "diva_UpdateAsyncTask";
    private ImageView mImageView;
    private float degree;

    private DivaLoader mLoader;
    private Bitmap mFrameBp;

    public UpdateAsyncTask(ImageView mImageView, DivaLoader mLoader, Bitmap mFrameBp, float degree) {
        this.mImageView = mImageView;
        this.mLoader = mLoader;
        this.mFrameBp = mFrameBp;
        this.degree = degree;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // try decode in background.
        if (mFrameBp == null || mFrameBp.isRecycled()) {
            Log.i(TAG, "[doInBackground] bitmap was recycled, skip decode.");
            return null;
        }

        if (mLoader != null) {
            // The return value is ignored. Only the passed-in mFrameBp is shown later, so the
            // loader's result must end up in that bitmap.
            mLoader.getBitmapByDegree(degree, mFrameBp);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // set image bitmap after decode finish.
        Log.i(TAG, "[onPostExecute] set image bitmap after decode finish.");
        if (mImageView == null) {
            return;
        }

        // The bitmap is checked again because it can be recycled while the background step runs.
        // Setting a recycled bitmap on the view would fail when drawn.
        if (mFrameBp == null || mFrameBp.isRecycled()) {
            Log.i(TAG, "[onPostExecute] bitmap was recycled, skip set.");
            return;
        }
        mImageView.setImageBitmap(mFrameBp);
    }
}
