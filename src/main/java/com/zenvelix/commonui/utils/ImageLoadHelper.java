package com.zenvelix.commonui.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the image loads in flight. Listeners hear when a load starts and when the last one in
 * flight has finished, so lower-priority loads can wait until then.
 */
public class ImageLoadHelper {
    private static final ImageLoadHelper INSTANCE = new ImageLoadHelper();

    private final List<ImageLoadListener> listeners = new ArrayList<>();
    private int loading;

    public interface ImageLoadListener {
        void onImageLoadStart();

        void onImageLoadComplete();
    }

    private ImageLoadHelper() {
    }

    public static ImageLoadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addImageLoadListener(ImageLoadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeImageLoadListener(ImageLoadListener listener) {
        listeners.remove(listener);
    }

    public void onLoadStart() {
        List<ImageLoadListener> current;
        synchronized (this) {
            loading++;
            current = new ArrayList<>(listeners);
        }
        for (ImageLoadListener listener : current) {
            listener.onImageLoadStart();
        }
    }

    /** A load ended, whether it succeeded, failed or was cancelled. */
    public void onLoadFinish() {
        List<ImageLoadListener> current;
        synchronized (this) {
            if (loading == 0) {
                return;
            }
            loading--;
            if (loading > 0) {
                return;
            }
            // Listeners may remove themselves while they are told.
            current = new ArrayList<>(listeners);
        }
        for (ImageLoadListener listener : current) {
            listener.onImageLoadComplete();
        }
    }
}
