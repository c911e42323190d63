/*
 * Downloads one still or animated image for an ad component and reports the result to a listener
 * on AdThreadExecutor. A Builder supplies the namespace, URL and listener. configureDownloader
 * creates the ImageDownloader, which startDownload needs whenever the URL is non-empty. An empty
 * URL reports status 2 at once. Otherwise, the download listener logs each outcome and retries
 * failures. It stores the bitmap or drawable before dispatchResult passes it on with status 1, or
 * with status 3 once the retries run out.
 */
package com.taobao.alimama.component.downloader;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.alimama.cpm.AlimamaCpmAdConfig;
import com.taobao.alimama.io.ImageDownloader;
import com.taobao.alimama.threads.AdThreadExecutor;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.phenix.animate.AnimatedImageDrawable;

import java.net.URLEncoder;
import java.util.Objects;

public class ComponentImgDownloader {

    private String namespace;
    private String imageUrl;
    /**
     * Package-visible because the static dispatchResult reads these three fields when its task
     * runs, not when it is posted.
     */
    OnFetchListener fetchListener;
    AnimatedImageDrawable gifDrawable;
    Bitmap bitmap;

    private ImageDownloader downloader;
    
    private String pid;

    private ComponentImgDownloader(Builder builder) {
        this.namespace = builder.namespace;
        this.imageUrl = builder.imageUrl;
        this.fetchListener = builder.fetchListener;
        this.downloader = builder.downloader;
        this.pid = builder.pid;
    }

    public void startDownload(boolean isGif) {
        if (TextUtils.isEmpty(this.imageUrl)) {
        	// bitmap is still unset here unless an earlier download on this object stored one, so
        	// the listener normally receives null.
        	synchronized (this) {
        		AdThreadExecutor.execute(new Runnable() {
        			public void run() {
        				if (fetchListener != null) {
        					fetchListener.onBitmapFetched(bitmap, 2);
        				}
        			}
        		});
        	}
        } else {
        	downloader.download(isGif, this.imageUrl, new MyDownloadListener(isGif));
        }
    }

    private class MyDownloadListener implements ImageDownloader.DownloadListener {
    	
    	/**
    	 * Shared by all attempts because the same listener object is passed to each retry; it
    	 * never exceeds 2.
    	 */
    	private int retryCount = 0;
    	/**
    	 * Set once at construction, so the logged duration covers every retry as well as the final
    	 * attempt.
    	 */
    	private long startTime;
    	private boolean isGif;
    	
    	MyDownloadListener(boolean isGif) {
    		this.isGif = isGif;
    		this.startTime = SystemClock.elapsedRealtime();
    	}
    	
    	@Override
    	public void onSuccess(final String originalUrl, final String finalUrl, final Bitmap bitmap) {
    		
    		// A null URL also makes encode throw, and the catch absorbs that too.
    		String encodeOrigUrl = originalUrl, encodeFinalUrl = finalUrl;
            try {
            	encodeOrigUrl = URLEncoder.encode(originalUrl, "UTF-8");
            	encodeFinalUrl = URLEncoder.encode(finalUrl, "UTF-8");
            } catch(Exception e) {
            	// values that could not be encoded are logged as they are
            }
    		
    		String[] params = {"namespace=" + namespace, 
    				"pid=" + pid,
    				"url=" + encodeFinalUrl,
    				"count=" + retryCount,
    				"original_url=" + encodeOrigUrl, 
    				"pic=component_image",
                    "duration=" + (SystemClock.elapsedRealtime() - startTime)};
            
            KeySteps.record("image_download_success", params);
            UserTrackLogs.trackAdLog("image_download_success", params);
    		
    		ComponentImgDownloader.this.bitmap = bitmap;
    		// A still bitmap is always dispatched through onBitmapFetched, whatever isGif was
    		// requested.
    		ComponentImgDownloader.dispatchResult(ComponentImgDownloader.this, false, 1);
    	}
    	
