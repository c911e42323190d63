/*
 * Loads this view's data source from a URL: setDataSourceUrl records a new FetchListenerImpl as
 * the current listener and asks the shared FileFetcher to fetch the URL. When the fetch reports
 * back, the listener checks that the view still exists and that it is still the current listener.
 * Only then does it forward the outcome to the optional UrlRetrieveListener and call setDataSource
 * with the fetched file, or with null on failure. A later setDataSourceUrl call replaces the
 * current listener, so results from earlier requests are dropped.
 */
package com.taobao.android.diva.ext.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.taobao.android.diva.ext.helper.FileFetcher;
import com.taobao.android.diva.player.gl.GLDivaView;

import java.lang.ref.WeakReference;

public class UrlGLDivaView extends GLDivaView {

  private UrlRetrieveListener mUrlRetrieveListener;
  /**
   * The most recently issued listener. Callbacks from any other instance are ignored, so only the
   * latest URL request can change the data source.
   */
  private FetchListenerImpl mCurrentFetchListener;

  /**
   * Passes a null strategy, which makes cacheOnly false.
   */
  public void setDataSourceUrl(String url) {
    setDataSourceUrl(url, null);
  }

  public void setUrlRetrieveListener(UrlRetrieveListener listener) {
    mUrlRetrieveListener = listener;
  }


  public static class RetrieveStrategy {

    /**
     * Passed unchanged as the cacheOnly argument of FileFetcher.fetchFileByUrl.
     */
    public boolean cacheOnly;

    public RetrieveStrategy(boolean cacheOnly) {
      this.cacheOnly = cacheOnly;
    }
  }

  public static class UrlRetrieveResult {

    public String url;
    public boolean hitCache;

    public UrlRetrieveResult(String url, boolean hitCache) {
      this.url = url;
      this.hitCache = hitCache;
    }
  }


  public interface UrlRetrieveListener {

    void onRetrieveSuccess(UrlRetrieveResult result);

    void onRetrieveProgress(String url, int progressRate);

    void onRetrieveFailure(UrlRetrieveResult result);
  }

  private static class FetchListenerImpl implements FileFetcher.FetchListener {

    /**
     * Held weakly so that a fetch still in flight does not keep the view reachable.
     */
    private WeakReference<UrlGLDivaView> mViewWeakRef;
    private String mUrl;

    FetchListenerImpl(UrlGLDivaView divaView, String url) {
      mViewWeakRef = new WeakReference<>(divaView);
      mUrl = url;
    }

    @Override
    public void onFetchFailure(FileFetcher.FetchEvent event) {
      // The listener returns early if the view is gone or a newer request has replaced this
      // listener.
      if (mViewWeakRef == null || mViewWeakRef.get() == null
              || mViewWeakRef.get().mCurrentFetchListener != this) {
        return;
      }
      UrlGLDivaView view = mViewWeakRef.get();
      if (view.mUrlRetrieveListener != null) {
        view.mUrlRetrieveListener.onRetrieveFailure(new UrlRetrieveResult(mUrl, event.isHitCache));
      }
      // On failure the data source is set to null, after the retrieve listener has been told.
      view.setDataSource(null);
    }

    @Override
    public void onFetchProgress(int percent) {
      if (mViewWeakRef == null || mViewWeakRef.get() == null
              || mViewWeakRef.get().mCurrentFetchListener != this) {
        return;
      }
      UrlGLDivaView view = mViewWeakRef.get();
      if (view.mUrlRetrieveListener != null) {
        view.mUrlRetrieveListener.onRetrieveProgress(mUrl, percent);
      }
    }

    @Override
    public void onFetchSuccess(FileFetcher.FetchEvent event) {
      if (mViewWeakRef == null || mViewWeakRef.get() == null
              || mViewWeakRef.get().mCurrentFetchListener != this) {
        return;
      }
      UrlGLDivaView view = mViewWeakRef.get();
      if (view.mUrlRetrieveListener != null) {
        view.mUrlRetrieveListener.onRetrieveSuccess(new UrlRetrieveResult(mUrl, event.isHitCache));
      }
      // The retrieve listener hears of the success before the file becomes the data source.
      view.setDataSource(event.file);
    }
  }

  public void setDataSourceUrl(String url, RetrieveStrategy strategy) {
    // A null or empty URL returns before the current listener is replaced, so a fetch already in
    // flight still delivers its result.
    if (TextUtils.isEmpty(url)) {
      return;
    }

    boolean cacheOnly = strategy != null && strategy.cacheOnly;

    // The field is assigned before the fetch starts, so any callback passes the identity check,
    // including one delivered during the call.
    mCurrentFetchListener = new FetchListenerImpl(this, url);
    FileFetcher.getInstance(getContext()).fetchFileByUrl(url,
            mCurrentFetchListener, cacheOnly);
  }

  public UrlGLDivaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UrlGLDivaView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public UrlGLDivaView(Context context) {
    super(context);
  }

}
