package mivevan.android.tracker.api;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 埋点上报可获取的上下文能力
 */
public interface TrackContext{
    /**
     * 获取页面名称
     */
    String getPageName();

    /**
     * 获取页面参数
     */
    Bundle getPageArguments();

    /**
     * 获取页面ID
     */
    String getPageId();

    /**
     * 获取当前页面的对象
     */
    Object getPageObject();
    /**
     * 获取页面特殊参数
     */
    String getPageParam(@NonNull String key);


    /**
     * 获取页面属性
     */
    Map<String,String> getPageProperties();

    /**
     * 获取页面关联SPMA信息
     */
    String getSpmA();

    /**
     * SPM-B counterpart of getSpmA.
     */
    String getSpmB();

    /**
     * 获取当前的页面的SPMD
     */
    String getSpmD();

    /**
     * 获取当前的页面的SPM-CNT
     */
    String getSpmCnt();

    /**
     * The setters below write the values that the getters above return.
     */
    void setPageName(String pageName);

    void setPageId(String pageId);

    void setPageArguments(Bundle arguments);

    void setPageObject(Object pageObject);

    void setPageParam(String key, String param);

    void setPageProperty(String key, String value);

    void setPageSpm(String spm);

    void setSpmCnt(String spmCnt);

    /**
     * key must not be null.
     */
    void removePageParam(@NonNull String key);

    /**
     * Both key and param must not be null; setPageParam has no such annotation.
     */
    void addPageParam(@NonNull String key, @NonNull String param);

    /** The page object, or null once it is gone. */
    Object getPage();

    /** The weak reference to the page object, or null before a page is set. */
    WeakReference<Object> getPageReference();

    /** The spm of the click that led to the current page. */
    String getSpmUrl();

    void setClickSpm(String spm);

    /** The spm recorded by the last click, which the next page receives as its spm-url. */
    default String getSpm() {
        return getSpmUrl();
    }

    /** Properties sent with every custom event of the page. */
    Map<String, String> getTrackProperties();

    String getValue(String key);

    void putValue(String key, String value);

    void removeValue(String key);

    default Bundle c() {
        return getPageArguments();
    }

    default Object n() {
        return getPageObject();
    }

    /**
     * The fpt entries to hand on to the next page opened, merged into that navigation once; null
     * when there are none.
     */
    String getGlobalFpt();

    /** Adds key=value to the fpt for the next page; a null key clears it. */
    void setGlobalFpt(String key, String value);
}
