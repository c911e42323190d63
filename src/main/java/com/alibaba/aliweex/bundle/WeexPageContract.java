/*
 * Declares contracts only, with no behaviour: six nested interfaces describe a Weex page's
 * rendering presenter, tracking, URL handling, progress indicator, error view and URL validation.
 * Each interface fixes the signatures a page host can call while leaving the logic to
 * implementations. Several methods take or return a WXSDKInstance, which is the object these roles
 * share. IRenderPresenter and IDynamicUrlPresenter declare getUrl and getOriginalUrl with matching
 * signatures, so one class can implement both without a clash.
 */
package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;

import java.util.Map;

public interface WeexPageContract {

    /**
     * Rendering side of a page: it exposes the WXSDKInstance and page URLs, and receives host
     * lifecycle and activity-result callbacks.
     */
    public interface IRenderPresenter {

        public void setPageParams(String key, String value);
        public String getUrl();
        public String getOriginalUrl();
        public String getPageName();
        public String getRenderUrl();
        public WXSDKInstance getWeexInstance();
        public NestedContainer getNestedContainer(WXSDKInstance weexInstance);


        /**
         * Takes the view to render into plus page URL, name, key and fallback URL; connectedBody
         * carries extra key-value data, and commenttracker is passed as a plain string.
         */
        public void attachToContainer(ViewGroup container, Map<String, Object> connectedBody, String url, String name, String key, String fallbackUrl, String commenttracker);
        public void onAttach();
        public void updateParam(String key, String value);
        public void reload();
        public void renderWithParams(Map<String, Object> options, String url, String key, String fallbackUrl);
        public void fireEvent(String eventName, Map<String, Object> args);
        public void sendCallback(String fname, String fnHash, Map<String, Object> params, String targetPageUrl);
        public boolean isRendered();
        public void onCreateOptionsMenu(Menu menu);
        public boolean onBackPressed();


        public void onStop();
        public void onStart();
        public void onDetach();
        public void onActivityResume();
        public void onActivityResult(int requestCode, int resultCode, Intent data);
        public void onActivityPause();
    };

    /**
     * Tracking hooks are keyed either by page URL or by the WXSDKInstance being created or
     * destroyed.
     */
    public interface IUTPresenter {
        public void trackPageEnd(String url);
        public void trackPageStart(String url);

        public void trackError(String message);
        public void trackRender();
        public void trackCreate();
        public void trackInstanceCreate(WXSDKInstance instance);
        public void trackInstanceDestroy(WXSDKInstance instance);
        public void destroy();
    }

    /**
     * Keeps four URLs apart (original, current, template and fallback); replaceUrl sets a new
     * current URL and fallback URL in one call.
     */
    public interface IDynamicUrlPresenter {
        public String getOriginalUrl();
        public String getUrl();
        public String getTemplateUrl();
        public String getFallbackUrl();

        public void loadUrl(WXSDKInstance wxSDKInstance, String url, String renderUrl);
        public void replaceUrl(String url, String fallbackUrl);
    }

    public interface IProgressBar {
        public View createProgressBar(Context appContext);
        public void setProgressVisible(boolean visible);
    }

    public interface IErrorView {
        public void showErrorView(Context appContext, View view);
        public void showErrorMessage(boolean isFallBack, String errMsg);
        public void destroy();
    }

    /**
     * attachView links a WXSDKInstance to its content view, and reportInvalidUrl receives the URL
     * that failed validation.
     */
    public interface IUrlValidate {
        public Handler getHandler();
        public void attachView(WXSDKInstance wxSDKInstance, View content);
        public void reportInvalidUrl(String url);
    }
}
