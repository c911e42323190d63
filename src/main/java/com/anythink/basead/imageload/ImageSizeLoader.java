/*
 * Fetches the ad's image URL and reads only its dimensions, storing width and height on the ad
 * config through setViewDuration and setClickCount, then advances step 3 of the owning
 * ResourceLoader. ResourceLoader schedules it after the first step 1 when an image size is needed
 * and neither value is yet positive; a failure stores 0 by 0 and still advances the step.
 */
package com.anythink.basead.imageload;

import android.graphics.BitmapFactory;

import com.anythink.core.common.cache2.AdTimeTracker;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class ImageSizeLoader implements Runnable {
    final ResourceLoader owner;

    ImageSizeLoader(ResourceLoader loader) {
        owner = loader;
    }

    @Override
    public final void run() {
        int imageWidth = 0;
        int imageHeight = 0;

        final String imageUrl = owner.adConfig.getImageUrl();
        AdTimeTracker.getInstance();
        String key = AdTimeTracker.buildKey(owner.requestParams);
        AdTimeTracker.getInstance().getOrCreateStats(key).imageStart = System.currentTimeMillis();
        InputStream inputStream = null;

        try {
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            // Connect within 2 s and read within 5 s so a slow host cannot hold the step for long.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            inputStream = connection.getInputStream();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image header and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);

            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        } catch (Throwable e) {
            // Any failure, including a malformed URL or a connection error, leaves the size at 0
            // by 0.
            imageWidth = 0;
            imageHeight = 0;
            e.getMessage();
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // BitmapFactory reports -1 when it cannot decode the header; such values are clamped to 0.
        int finalWidth = imageWidth < 0 ? 0 : imageWidth;
        int finalHeight = imageHeight >= 0 ? imageHeight : 0;

        owner.adConfig.setViewDuration(finalWidth);
        owner.adConfig.setClickCount(finalHeight);
        AdTimeTracker.getInstance().getOrCreateStats(key).imageEnd = System.currentTimeMillis();

        owner.adConfig.getViewDuration();
        owner.adConfig.getClickCountValue();
        AdTimeTracker.getInstance().getOrCreateStats(key);
        // Advanced whether or not a size was found, so a failed lookup does not hold up the load.
        owner.advanceStep(3);
    }
}
