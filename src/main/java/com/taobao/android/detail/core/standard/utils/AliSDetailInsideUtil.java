/*
 * Helpers for a detail page hosted in a floating activity, plus a debug dump of a view tree. Every
 * floating helper that takes a Context first requires it to implement IFloatingActivityMode and
 * report isFloatingMode; otherwise it returns 0 or false and queries nothing further.
 * printViewTree walks the tree depth-first through appendViewInfo, which builds one text line per
 * view from getIntName and getLayoutParamsWidthHeightInfo. The result goes into a single Log.d
 * entry, and only when DebugTools.isDebugEvn is true.
 */
package com.taobao.android.detail.core.standard.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.aura.util.AURADisplayUtil;
import com.taobao.android.detail.core.debug.DebugTools;
import com.taobao.android.detail.core.detail.activity.IFloatingActivityMode;

import app.util.StringConcat3;

public class AliSDetailInsideUtil {
    private static final String TAG = "AliSDetailInsideUtil";

    /**
     * Each line holds four spaces of indent per level, the simple class name, the id name, the
     * laid-out width x height and the layout-param width x height. For example, a root FrameLayout
     * with no id, laid out at 1080x1920 with MATCH_PARENT params, prints "- FrameLayout -   - 1080
     * x 1920 - MATCH_PARENT x MATCH_PARENT".
     */
    private static void appendViewInfo(View view, StringBuilder str, int level) {
        for (int i = 0; i < level * 4; i++) {
            str.append(" ");
        }
        str.append("- ");
        str.append(view.getClass().getSimpleName());
        str.append(" - ");
        str.append(AliSDetailInsideUtil.getIntName(view.getResources(), view.getId()));
        str.append(" - ");
        str.append(view.getWidth());
        str.append(" x ");
        str.append(view.getHeight());
        view.getLayoutParams();
        str.append(" - ");
        str.append(getLayoutParamsWidthHeightInfo(view));
        str.append("\n");
        // A plain View ends the branch here. A ViewGroup recurses into each non-null child one
        // level deeper, so its children appear in child-index order right after it.
        if (!(view instanceof ViewGroup)) {
            return;
        }

        // 递归处理子节点
        int count = ((ViewGroup) view).getChildCount();
        for (int i = 0; i < count; i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (null != child) {
                appendViewInfo(child, str, level + 1);
            }
        }
    }


    /**
     * The height comes from the activity's getExpandMainPicHeight; the cast is only reached after
     * the instanceof check in isFloatingActivityMode.
     */
    public static int getFloatingMainPicSize(Context context) {
        if (!isFloatingActivityMode(context)) {
            return 0;
        }
        return ((IFloatingActivityMode) context).getExpandMainPicHeight();
    }


    /**
     * Outside floating mode this returns 0 without calling AURADisplayUtil.d().
     */
    public static int getHalfScreenPicHeight(Context context) {
        if (!isFloatingActivityMode(context)) {
            return 0;
        }
        return AURADisplayUtil.d();
    }

    /**
     * View.NO_ID prints as a blank. Otherwise only the text after the last '.' of the
     * resource name is kept. An unknown id also prints as a blank.
     */
    private static String getIntName(Resources resources, int id) {
        if (id == View.NO_ID) {
            return " ";
        }
        try {
            String result = resources.getResourceName(id);
            // Splitting on the regex "\\." keeps the last dot-separated piece, and a name with no
            // dot is returned whole. Only NotFoundException is caught.
            return result.split("\\.")[result.split("\\.").length - 1];
        } catch (Resources.NotFoundException ex) {
            return " ";
        }
    }

    private static String getLayoutParamsWidthHeightInfo(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        String width;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) print by name. Any other value prints as its
        // number, so a width of 300 and a height of -2 give "300 x WRAP_CONTENT".
        switch (params.width) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                width = "MATCH_PARENT";
                break;
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                width = "WRAP_CONTENT";
                break;
            default:
                width = String.valueOf(params.width);
                break;
        }
        String height;
        switch (params.height) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                height = "MATCH_PARENT";
                break;
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                height = "WRAP_CONTENT";
                break;
            default:
                height = String.valueOf(params.height);
                break;
        }
        return StringConcat3.concat3(width, " x ", height);
    }

    public static boolean is1_1AspectRatio(IFloatingActivityMode context) {
        // Passing 1.0F asks the activity whether its current ratio is 1:1.
        return context.isAspectRatio(1.0F);
    }

    public static boolean isFloatingActivityHalfScreenMode(Context context) {
        if(!isFloatingActivityMode(context)){
            return false;
        }
        // This cast cannot fail, because isFloatingActivityMode has already confirmed the
        // interface.
        IFloatingActivityMode activity = (IFloatingActivityMode) context;
        // display mode 1 is the half-screen mode
        return activity.getCurrentDisplayMode() == 1;
    }

    public static boolean isFloatingActivityMode(Context context) {
        // The instanceof test keeps the casts here and in the other helpers from throwing
        // ClassCastException for an ordinary Context.
        if (!(context instanceof IFloatingActivityMode)) {
            return false;
        }
        return ((IFloatingActivityMode) context).isFloatingMode();
    }


    public static boolean isIndustryPic(IFloatingActivityMode context) {
        return context.isIndustryMainPic();
    }

    public static void printViewTree(View view) {
        // A null view or context returns silently. The recursive dump is built only in the debug
        // case, so no string work happens otherwise.
        if (null == view || null == view.getContext()) {
            return;
        }
        if (!DebugTools.isDebugEvn(view.getContext())) {
            return;
        }
        StringBuilder str = new StringBuilder();
        appendViewInfo(view, str, 0);
        Log.d(TAG, str.toString());
    }
}
