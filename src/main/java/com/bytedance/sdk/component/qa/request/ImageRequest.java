/*
 * Holds everything one image load needs, plus the queue of pipeline stages that act on it. Builder
 * collects options, and each of its load methods builds a request whose constructor sizes a
 * DiskCache when a cache directory is given, applies a preset tag as both tag and cache key, and
 * queues KeyGenerateStep. RequestWorker then drains the queue, and each stage reads and writes
 * this object's fields. ResultCallback wraps the caller's listener: it shows a bitmap on the
 * target view only while the view's tag still matches, applies the optional processor, and
 * forwards the result, posted to the main looper when loadMode is 5.
 */
package com.bytedance.sdk.component.qa.request;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.BitmapProcessor;
import com.bytedance.sdk.component.image.CacheRecord;
import com.bytedance.sdk.component.image.DiskPolicy;
import com.bytedance.sdk.component.image.ImageBuilder;
import com.bytedance.sdk.component.image.LoadCallback;
import com.bytedance.sdk.component.image.Loadable;
import com.bytedance.sdk.component.image.ProgressListener;
import com.bytedance.sdk.component.image.RequestInfo;
import com.bytedance.sdk.component.image.Result;
import com.bytedance.sdk.component.qa.pipeline.KeyGenerateStep;
import com.bytedance.sdk.component.qa.pipeline.Stage;
import com.bytedance.sdk.component.image.request.cache.DiskCache;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageRequest implements Loadable {

    private int width;
    private int height;
    private ImageView.ScaleType scaleType;
    /**
     * Package-private so RequestWorker can call its start and end hooks around each stage; null
     * means no hooks.
     */
    DiskPolicy diskPolicy;

    private Bitmap.Config bitmapConfig;
    private boolean skipMemory;
    private boolean skipDisk;

    private LoadCallback listener;
    private BitmapProcessor processor;
    private ProgressListener progressListener;

    /**
     * Builder default 5; when it is 5, ResultCallback posts delivery to the main looper, and any
     * other value calls the listener on the current thread.
     */
    private int loadMode;
    /**
     * Builder default 1. Stages branch on it (2 and 3 in ImageTypeStep, 1 and 2 in
     * MemoryCacheStep), and 3 also keeps ResultCallback from touching the view.
     */
    private int priority;

    /**
     * Weak, so a pending request does not keep the view reachable; get() returns null once the
     * view is collected or when none was given, and every use checks for that.
     */
    private WeakReference<ImageView> target;
    private RequestInfo headers;
    private String url;
    private String tag;
    private String cacheKey;
    private TaskFactory loader;
    /**
     * FIFO of pending stages: stages append successors through addStep while RequestWorker polls,
     * and LinkedBlockingQueue is thread-safe for concurrent add and poll.
     */
    Queue<Stage> steps = new LinkedBlockingQueue<>();
    /**
     * Bound to the main looper, so posted callbacks and setImageBitmap run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ErrorInfo error;
    private int retryCount;
    private boolean cacheEnabled = true;

    /**
     * Null when the builder had no cache directory.
     */
    private CacheRecord cacheStore;

    ImageRequest(Builder builder, RequestWorker worker) {
        this.url = builder.url;
        // The listener is wrapped even when it is null; ResultCallback checks for a null delegate
        // before each call.
        this.listener = new ResultCallback(builder.listener);
        this.target = new WeakReference(builder.imageView);
        this.scaleType = builder.scaleType;
        this.bitmapConfig = builder.bitmapConfig;
        this.width = builder.width;
        this.height = builder.height;
        this.priority = builder.priority;
        this.loadMode = builder.loadMode;
        this.diskPolicy = builder.diskPolicy;

        DiskCache store = null;

        if (!TextUtils.isEmpty(builder.cacheDir)) {


            File file = new File(builder.cacheDir);
            file.mkdirs();
            // intValue keeps only the low 32 bits of the long, so only heap limits below 2 GiB
            // pass through unchanged.
            int memCacheSize = Long.valueOf(Runtime.getRuntime().maxMemory()).intValue();
            // One sixteenth of the heap, capped at 10 MiB: a 128 MiB heap gives 8 MiB, and a 256
            // MiB heap gives 16 MiB, capped to 10 MiB.
            memCacheSize = Math.min(memCacheSize / 16, 10 * 1024 * 1024);
            File dataDir = Environment.getDataDirectory();
            StatFs memorySize = new StatFs(dataDir.getPath());
            long blockSize = memorySize.getBlockSize();
            // blockSize is a long, so the product is computed in long arithmetic and cannot
            // overflow int.
            long availableForMemory = memorySize.getAvailableBlocks() * blockSize;
            // Raised to at least 5 MiB; together with the 10 MiB cap above, this size always lies
            // between 5 and 10 MiB.
            int diskCacheSize = Math.max(memCacheSize, 5 * 1024 * 1024);
            // One sixteenth of free space on the data partition, clamped to 20 to 40 MiB: 480 MiB
            // free gives 30 MiB, 100 MiB gives 20 MiB, and 1 GiB gives 40 MiB.
            long diskAvailableSize = Math.max(Math.min(availableForMemory / 16, 40 * 1024 * 1024), 20 * 1024 * 1024);

            store = new DiskCache(diskCacheSize, diskAvailableSize, file);

        }
        cacheStore = store;


        // A preset tag becomes both the view tag and the cache key, so KeyGenerateStep sees a
        // non-empty tag and skips generation.
        if (!TextUtils.isEmpty(builder.tag)) {
            setTag2(builder.tag);
            cacheKey = builder.tag;
        }
        this.skipMemory = builder.skipMemory;
        this.skipDisk = builder.skipDisk;
        this.loader = builder.loader;
        this.processor = builder.processor;
        this.progressListener = builder.progressListener;
        this.steps.add(new KeyGenerateStep());
    }

    /**
     * Always returns the request. When it has no loader, the wrapped listener gets failure 1005
     * with the message "not init !", posted to the main thread under the default loadMode 5.
     */
    static Loadable checkInit(ImageRequest request) {
        try {
            if (request.loader != null) {
                throw null;
            }
            LoadCallback listener = request.listener;
            if (listener != null) {
                listener.onFailure(1005, "not init !", null);
            }
        } catch (Exception e) {
            Log.e("ImageRequest", e.getMessage());
        }
        return request;
    }

    public int getPriority() {
        return priority;
    }

    @ATSMethod(8)
    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public CacheRecord getCacheStore() {
        return cacheStore;
    }

    public TaskFactory getLoader() {
        return loader;
    }


    public String getCacheKey() {
        return cacheKey;
    }

    public ErrorInfo getError() {
        return error;
    }

    public boolean isSkipMemory() {
        return skipMemory;
    }

    public void setRetryCount(int length) {
        this.retryCount = length;
    }

    @Override
    @ATSMethod(7)
    public String getTag() {
        return tag;
    }

    public void setHeaders(RequestInfo headers) {
        this.headers = headers;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Appends at the tail, so stages run in the order they were added; the queue has no explicit
     * capacity, so add returns true until Integer.MAX_VALUE stages are pending.
     */
    public boolean addStep(Stage step) {
        return steps.add(step);
    }

    @ATSMethod(2)
    public String getUrl() {
        return url;
    }

    /**
     * Stores the key on the view under a fixed tag id as well as in tag. ResultCallback compares
     * the two, so a view reused by a newer request, whose setTag2 overwrites the view tag, does
     * not receive this request's bitmap.
     */
    public void setTag2(String key) {


        if (target != null && target.get() != null) {
            target.get().setTag(1094453505, key);
        }
        tag = key;
    }

    @ATSMethod(5)
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    @ATSMethod(4)
    public int getHeight() {
        return height;
    }


    public boolean isSkipDisk() {
        return skipDisk;
    }

    /**
     * Returns the same field as getCacheKey.
     */
    @ATSMethod(6)
    public String getCacheKeyValue() {
        return cacheKey;
    }

    @ATSMethod(3)
    public int getWidth() {
        return width;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    /**
     * Returns the same field as getBitmapConfig; TaskFactory.createTransform reads this one and
     * substitutes Transform.DEFAULT_CONFIG when it is null.
     */
    public Bitmap.Config getDecodeConfig() {
        return bitmapConfig;
    }

    private class ResultCallback implements LoadCallback {

        private LoadCallback delegate;

        public ResultCallback(LoadCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        @ATSMethod(1)
        public void onSuccess(final Result result) {
            final ImageView imageView = target.get();
            if (imageView != null && priority != 3) {
                Object tag = imageView.getTag(1094453505);
                // True only while the view still carries this request's tag; a null view tag
                // yields false.
                boolean tagIsChange = tag != null && tag.equals(ImageRequest.this.tag);
                if (tagIsChange && result.getCurrent() instanceof Bitmap) {
                    final Bitmap bitmap = (Bitmap) result.getCurrent();
                    // Posted so that the view is touched only on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
            try {
                // This runs after the view update was posted, so the view gets the unprocessed
                // bitmap while the delegate gets the processed one. A null from the processor
                // keeps the original, and exceptions are swallowed.
                if (processor != null  &&
                    result.getCurrent() instanceof Bitmap) {
                    //预处理（只对Bitmap）
                    Bitmap bitmap = processor.process((Bitmap) result.getCurrent());
                    if (bitmap != null) {
                        result.setValue(bitmap);
                    }
                }
            } catch (Throwable e) {

            }

            //回调
            if (loadMode == 5) {
                // Posting to the front of the main queue makes the delegate run before the
                // setImageBitmap posted above.
                handler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onSuccess(result);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onSuccess(result);
                }
            }

        }

        @Override
        @ATSMethod(2)
        public void onFailure(final int code, final String message, final Throwable error) {
            // Failure is posted normally, behind any main-thread work already queued.
            if (loadMode == 5) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onFailure(code, message, error);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onFailure(code, message, error);
                }
            }
        }

    }

    /**
     * Each setter returns this for chaining. Each load method builds a fresh ImageRequest from the
     * current values, so a reused Builder keeps its earlier settings, including a view or listener
     * set for a previous request.
     */
    public static class Builder implements ImageBuilder {
        private int width;
        private int height;
        private ImageView.ScaleType scaleType;
        private Bitmap.Config bitmapConfig; //图片的格式，RGB565,Alpha-8
        private String cacheDir;
        private boolean skipMemory;
        private boolean skipDisk;

        private String tag;
        private String url;
        private BitmapProcessor processor;
        private ImageView imageView;
        private LoadCallback listener;
        private ProgressListener progressListener;

        private int priority = 1;
        private int loadMode = 5;

        /**
         * Null when created by ImageService.createRequest, in which case checkInit reports code
         * 1005.
         */
        private TaskFactory loader = null;
        private DiskPolicy diskPolicy;

        public Builder(TaskFactory loader) {
            this.loader = loader;
        }

        @Override
        @ATSMethod(9)
        public ImageBuilder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        @ATSMethod(4)
        public ImageBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        @ATSMethod(5)
        public ImageBuilder setTag3(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        @ATSMethod(17)
        public ImageBuilder setProcessor(BitmapProcessor processor) {
            this.processor = processor;
            return this;
        }

        @Override
        @ATSMethod(7)
        public ImageBuilder setCacheDir(String value) {
            cacheDir = value;
            return this;
        }

        @Override
        @ATSMethod(8)
        public ImageBuilder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        @Override
        @ATSMethod(10)
        public ImageBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        @Override
        @ATSMethod(11)
        public ImageBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        @Override
        @ATSMethod(12)
        public ImageBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        @Override
        @ATSMethod(13)
        public ImageBuilder setDiskPolicy(DiskPolicy diskPolicy) {
            this.diskPolicy = diskPolicy;
            return this;
        }

        @Override
        @ATSMethod(14)
        public ImageBuilder setSkipMemory(boolean skipMemory) {
            this.skipMemory = skipMemory;
            return this;
        }

        @Override
        @ATSMethod(15)
        public ImageBuilder setSkipDisk(boolean skipDisk) {
            this.skipDisk = skipDisk;
            return this;
        }

        @Override
        @ATSMethod(21)
        public ImageBuilder setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        @Override
        @ATSMethod(2)
        public Loadable load(final LoadCallback listener) {
            this.listener = listener;
            return checkInit(new ImageRequest(Builder.this, null));
        }

        @Override
        @ATSMethod(3)
        public Loadable intoView(ImageView imageView) {
            this.imageView = imageView;
            return checkInit(new ImageRequest(Builder.this, null));
        }

        @Override
        @ATSMethod(1)
        public Loadable loadWithPriority(final LoadCallback listener, int priority) {
            // The int is stored as loadMode, not priority: 5 keeps main-thread delivery, and any
            // other value delivers on the calling thread.
            this.loadMode = priority;
            this.listener = listener;
            return checkInit(new ImageRequest(Builder.this, null));
        }
    }

}
