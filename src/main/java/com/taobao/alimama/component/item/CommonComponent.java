/*
 * Turns a JSON "desc" array of sub-view specs into child views through render classes looked up by
 * their "type" string, then gathers the finished views into one FrameLayout for the listener. Call
 * init first, because it creates the maps and registers the types, then setExtra if needed, then
 * parseComponents. A first pass over the array counts the renderable children and finds the
 * smallest x and y. A second pass creates each render, shifted so that point becomes the origin.
 * Renders report back through onRender, and assemble runs after every report but builds the
 * container only once the stored views match the expected count.
 */
package com.taobao.alimama.component.item;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.render.AbsComponentRender;
import com.taobao.alimama.component.render.ArcViewRender;
import com.taobao.alimama.component.render.BackgroundViewRender;
import com.taobao.alimama.component.render.BaseImageTagRender;
import com.taobao.alimama.component.render.GifRender;
import com.taobao.alimama.component.render.RichTextRender;
import com.taobao.alimama.component.render.ScrollTextRender;
import com.taobao.alimama.component.render.TextButtonRender;
import com.taobao.alimama.component.render.TimerRender;
import com.taobao.alimama.component.render.TimerV2Render;
import com.taobao.alimama.component.render.TimerV3Render;
import com.taobao.alimama.component.render.TimerV4Render;
import com.taobao.alimama.component.render.VideoRender;
import com.taobao.alimama.component.view.timer.CountDownTimerView;
import com.taobao.alimama.cpm.AlimamaCpmAdConfig;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.TaoLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the render callback for every child it creates, so children may report back at once or
 * later, after a download.
 */
public class CommonComponent implements AbsComponentRender.OnRenderListener{

    protected String tag;
    protected Context context;
    AlimamaCpmAdConfig adConfig;
    String componentType;
    String pid;
    private OnAssembleListener assembleListener;
    private int assembleId;
    private Map<String, Class<? extends AbsComponentRender>> renderClasses;
    private SparseArray<View> viewArray;
    private String extra;
    private long startTime;
    /**
     * The minimums start at Integer.MAX_VALUE so the first element's coordinate always replaces
     * them. They stay at that value only when no non-null element was seen.
     */
    private int minX = Integer.MAX_VALUE;
    private int minY = Integer.MAX_VALUE;
    /**
     * Number of elements whose type has a registered render. assemble waits until this many
     * distinct views have been stored.
     */
    int childCount = 0;

    public interface OnAssembleListener {
        void onAssemble(int assembleId, View view);
    }

