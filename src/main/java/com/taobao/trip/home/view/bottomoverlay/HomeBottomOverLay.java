/*
 * Shows at most one bottom float at a time, chosen from the float data by a priority list of ids.
 * Each id has a FloatHandler: canShow checks the data key and, for login and location, the current
 * login or permission state; show lazily creates the float view, attaches it and passes it its
 * data. updateFloatLayout with needReset stores a deep copy of the data, clears the dismissed-id
 * map and reloads the priority list. Every rebuild then removes all children and walks the list
 * until one handler shows. onUpdateVisible and removeLocationFloat mark ids false in visibleMap
 * and rebuild from the stored copy without reset, so dismissed floats stay hidden until the next
 * reset. The outcome is written to the static sBottomOverLayStatus, which HomePoplayerJSPlugin
 * returns to H5 pages.
 */
package com.taobao.trip.home.view.bottomoverlay;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.LocationPermissionManager;
import com.taobao.trip.home.dinamicx.jim.monitor.render.FHomeViewRenderMonitor;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.view.bottomoverlay.aiask.AIAskPopView;
import com.taobao.trip.home.view.bottomoverlay.guidelogin.HomeGuideLoginOverLay;
import com.taobao.trip.home.view.bottomoverlay.location.HomeLocationPermissionOverLay;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.util.ErrorLogger2;

public class HomeBottomOverLay extends FrameLayout {

    public static final String STATUS_UNKNOWN = "unknown";
    public static final String STATUS_VISIBLE = "visible";
    public static final String STATUS_GONE = "gone";
    /**
     * Static, so every instance shares it. It stays unknown until the first updateFloatLayout call
     * with non-null data, then holds gone or visible from the most recent rebuild.
     */
    public static String sBottomOverLayStatus = STATUS_UNKNOWN;

    /*** 登录引导浮层 */
    HomeGuideLoginOverLay loginOverLay;
    /*** 位置权限引导浮层 */
    HomeLocationPermissionOverLay locationOverLay;
    /*** ai问一下悬浮引导 */
    AIAskPopView aiAskPopView;
    /**
     * Only an explicit false skips an id in updateFloatLayout; ids absent from the map are still
     * tried. The map is cleared only on reset.
     */
    private final HashMap<String, Boolean> visibleMap = new HashMap<>();

    Context context;
    private FloatHandler loginHandler, aiAskHandler, locationHandler;
    /**
     * This default order is used until parseFloatPriorityList finds a floatPriority array. The
     * first id in the list whose handler can show wins.
     */
    private final List<String> floatPriorityList = new ArrayList<>(Arrays.asList(
            "s_vertical_homepage_home_login_float",
            "s_vertical_homepage_location_permission_guide",
            "s_vertical_homepage_ai_ask_float"));

    /**
     * The deep copy saved on reset. Rebuilds without reset use it, and while it is null those
     * rebuilds return at once.
     */
    private JSONObject floatObject;