    	@Override
    	public void onFailure(final String originalUrl, final String finalUrl, String errorCode, String errorMsg) {
    		
    		// Successive failures log count 0, then 1, then -1 in place of 2, marking the last
    		// attempt.
    		int count = (retryCount == 2 ? -1 : retryCount);
    		
    		String encodeOrigUrl = originalUrl, encodeFinalUrl = finalUrl;
            try {
            	encodeOrigUrl = URLEncoder.encode(originalUrl, "UTF-8");
            	encodeFinalUrl = URLEncoder.encode(finalUrl, "UTF-8");
            } catch(Exception e) {
            	// values that could not be encoded are logged as they are
            }

            String[] params = {"namespace=" + namespace, 
                    "pid=" + pid,
                    "original_url=" + encodeOrigUrl, 
                    "count=" + count, 
                    "error_code=" + errorCode,
                    "error_msg=" + errorMsg,
                    "url=" + encodeFinalUrl,
                    "pic=" + (isGif ? "component_gif_image" : "component_image")};
            
            UserTrackLogs.trackAdLog("image_download_fail", params);
            KeySteps.record("image_download_fail", params);

            // Three attempts in all: failures at retryCount 0 and 1 schedule another download of
            // originalUrl. The third failure reports status 3 through the callback matching isGif,
            // where the drawable or bitmap may still be null.
            if (retryCount < 2) {
                TaoLog.Logd("AlimamaSdk", "Retry image download...");
            	retryCount++;
            	AdThreadExecutor.execute(new Runnable() {
                    public void run() {
                        downloader.download(isGif, originalUrl, MyDownloadListener.this);
                    }
                }, 100L);
            } else {
                ComponentImgDownloader.dispatchResult(ComponentImgDownloader.this, isGif, 3);
            }
    	}
    	
    	@Override
    	public void onAnimatedSuccess(final String originalUrl, final String finalUrl, final AnimatedImageDrawable gifDrawable) {
    		
    		String encodeOrigUrl = originalUrl, encodeFinalUrl = finalUrl;
            try {
            	encodeOrigUrl = URLEncoder.encode(originalUrl, "UTF-8");
            	encodeFinalUrl = URLEncoder.encode(finalUrl, "UTF-8");
            } catch(Exception e) {
            	// values that could not be encoded are logged as they are
            }
    		
    		String[] params = {"namespace=" + namespace, 
    				"pid=" + pid,
    				"url=" + encodeFinalUrl,
    				"count=" + retryCount,
    				"original_url=" + encodeOrigUrl, 
    				"pic=component_gif_image",
                    "duration=" + (SystemClock.elapsedRealtime() - startTime)};
            
            KeySteps.record("image_download_success", params);
            UserTrackLogs.trackAdLog("image_download_success", params);
    		
    		ComponentImgDownloader.this.gifDrawable = gifDrawable;
    		ComponentImgDownloader.dispatchResult(ComponentImgDownloader.this, true, 1);
    	}
    }

    /**
     * The lock covers only posting the task; the listener runs later on the executor and sees the
     * field values as they are at that moment.
     */
    static void dispatchResult(final ComponentImgDownloader downloader, final boolean isGif, final int status) {
        synchronized (downloader) {
            AdThreadExecutor.execute(new Runnable() {
                public void run() {
                    if (downloader.fetchListener != null) {
                        if (isGif) {
                        	downloader.fetchListener.onGifFetched(downloader.gifDrawable, status);
                        } else {
                        	downloader.fetchListener.onBitmapFetched(downloader.bitmap, status);
                        }
                     }
                }
            });
        }
    }

    public interface OnFetchListener {
        void onGifFetched(AnimatedImageDrawable d, int status);
        
        void onBitmapFetched(Bitmap bitmap, int status);
    }
    
    /**
     * build checks nothing, so configureDownloader must be called before startDownload for any
     * non-empty URL.
     */
    public static class Builder {
    	private String namespace;
    	private String imageUrl;
    	private OnFetchListener fetchListener;
    	private String pid;
    	private ImageDownloader downloader;

    	public Builder(String namespace, String imageUrl) {
    		this.namespace = namespace;
    		this.imageUrl = imageUrl;
    	}

    	public ComponentImgDownloader build() {
    		return new ComponentImgDownloader(this);
    	}

    	/**
    	 * A null config throws NullPointerException before the downloader is created; width and
    	 * height are passed to ImageDownloader.
    	 */
    	public Builder configureDownloader(int width, int height, AlimamaCpmAdConfig config, String pid) {
    		Objects.requireNonNull(config);
    		this.downloader = new ImageDownloader(null, width, height, null);
    		this.pid = pid;
    		return this;
    	}

    	public Builder setFetchListener(OnFetchListener listener) {
    		this.fetchListener = listener;
    		return this;
    	}
    }
}