    private void assemble() {
        // Returns early until every counted child has reported. With an empty desc both counts are
        // 0, so an empty container is built at once.
        if (childCount != viewArray.size()) {
            return;
        }
        TaoLog.Logd("cpm_component", "assemble_start");
        FrameLayout frameLayout = new FrameLayout(this.context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no elements the offsets fall back to 0 rather than overflowing in the
        // multiplication below.
        minX = minX == Integer.MAX_VALUE ? 0 : minX;
        minY = minY == Integer.MAX_VALUE ? 0 : minY;
        // Design coordinates assume a 640-wide layout and are scaled by integer division. For
        // example, minX 40 on a 1080-wide screen gives 40 * 1080 / 640 = 67.
        frameParams.leftMargin = minX * adConfig.screenWidth / 640;
        frameParams.topMargin = minY * adConfig.screenWidth / 640;
        frameLayout.setLayoutParams(frameParams);
        if (getContainerId() != -1) {
            frameLayout.setId(getContainerId());
        }
        // SparseArray keeps its keys in ascending order, so views are added in desc order and
        // later entries are drawn on top.
        for (int i = 0; i < childCount; i++) {
            View view = viewArray.valueAt(i);
            // Countdown timers are handed the container they will live in.
            if (view instanceof CountDownTimerView) {
                CountDownTimerView timerView = (CountDownTimerView)view;
                timerView.setParentView(frameLayout);
            }
            frameLayout.addView(view);
        }
        // The duration is measured from the startTime set in parseComponents to the moment the
        // container is built.
        UserTrackLogs.trackAdLog("component_render_performance", "duration=" + (SystemClock.elapsedRealtime() - this.startTime) + ",component_type=" + componentType + ",pid=" + pid);
        if (this.assembleListener != null) {
            this.assembleListener.onAssemble(assembleId, frameLayout);
            TaoLog.Logd("cpm_component", "assemble_done");
        }
    }

    private void registerRender(String type, Class<? extends AbsComponentRender> component) {
        if (!TextUtils.isEmpty(type)) {
            this.renderClasses.put(type, component);
        }
    }

    @Override
    public void onRender(int index, View view, int frameId) {
        // A null view is ignored and does not count toward childCount.
        if (view != null) {
            if (frameId != -1) {
                view.setId(frameId);
            }
            // The view is keyed by the child's array index, so a second report for the same index
            // replaces the view without growing the size that assemble checks.
            this.viewArray.put(index, view);
            assemble();
        }
    }

    /**
     * Creates fresh maps on each call, so calling it again drops any views already collected.
     */
    public void init(int assembleId, String tag, AlimamaCpmAdConfig config, OnAssembleListener assembleListener, String pid) {
        this.assembleId = assembleId;
        this.tag = tag;
        this.adConfig = config;
        this.assembleListener = assembleListener;
        this.pid = pid;
        this.renderClasses = new HashMap<>();
        this.viewArray = new SparseArray<>();
        registerRender("image", BaseImageTagRender.class);
        registerRender("timer", TimerRender.class);
        registerRender("timer_v2", TimerV2Render.class);
        registerRender("timer_v3", TimerV3Render.class);
        registerRender("timer_v4", TimerV4Render.class);
        registerRender("richtext", RichTextRender.class);
        registerRender("button", TextButtonRender.class);
        registerRender("view", BackgroundViewRender.class);
        registerRender("video", VideoRender.class);
        registerRender("arc_view", ArcViewRender.class);
        registerRender("gif", GifRender.class);
        registerRender("scrolltext", ScrollTextRender.class);
    }

    /**
     * Records the start time, context and component type used later by assemble and the renders.
     */
    public void parseComponents(Context context, JSONObject jsonObject, String componentType) {
        startTime = SystemClock.elapsedRealtime();
        this.context = context;
        this.componentType = componentType;
        TaoLog.Logd("cpm_component", "cpm start to parse components sub view data");
        JSONArray complayerJsonString = jsonObject.getJSONArray("desc");
        // A missing or empty desc is logged, except for the "ad_gif" type, and still produces an
        // empty container for the listener.
        if (complayerJsonString == null || complayerJsonString.size() == 0) {
            if (!"ad_gif".equals(componentType)) {
                UserTrackLogs.trackAdLog("cpm_component_data_invalid", "pid=" + pid + ",type=" + componentType);
            }
            assemble();
            return;
        }
        JSONObject[] subArray = complayerJsonString.toArray(new JSONObject[0]);
        // 原始坐标系
        for (JSONObject jsonElement : subArray) {
            if (jsonElement != null) {
                Class<? extends AbsComponentRender> clazz = renderClasses.get(jsonElement.getString("type"));
                if (clazz != null) {
                    childCount += 1;
                }
                this.minX = Math.min(minX, jsonElement.getIntValue("x"));
                this.minY = Math.min(minY, jsonElement.getIntValue("y"));
            }
        }
        // 对齐坐标系
        TaoLog.Logd("cpm_component", "component axis is x = " + minX + " y = " + minY);
        // The index i passed to init becomes the key that the render reports back under in
        // onRender.
        for (int i = 0; i < subArray.length; i++) {
            JSONObject jsonElement = subArray[i];
            if (jsonElement != null) {
                Class<? extends AbsComponentRender> clazz = renderClasses.get(jsonElement.getString("type"));
                if (clazz != null) {
                    try {
                        // The render is created by reflection through its no-argument constructor.
                        // Reflection errors are printed and that element is skipped.
                        AbsComponentRender component = clazz.newInstance();
                        // Video renders get the extra string, so setExtra must be called before
                        // parseComponents.
                        if (component instanceof VideoRender){
                            ((VideoRender)component).setExtra(extra);
                        }
                        // Coordinates are made relative to the shared origin. For example, x 100
                        // with minX 40 becomes 40 + 60, where the 40 goes to the container margin
                        // and the 60 to the child.
                        int x = jsonElement.getIntValue("x") - minX;
                        int y = jsonElement.getIntValue("y") - minY;
                        component.init(i, context, this.tag, this.adConfig, this.pid, this.componentType);
                        TaoLog.Logd("cpmComponent", "component sub view axis is x = " + x + " y = " + y);
                        TaoLog.Logd("cpmComponent", "cpm component render sub view start");
                        component.setFrame(x, y, jsonElement.getIntValue("w"), jsonElement.getIntValue("h"));
                        component.render(this.context, jsonElement, this);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Subclasses override this to give the container a view id. -1 means no id is set.
     */
    protected int getContainerId() {
        return -1;
    }
}
