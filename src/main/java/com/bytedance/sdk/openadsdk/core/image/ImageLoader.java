/*
 * Starts image requests through ImageRequestBuilder and turns the loader's responses into
 * ImageCallback calls. Both load methods build the same request from the key and value of a
 * StringPair, decoding to RGB_565 with CENTER_INSIDE scaling. The second also passes a load
 * config, a request-state flag and a timeout. On success, the shared dispatchResult wraps the raw
 * result in an ImageResult; on failure, the code, message and error go straight to the callback.
 * onRequestSubmitted runs after each request is handed off.
 */
package com.bytedance.sdk.openadsdk.core.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.ImageLoadConfig;
import com.bytedance.sdk.component.image.ImageLoadListener;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder;
import com.bytedance.sdk.openadsdk.imageload.StringPair;

import java.util.Map;

/**
 * 图片加载
 *
 */
public class ImageLoader {
  public ImageLoader() {
  }


  public interface ImageCallback
  {
    void onSuccess(ImageResponse response, ImageResult result);
    void onFailure(int code, String message, Throwable error);
  }

  /**
   * Ignores both outcomes. Its constructor is package-private, so code outside this package gets
   * one through createNoOpCallback.
   */
  public static class NoOpImageCallback implements ImageLoader.ImageCallback
  {
    NoOpImageCallback()
    {
    }

    public void onSuccess(ImageResponse response, ImageResult result)
    {
    }

    public void onFailure(int code, String message, Throwable error)
    {
    }
  }

  public static ImageLoader.NoOpImageCallback createNoOpCallback()
  {
    return new ImageLoader.NoOpImageCallback();
  }


  /**
   * stringPair must not be null, since its fields are read directly. cb may be null, in which case
   * results are dropped.
   */
  public void loadImage(StringPair stringPair, final ImageLoader.ImageCallback cb, int width, int height, String requestTag) {
    ImageRequestBuilder b = ImageRequestBuilder.create(stringPair.key).value(stringPair.value).width(width).height(height).tag(requestTag)
            .config(Bitmap.Config.RGB_565);
    // hasTag is true only when requestTag is neither null nor empty.
    b.scaleType(ImageView.ScaleType.CENTER_INSIDE).hasTag(!TextUtils.isEmpty(requestTag)).load(new ImageLoadListener() {
      @ATSMethod(1)
      public void onSuccess(ImageResponse c) {
        dispatchResult(c, cb);
      }

      @ATSMethod(2)
      public void onFailed(int code, String message, Throwable err) {
        if (cb != null)
          cb.onFailure(code, message, err);
      }
    });


    // Runs after load returns; nothing here waits for the listener to fire.
    onRequestSubmitted();

  }

  public void loadImageWithOptions(StringPair stringPair, final ImageLoader.ImageCallback cb, int width, int height, String requestTag, int timeOut, ImageLoadConfig loadConfig, boolean requestState) {
    ImageRequestBuilder b = ImageRequestBuilder.create(stringPair.key).value(stringPair.value).width(width).height(height).tag(requestTag)
            .config(Bitmap.Config.RGB_565);
    b.scaleType(ImageView.ScaleType.CENTER_INSIDE).loadConfig(loadConfig).requestState(requestState).hasTag(!TextUtils.isEmpty(requestTag)).loadWithTimeout(new ImageLoadListener() {
      @ATSMethod(1)
      public void onSuccess(ImageResponse c) {
        dispatchResult(c, cb);
      }

      @ATSMethod(2)
      public void onFailed(int code, String message, Throwable err) {
        if (cb != null)
          cb.onFailure(code, message, err);
      }
    }, timeOut);


    onRequestSubmitted();

  }

  /**
   * 请求提交完成后回调
   */
  protected void onRequestSubmitted() {
  }

  /**
   * The size comes from the string extra image_size: "512" gives 512, while a missing, non-string
   * or unparsable value such as "abc" leaves 0. A byte[] result and a Bitmap result each become an
   * ImageResult; anything else is reported as a failure with code 0.
   */
  protected void dispatchResult(ImageResponse c, ImageLoader.ImageCallback cb) {
    if (null != cb) {
      Object result = c.getResult();
      int target_size = 0;
      Map<String, Object> ext = c.getExtras();
      try {
        if (ext != null) {
          Object s = ext.get("image_size");
          if (s != null && s instanceof String) {
            target_size = Integer.parseInt((String) s);
          }
        }
      } catch (Throwable e) {
        // an unparsable size stays 0
      }
      if (result instanceof byte[]) {
        cb.onSuccess(c, new ImageResult((byte[]) result, target_size));
      } else if (result instanceof Bitmap) {
        cb.onSuccess(c, new ImageResult((Bitmap) result, target_size));
      } else {
        cb.onFailure(0, "not bitmap or gif result!", null);
      }
    }
  }
    protected void onLoadFinish() {}
    protected void onResponse(com.bytedance.sdk.component.qa.k p0, com.bytedance.sdk.openadsdk.core.image.ImageLoader.ImageCallback p1) {}
}