    public HomeBottomOverLay(@NonNull Context context) {
        super(context);
        this.context = context;
        loginHandler = new FloatHandler() {

            @Override
            public boolean canShow(JSONObject floatObject) {
                // Offered only to logged-out users, and only when the data carries this key.
                return !UniApi.getLogin().isLogin() && floatObject.containsKey("s_vertical_homepage_home_login_float");
            }

            @Override
            public void show(Context context, JSONObject floatObject, FrameLayout container) {
                UniApi.getLogger().d("HomeBottomOverLay", "handle login");
                // monitor
                FHomeViewRenderMonitor.getInstance().markBlockRendered("s_vertical_homepage_home_login_float");
                if (loginOverLay == null) {
                    loginOverLay = new HomeGuideLoginOverLay(context);
                }
                // Needed because updateFloatLayout removes all children before each rebuild. The
                // cached view is reattached rather than recreated, so it keeps its own state.
                if (loginOverLay.getParent() == null) {
                    container.addView(loginOverLay);
                }
                JSONObject data = HomeCommonDataUtils.getFirstJsonObject(floatObject, "s_vertical_homepage_home_login_float");
                loginOverLay.setData(data);
            }
        };

        locationHandler = new FloatHandler() {

            @Override
            public boolean canShow(JSONObject floatObject) {
                // Offered only while the location permission is missing and the key is present.
                return !LocationPermissionManager.getInstance().hasLocationPermission() && floatObject.containsKey("s_vertical_homepage_location_permission_guide");
            }

            @Override
            public void show(Context context, JSONObject floatObject, FrameLayout container) {
                UniApi.getLogger().d("HomeBottomOverLay", "handle location");
                // monitor
                FHomeViewRenderMonitor.getInstance().markBlockRendered("s_vertical_homepage_location_permission_guide");
                if (locationOverLay == null) {
                    locationOverLay = new HomeLocationPermissionOverLay(context);
                }
                if (locationOverLay.getParent() == null) {
                    container.addView(locationOverLay);
                }
                JSONObject data = HomeCommonDataUtils.getFirstJsonObject(floatObject, "s_vertical_homepage_location_permission_guide");
                locationOverLay.setData(data);
            }
        };

        aiAskHandler = new FloatHandler() {

            @Override
            public boolean canShow(JSONObject floatObject) {
                // Depends only on the key, so it shows whenever no earlier id in the priority list
                // has shown.
                return floatObject.containsKey("s_vertical_homepage_ai_ask_float");
            }

            @Override
            public void show(Context context, JSONObject floatObject, FrameLayout container) {
                UniApi.getLogger().d("HomeBottomOverLay", "handle ai ask");
                try {
                    // monitor
                    FHomeViewRenderMonitor.getInstance().markBlockRendered("s_vertical_homepage_ai_ask_float");
                    if (aiAskPopView == null) {
                        aiAskPopView = new AIAskPopView(HomeBottomOverLay.this.context);
                    }
                    if (aiAskPopView.getParent() == null) {
                        // The AI float gets a height of 78 units and a wrap-content width, centred
                        // at the bottom of this layout.
                        final int exMargin = UnitUtils.toPx(HomeBottomOverLay.this.context, 78);
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, exMargin);
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        container.addView(aiAskPopView, layoutParams);
                    }
                    JSONObject data = HomeCommonDataUtils.getFirstJsonObject(floatObject, "s_vertical_homepage_ai_ask_float");
                    aiAskPopView.setData(data);
                } catch (Exception e) {
                    UniApi.getLogger().e("HomeBottomOverLay", "updateAIAskPop error");
                }
            }
        };

    }

    public void onHomeTabSelected(int tabIndex) {
        // Visible on the recommend and mdd tabs and hidden on all others; the AI float is told
        // about every tab change.
        if (tabIndex == TabUIManager.recommendTabIndex
                || tabIndex == TabUIManager.mddTabIndex) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }

        if (aiAskPopView != null) {
            aiAskPopView.actionOnHomeTabSelected(tabIndex);
        }
    }

    public void onScroll(int scrollState) {
        // ai ask
        if (aiAskPopView != null) {
            aiAskPopView.onScroll(scrollState);
        }
    }

    public void onUpdateVisible() {
        boolean updateFloat = false;

        // Each created float decides through shouldRemove whether it is marked dismissed; floats
        // never created are not checked.
        if (loginOverLay != null && loginOverLay.shouldRemove()) {
            visibleMap.put("s_vertical_homepage_home_login_float", false);
            updateFloat = true;
        }

        if (locationOverLay != null && locationOverLay.shouldRemove()) {
            visibleMap.put("s_vertical_homepage_location_permission_guide", false);
            updateFloat = true;
        }

        // Rebuilds only when something was dismissed, and without reset, so the map entries just
        // written are kept.
        if (updateFloat) {
            updateFloatLayout(floatObject, false);
        }
    }

    public void parseFloatPriorityList(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject controlObject = HomeCommonDataUtils.getFirstJsonObject(data, "s_vertical_homepage_bottom_float_control");
            if (controlObject == null) {
                return;
            }
            // A missing control object or array returns without touching the list, so the previous
            // order is kept.
            JSONArray priorityJson = controlObject.getJSONArray("floatPriority");
            if (priorityJson == null)
                return;
            List<String> newPriorityList = new ArrayList<>();
            for (int i = 0; i < priorityJson.size(); i++) {
                newPriorityList.add(priorityJson.getString(i));
            }
            // The list is replaced only after every entry has been read, so an exception while
            // reading leaves the old order. An empty array clears the list, and no float is shown
            // afterwards.
            floatPriorityList.clear();
            floatPriorityList.addAll(newPriorityList);
            UniApi.getLogger().d("HomeBottomOverLay", "handleFloatIds mFloatPriorityList: " + floatPriorityList);
        } catch (Exception e) {
            ErrorLogger2.logError("handleFloatIds error: ", e, UniApi.getLogger(), "HomeBottomOverLay");
        }

    }

    /**
     * Marks the location float dismissed and rebuilds, so the next id in priority can take its
     * place.
     */
    public void removeLocationFloat() {
        UniApi.getLogger().d("HomeBottomOverLay", "remove location float");
        visibleMap.put("s_vertical_homepage_location_permission_guide", false);
        updateFloatLayout(floatObject, false);
    }

    public void setAIAskDestTabData(JSONObject data) {
        if (aiAskPopView != null) {
            aiAskPopView.setDestTabData(data);
        }
    }

    public void updateFloatLayout(JSONObject object, boolean needReset) {
        if (object == null) {
            return;
        }
        // A reset re-reads the data, forgets earlier dismissals and reloads the priority from the
        // new data's control block.
        if (needReset) {
            // keep a deep copy of the float data
            floatObject = JSON.parseObject(JSON.toJSONString(object));
            visibleMap.clear();
            parseFloatPriorityList(floatObject);
        }
        // All floats are detached first, so only the one chosen below stays attached.
        removeAllViews();
        // Starts as gone and is set to visible by the first handler that shows, which ends the
        // loop at the next id.
        sBottomOverLayStatus = STATUS_GONE;
        for (String id : floatPriorityList) {
            if (TextUtils.equals(sBottomOverLayStatus, STATUS_VISIBLE)) {
                break;
            }

            if (visibleMap.get(id) != null && Boolean.FALSE.equals(visibleMap.get(id))) {
                continue;
            }
            // Ids that match no case are skipped. For example, with priority login, location, ai
            // and a logged-in user whose data has all three keys: login is refused, location shows
            // if the permission is missing, and ai is never reached.
            switch (id) {
                case "s_vertical_homepage_location_permission_guide":
                    if (locationHandler.canShow(object)) {
                        locationHandler.show(context, object, this);
                        sBottomOverLayStatus = STATUS_VISIBLE;
                    }
                    break;
                case "s_vertical_homepage_ai_ask_float":
                    if (aiAskHandler.canShow(object)) {
                        aiAskHandler.show(context, object, this);
                        sBottomOverLayStatus = STATUS_VISIBLE;
                    }
                    break;
                case "s_vertical_homepage_home_login_float":
                    if (loginHandler.canShow(object)) {
                        loginHandler.show(context, object, this);
                        sBottomOverLayStatus = STATUS_VISIBLE;
                    }
                    break;
            }
        }

        // Visibility follows the status, so the container is hidden when no float was shown.
        if (TextUtils.equals(sBottomOverLayStatus, STATUS_VISIBLE)) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

}
