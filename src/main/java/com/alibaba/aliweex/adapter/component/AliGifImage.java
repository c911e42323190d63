/*
 * Image component that always scales with fit-center and loads images at original quality,
 * whatever objectFit is set to. Everything else comes from AliWXImage, and the nested Create class
 * builds instances through the ComponentCreator interface.
 */
package com.alibaba.aliweex.adapter.component;

import android.widget.ImageView;

import androidx.annotation.RestrictTo;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;

/**
 * Description: 实现GIF图片的播放
 */
public class AliGifImage extends AliWXImage {

  public AliGifImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  @Override protected ImageView.ScaleType getResizeMode(String objectFit) {
    // The objectFit argument is ignored, so resize settings from the template have no effect on
    // this component.
    return ImageView.ScaleType.FIT_CENTER;
  }
  
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  @Override protected WXImageQuality getImageQuality() {
    // Fixed at ORIGINAL, so image quality never varies for this component.
    return WXImageQuality.ORIGINAL;
  }

  public static class Create implements ComponentCreator {
    @Override
    public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) throws IllegalAccessException, InvocationTargetException, InstantiationException {
      return new AliGifImage(instance, parent, basicComponentData);
    }
  }
}
