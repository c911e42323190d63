package com.zenvelix.commonui.photobrowser.utils;

import android.os.Bundle;

import com.zenvelix.commonui.photobrowser.bean.ZenvelixPhotoBrowserBean;

import java.util.ArrayList;

/** Builds the bundle that opens the photo browser page ("page://zenvelix_commonui_photobrowser"). */
public class ZenvelixPhotoBrowserBundleUtils {
    public static final String INDEX = "index";
    public static final String TYPE = "type";
    public static final String DATA_BEAN = "data_bean";
    public static final String PAGE_NAME = "page_name";
    public static final String ADJUST_WIDTH_HEIGHT = "adjust_width_height";
    public static final String LARGE_PIC_TOP = "large_pic_top";
    public static final String TRANSLUCENT = "translucent";

    private final Bundle bundle = new Bundle();

    /** The picture shown first. */
    public ZenvelixPhotoBrowserBundleUtils setIndex(int index) {
        bundle.putInt(INDEX, index);
        return this;
    }

    /** The calling business's layout of texts under the pictures. */
    public ZenvelixPhotoBrowserBundleUtils setType(int type) {
        bundle.putInt(TYPE, type);
        return this;
    }

    public ZenvelixPhotoBrowserBundleUtils setDataBean(ArrayList<ZenvelixPhotoBrowserBean> beans) {
        bundle.putSerializable(DATA_BEAN, beans);
        return this;
    }

    /** The page name the browser tracks under. */
    public ZenvelixPhotoBrowserBundleUtils setPageName(String pageName) {
        bundle.putString(PAGE_NAME, pageName);
        return this;
    }

    /** Fit each picture's width and height to the screen. */
    public ZenvelixPhotoBrowserBundleUtils setAdjustWidthHeight(boolean adjust) {
        bundle.putBoolean(ADJUST_WIDTH_HEIGHT, adjust);
        return this;
    }

    /** Place large pictures at the top rather than centred. */
    public ZenvelixPhotoBrowserBundleUtils setLargePicTop(boolean top) {
        bundle.putBoolean(LARGE_PIC_TOP, top);
        return this;
    }

    /** Open over the calling page with a see-through window. */
    public ZenvelixPhotoBrowserBundleUtils setTranslucent(boolean translucent) {
        bundle.putBoolean(TRANSLUCENT, translucent);
        return this;
    }

    public Bundle create() {
        return bundle;
    }
}
