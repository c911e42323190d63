/*
 * Finds list positions through a VirtualLayoutManager and finds the waterfall container in a
 * DinamicX model tree. findCompassPosition looks just below a clicked card for the next card in
 * the same column with enough visible height. findPositionBySpm matches visible cards against the
 * spm that getSpmOfUtView reads from a view's tag. createCompassLocationHelper wraps the waterfall
 * and its child index. The lookups return -1 or null when nothing matches.
 */
package com.taobao.trip.home.dinamicx.jim.guesslike;

import android.graphics.Rect;
import android.view.View;

import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.android.dxcontainer.DXContainerRootView;
import com.taobao.android.dxcontainer.vlayout.VirtualLayoutManager;
import com.taobao.trip.home.dinamicx.jim.guesslike.compass.HomeCompassLocationHelper;

import mivevan.android.uniapi.UniApi;

import java.util.List;
import java.util.Map;

public class HomeGuessItemPositionUtils {
    /**
     * Static scratch rectangle shared by all calls and overwritten by each findCompassPosition
     * call.
     */
    private static Rect visibleRect = new Rect();
    /**
     * Returns the first of position+1 to position+3 whose view shares the clicked view's left
     * edge, and only if more than 60 ap of it, in pixels, is visible on screen. Otherwise it
     * returns -1, including when the clicked view is not laid out. Example: in two columns,
     * clicking 10 on the left skips 11 on the right and returns 12 if enough of it shows.
     */
    public static int findCompassPosition(int position, VirtualLayoutManager manager) {
        if (manager == null) {
            return -1;
        }

        View nearByArea = null;
        int nearByPosition = -1;
        View view = manager.findViewByPosition(position);
        if (view != null){
            int left = view.getLeft();
            UniApi.getLogger().d("compass", "click view view.getLeft()=" + left);

            //在后面几个位置中找与点击卡片同一列的卡片
            for (int i = 1; i < 4; i++) {
                View findView = manager.findViewByPosition(position + i);
                if (findView != null) {
                    int findLeft = findView.getLeft();
                    int nextPosition = position + i;
                    UniApi.getLogger().d("compass", nextPosition + " view.getLeft()=" + findLeft);
                    if (left == findLeft) {
                        nearByArea = findView;
                        nearByPosition = nextPosition;
                        break;
                    }
                }
            }
        }else {
            return -1;
        }

        if (nearByArea != null) {
            if (nearByArea.getGlobalVisibleRect(visibleRect)) {
                int height = visibleRect.height();
                int gapHeight = DXScreenTool.ap2px(nearByArea.getContext(), 60);
                if (gapHeight < height) {
                    UniApi.getLogger().d("compass", "show bigger then 60ap height,next position:" + nearByPosition);
                    return nearByPosition;
                }
                UniApi.getLogger().d("compass", "no compass, no space to show");
            }
            UniApi.getLogger().d("compass", "no compass, the view below click view getGlobalVisibleRect error");
        }
        return -1;
    }

    public static int findPositionBySpm(String spm, VirtualLayoutManager manager) {
        // Only currently visible positions are searched, and both manager and spm must be
        // non-null.
        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        for (int currentPosition = firstVisibleItemPosition; currentPosition <= lastVisibleItemPosition; currentPosition++) {
            View currentView = manager.findViewByPosition(currentPosition);
            String currentSpm = getSpmOfUtView(currentView);
            UniApi.getLogger().d("compass", "spm：" + currentSpm + " currentPosition = " + currentPosition);
            if (spm.equals(currentSpm)) {
                UniApi.getLogger().d("compass", "find_spm：" + currentSpm + " currentPosition = " + currentPosition);
                return currentPosition;
            }
        }
        return -1;
    }

    /**
     * Follows a fixed path: the container root view, its first child as a DXRootView, that view's
     * first child, its tag -17001 as a map, the "UT_EXPROSURE_ARGS" map inside it, then its "spm"
     * entry. Any missing step yields null.
     */
    public static String getSpmOfUtView(View view) {
        if (view != null && view instanceof DXContainerRootView) {
            DXContainerRootView containerRootView = (DXContainerRootView) view;
            if (containerRootView.getChildCount() > 0) {
                View viewChild = containerRootView.getChildAt(0);
                if (viewChild instanceof DXRootView) {
                    DXRootView dxRootView = (DXRootView) viewChild;
                    if (dxRootView.getChildCount() < 1) {
                        return null;
                    }
                    View view1 = dxRootView.getChildAt(0);
                    if (view1 == null) {
                        return null;
                    }
                    Map map = (Map) view1.getTag(-17001);
                    if (map != null) {
                        Map<String ,String > map1 = (Map) map.get("UT_EXPROSURE_ARGS");
                        if (map1 != null){
                            return map1.get("spm");
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 创建罗盘定位信息，记录瀑布流容器及其在列表中的位置
     * @param container
     * @return
     */
    public static HomeCompassLocationHelper createCompassLocationHelper(DXContainerModel container) {
        if (container == null) {
            return null;
        }
        //本身就是瀑布流，直接使用
        if ("waterfall".equals(container.getLayoutType())) {
            return new HomeCompassLocationHelper(container, 0);
        }
        List<DXContainerModel> children = container.getChildren();

        if (children == null || children.isEmpty()) {
            return null;
        }
        // Only direct children are searched, and the match is case-sensitive, unlike the
        // equalsIgnoreCase checks in GYLTabManager. index counts only children with a null layout
        // type or a non-null children list. Example: [A with null layout, B with layout "x" and no
        // children, waterfall] gives index 1; null children are skipped uncounted.
        int index = 0;
        for (DXContainerModel containerModel : children) {
            if (containerModel == null) {
                continue;
            }
            String layoutType = containerModel.getLayoutType();
            if ("waterfall".equals(layoutType)) {
                return new HomeCompassLocationHelper(containerModel, index);
            }
            if (layoutType == null || containerModel.getChildren() != null) {
                index++;
            }
        }
        return null;
    }
}
