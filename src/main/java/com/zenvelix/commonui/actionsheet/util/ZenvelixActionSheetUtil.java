/*
 * Builds the argument Bundle for the action sheet page and passes it to UniApi.f().n with the page
 * URI and the caller's request code. The two overloads differ only in how the sheet data is
 * stored: as a bean list under DATA_BEAN or as a string under DATA_STRING.
 */
package com.zenvelix.commonui.actionsheet.util;

import android.content.Context;
import android.os.Bundle;

import com.zenvelix.commonui.actionsheet.bean.ZenvelixActionSheetBean;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

public class ZenvelixActionSheetUtil {
    public static final String PRESS_INDEX = "press_index";
    public static final String DATA_BEAN = "data_bean";
    public static final String DATA_STRING = "data_string";

    public static void show(Context context, ArrayList<ZenvelixActionSheetBean> sheetData,int requestCode) {
        Bundle bundle = new Bundle();
        // The list is stored as Serializable, so each ZenvelixActionSheetBean must be serializable
        // too if the bundle is ever written out.
        bundle.putSerializable(DATA_BEAN, sheetData);
        bundle.putBoolean("window.translucent", true);
        UniApi.f().n(context, "page://zenvelix_action_sheet", bundle, requestCode);
    }

    public static void show(Context context, String sheetData,int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(DATA_STRING, sheetData);
        bundle.putBoolean("window.translucent", true);
        UniApi.f().n(context, "page://zenvelix_action_sheet", bundle, requestCode);
    }
}
