/*
 * Maps list item views managed by a VirtualLayoutManager to adapter positions and adjusts their
 * spm tracking strings. Searches cover only the range from the first to the last visible position:
 * one matches the spm read from a DX container's exposure tag, another matches by view identity.
 * findNextPosition looks for the item directly below a given one and requires enough on-screen
 * height. insertCompassSpmSuffix then tags an item model's spm with that position. A not-found
 * result is always -1.
 */
package com.taobao.trip.commonbusiness.guesslikev2.extentions.utils;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.container.DXCRootView;
import com.taobao.android.container.model.DXCModel;
import com.taobao.android.container.vlayout.VirtualLayoutManager;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class JimGuessItemPositionUtils {

    /**
     * Scratch rectangle reused by every findNextPosition call, so concurrent calls would overwrite
     * each other's bounds.
     */
    private static Rect sRect = new Rect();

    /**
     * 根据spm找到item的顺序
     */
    public static int findPositionBySpm(String spm, VirtualLayoutManager layoutManager) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        String findSpm;
        // Returns the first visible position whose spm equals the argument, logging each
        // candidate.
        for (int currentPosition = firstVisibleItemPosition; currentPosition <= lastVisibleItemPosition; currentPosition++) {
            View find = layoutManager.findViewByPosition(currentPosition);
            findSpm = getDXCSpm(find);
            UniApi.c().d("compass", "spm：" + findSpm + " currentPosition = " + currentPosition);
            if (spm.equals(findSpm)) {
                UniApi.c().d("compass", "find_spm：" + findSpm + " currentPosition = " + currentPosition);
                return currentPosition;
            }
        }
        return -1;
    }

    /**
     * 从DXC容器的曝光参数中取出spm
     */
    private static String getDXCSpm(View view) {
        if (view != null && view instanceof DXCRootView) {
            FrameLayout containerView = (DXCRootView) view;
            if (containerView.getChildCount() > 0) {
                View firstChild = containerView.getChildAt(0);
                if (firstChild instanceof DXRootView) {
                    FrameLayout dxRootView = (DXRootView) firstChild;
                    if (dxRootView.getChildCount() >= 1) {
                        View contentView = dxRootView.getChildAt(0);
                        if (contentView != null) {
                            Map tag = (Map) contentView.getTag(-17001);
                            if (tag != null) {
                                Map exposureArgs = (Map) tag.get("UT_EXPROSURE_ARGS");
                                if (exposureArgs != null) {
                                    return (String) exposureArgs.get("spm");
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据view找到顺序
     */
    public static int findPositionByView(View view, VirtualLayoutManager layoutManager) {
        if (null == view || null == layoutManager) {
            return -1;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Compares by reference, so only the exact attached view object matches.
        for (int currentPosition = firstVisibleItemPosition; currentPosition <= lastVisibleItemPosition; currentPosition++) {
            View find = layoutManager.findViewByPosition(currentPosition);
            if (find == view) {
                return currentPosition;
            }
        }
        return -1;
    }


    /**
     * 根据当前座位的left，去找下边的座位
     */
    public static int findNextPosition(int startPosition, VirtualLayoutManager layoutManager) {
        if (layoutManager == null) {
            return -1;
        }
        View find = layoutManager.findViewByPosition(startPosition);
        if (find != null) {
            int startViewLeft = find.getLeft();
            UniApi.c().d("compass", "click view view.getLeft()=" + startViewLeft);
            // Checks at most the three positions after startPosition; e.g. from 5 it tries 6, 7
            // and 8, and in a two-column grid where 6 sits beside 5, 7 shares its left edge.
            for (int currentPosition = startPosition + 1, i = 1; i < 4; currentPosition++, i++) {
                View nextPositionView = layoutManager.findViewByPosition(currentPosition);
                if (nextPositionView != null) {
                    int nextPositionViewLeft = nextPositionView.getLeft();
                    UniApi.c().d("compass", currentPosition + " view.getLeft()=" + nextPositionViewLeft);
                    // The first later view with the same left edge counts as the one below;
                    // whatever its visibility, the search ends here.
                    if (startViewLeft == nextPositionViewLeft) {
                        if (nextPositionView.getGlobalVisibleRect(sRect)) {
                            // The view below must show more than 60ap of height on screen,
                            // converted to pixels through DXScreenTool.ap2px.
                            if (DXScreenTool.ap2px(nextPositionView.getContext(), 60.0f) < sRect.height()) {
                                UniApi.c().d("compass", "show bigger then 60ap height,next position:" + currentPosition);
                                return currentPosition;
                            } else {
                                UniApi.c().d("compass", "no compass, no space to show");
                            }
                        } else {
                            UniApi.c().d("compass", "no compass, the view below click view getGlobalVisibleRect error");
                        }
                        return -1;
                    }
                }
            }
        }
        // Also reached when startPosition has no attached view, or when none of the next three
        // share its left edge.
        return -1;
    }

    /**
     * Example: spm "a.b.c.d" with position 3 becomes "a.b.c.d_3". Calling this again on the same
     * model appends a second suffix.
     */
    public static void insertCompassSpmSuffix(DXCModel dxcModel, int compassPosition) {
        if (null == dxcModel) {
            return;
        }
        String defaultSpm = dxcModel.getDMComponent().getFields().getString("spm");
        String finalSpm = "";
        if (!TextUtils.isEmpty(defaultSpm)) {
            finalSpm = defaultSpm + "_" + compassPosition;
        } else {
            // An empty or null spm is written back unchanged.
            finalSpm = defaultSpm;
        }
        dxcModel.getDMComponent().getFields().put("spm", finalSpm);
    }
}
