/*
 * Embeds a second Weex page inside a component. The host view is a full-size RenderContainer into
 * which a separately created WXSDKInstance renders a bundle URL. The URL defaults to a fixed
 * address but is replaced by the debugUrl attribute when the component data carries one.
 * initComponentHostView builds both the container and the inner instance and starts rendering, and
 * destroy tears the inner instance down after the component itself.
 */
package com.alibaba.aliweex.evagraft;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;

public class WXEvaGraftComponent extends WXComponent {
  private RenderContainer mRenderContainer;
  private WXSDKInstance mInstance = null;
  private String mUrl = "https://market.example/app/taskhub/graftview-mission-cd/home?wh_weex=true";
  public WXEvaGraftComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
    // Each link of the chain is null-checked; String.valueOf turns a non-string attribute into
    // text, and a null value becomes the text "null".
    if (getBasicComponentData() != null && getBasicComponentData().getAttrs() != null && getBasicComponentData().getAttrs().containsKey("debugUrl")) {
      mUrl = String.valueOf(getBasicComponentData().getAttrs().get("debugUrl"));
    }
  }

  @Override
  public void destroy() {
    super.destroy();
    // mInstance is set only once initComponentHostView has run, hence the check.
    if(mInstance != null) {
      mInstance.destroy();
    }
  }

  /**
   * Returns the container built in initComponentHostView; before that call this is null.
   */
  @Override
  public View getHostView() {
    return mRenderContainer;
  }

  @Override
  protected View initComponentHostView(@NonNull Context context) {
    mRenderContainer  = new RenderContainer(context);
    mRenderContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    mInstance = new WXSDKInstance(context);
    mInstance.setRenderContainer(mRenderContainer);
    mInstance.setUseSandBox(true);
    mInstance.setTrackComponent(true);
    mInstance.setBundleUrl(mUrl);
    HashMap<String, Object> options = new HashMap<>();
    options.put("bundleUrl", mUrl);
    // The bundle URL goes in both as the render URL and in options under "bundleUrl", and
    // rendering runs with APPEND_ASYNC.
    mInstance.renderByUrl("EvaGraftView", mUrl, options, "", WXRenderStrategy.APPEND_ASYNC);
    return mRenderContainer;
  }



}
