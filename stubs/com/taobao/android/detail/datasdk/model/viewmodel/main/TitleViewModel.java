// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.viewmodel.main): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.viewmodel.main;

import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.ultron.common.model.IDMComponent;
import java.util.ArrayList;

/**
 * Both constructors ignore their arguments and set no field; ShareType names each share kind with
 * a string equal to its name.
 */
public class TitleViewModel extends MainViewModel {
    public String itemId;
    public String title;
    public Object iconType;
    public String shortTitle;
    public ArrayList importantProps;
    public String titleIcon;
    public static String highLightTitle;
    public boolean showSubTitle;
    public CharSequence subTitle;
    public CharSequence shareIcon;
    public CharSequence shareName;
    public Object SHARE_TYPE_DEFAULT;
    public Object SHARE_TYPE_PRESENT;
    public Object SHARE_TYPE_GIFT;
    public Object SHARE_TYPE_AWARD;

    public TitleViewModel() {
    }
    public TitleViewModel(IDMComponent p0, NodeBundle p1) {
    }


    public static class ShareType {
        public static final String SHARE_TYPE_DEFAULT = "SHARE_TYPE_DEFAULT";
        public static final String SHARE_TYPE_PRESENT = "SHARE_TYPE_PRESENT";
        public static final String SHARE_TYPE_GIFT = "SHARE_TYPE_GIFT";
        public static final String SHARE_TYPE_AWARD = "SHARE_TYPE_AWARD";
    }
}
