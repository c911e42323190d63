/*
 * A DinamicX widget node that renders a one-line, bold, centered reminder button inside a
 * FrameLayout and restyles it from the calendar status of the reminder described by reminderData.
 * onSetMapAttribute stores reminderData. onCreateView paints the NONE state, then, like each
 * onRenderView, calls updateReminder, which asks HomeTopServiceCalendarHelper for the status,
 * applies any button overrides and repaints through applyReminderStyle. MATCH shows an outlined
 * cancel button, NONE and UPDATE show a filled one, and any other status leaves the label and
 * background as they were.
 */
package com.taobao.trip.home.dinamicx.jim.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils.HomeTopServiceCalendarHelper;
import com.taobao.trip.home.dinamicx.utils.HomeColorUtils;

import mivevan.android.uniapi.UniApi;

import app.util.ErrorLogger2;

/**
 * 设置日历提醒
 */
public class DXZenvelixCalendarBtnWidgetNode extends DXWidgetNode {


    /**
     * Set only by onSetMapAttribute or copied by onClone. While it is null, updateReminder does
     * nothing and the button keeps its initial NONE look.
     */
    private JSONObject reminderData;
    /**
     * The label is chosen by calendar status. reminderText, textSize and backgroundColor can be
     * replaced from the button object in reminderData, and a replacement stays in the field for
     * later renders.
     */
    private String reminderText = "设置提醒";
    private String cancelReminderText = "取消提醒";
    private String updateReminderText = "更新提醒";
    private int textSize = 14;
    private int backgroundColor = 0xfffff099;
    /**
     * Used until a non-zero measured height is known; after that, it is half the height.
     */
    private float cornerRadius = 100;


    @Override
    public DXWidgetNode build(Object tag) {
        return new DXZenvelixCalendarBtnWidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean recursive) {
        if (oldWidgetNode == null) {
            return;
        }
        // A node of another type is ignored entirely, including the super call.
        if (oldWidgetNode instanceof DXZenvelixCalendarBtnWidgetNode == false) {
            return;
        }
        super.onClone(oldWidgetNode, recursive);
        DXZenvelixCalendarBtnWidgetNode widgetNode = (DXZenvelixCalendarBtnWidgetNode) oldWidgetNode;
        // Only reminderData is carried over, by reference. The clone's style fields keep their
        // defaults until updateReminder applies the button overrides again.
        this.reminderData = widgetNode.reminderData;
    }

    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {
            return new DXZenvelixCalendarBtnWidgetNode();
        }

    }

    @Override
    protected View onCreateView(Context context) {
        TextView textView = new TextView(context);
        // textSize is doubled before conversion, so the default 14 passes 28 to UnitUtils.toPx.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.toPx(context, this.textSize * 2));
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.getPaint().setFakeBoldText(true);
        FrameLayout layout = new FrameLayout(context);
        layout.setForegroundGravity(Gravity.CENTER);
        layout.addView(textView);
        // Paints the NONE state before any calendar query, so the button has text and a background
        // even while reminderData is still null.
        applyReminderStyle(context, layout, textView, HomeTopServiceCalendarHelper.CalendarStatus.NONE);
        updateReminder(context, layout, textView);
        return layout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (view != null) {
            // Relies on the view coming from onCreateView: a FrameLayout whose first child is the
            // TextView.
            FrameLayout container = (FrameLayout) view;
            View child = container.getChildAt(0);
            if (child != null) {
                updateReminder(context, container, (TextView) child);
            }
        }
    }

    private void updateReminder(Context context, final FrameLayout container, final TextView textView) {
        try {
            if (this.reminderData != null) {
                String title = this.reminderData.getString("remindTitle");
                long start = this.reminderData.getLongValue("remindStartTime");
                long end = this.reminderData.getLongValue("remindEndTime");
                // Missing start or end times arrive as 0, since getLongValue returns 0 for absent
                // keys.
                HomeTopServiceCalendarHelper.CalendarStatus result = HomeTopServiceCalendarHelper.getInstance().queryCalendarStatus(context, title, start, end);
                // 按钮样式可由下发数据覆盖
                try {
                    JSONObject button = this.reminderData.getJSONObject("button");
                    if (button != null) {
                        String text = button.getString("text");
                        if (!TextUtils.isEmpty(text)) {
                            this.reminderText = text;
                        }
                        int size = button.getIntValue("textSize");
                        // A textSize of 0, which getIntValue also returns when the key is missing,
                        // keeps the current size.
                        if (size != 0) {
                            this.textSize = size;
                        }
                        String bgColor = button.getString("backgroundColor");
                        if (!TextUtils.isEmpty(bgColor)) {
                            this.backgroundColor = HomeColorUtils.parseColor(bgColor, 0xfffff099);
                        }
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("DXZenvelixCalendarBtnWidgetNode", "updateReminder style error: " + e);
                }
                // Runs even if the override block threw, using whatever label, size and color were
                // last set.
                applyReminderStyle(context, container, textView, result);
            }
        } catch (Exception e) {
            // Any failure, including one from the calendar query, is logged and not rethrown, so
            // rendering carries on.
            ErrorLogger2.logError("updateReminder error: ", e, UniApi.getLogger(), "DXZenvelixCalendarBtnWidgetNode");
        }
    }

    private void applyReminderStyle(Context context, FrameLayout container, TextView textView, HomeTopServiceCalendarHelper.CalendarStatus calendarStatus) {
        if (container != null) {
            int height = getMeasuredHeight();
            // A zero height, as before the node is measured, keeps the previous radius. For
            // example, a measured height of 60 gives 30, turning each end into a semicircle.
            if (height != 0) {
                this.cornerRadius = (float) height / 2;
            }
            // RoundRectShape takes eight values, an x and a y radius for each of the four corners,
            // all equal here. The null inset arguments give a solid shape with no inner hole.
            RoundRectShape roundRectShape = new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius
                    , cornerRadius, cornerRadius, cornerRadius}, null, null);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.toPx(context, this.textSize * 2));
            ShapeDrawable bgDrawable;
            // MATCH gets an outline with a 2-pixel stroke and the cancel label; the
            // backgroundColor field is not used in this branch.
            if (HomeTopServiceCalendarHelper.CalendarStatus.MATCH.equals(calendarStatus)) {
                textView.setText(this.cancelReminderText);
                textView.setTextColor(0xff5c5f66);
                bgDrawable = new ShapeDrawable(roundRectShape);
                bgDrawable.getPaint().setColor(0xffd2d4d9);
                bgDrawable.getPaint().setStrokeWidth(2);
                bgDrawable.getPaint().setStyle(Paint.Style.STROKE);
                container.setBackground(bgDrawable);
            } else if (HomeTopServiceCalendarHelper.CalendarStatus.NONE.equals(calendarStatus) || HomeTopServiceCalendarHelper.CalendarStatus.UPDATE.equals(calendarStatus)) {
                if (HomeTopServiceCalendarHelper.CalendarStatus.NONE.equals(calendarStatus)) {
                    textView.setText(this.reminderText);
                } else {
                    textView.setText(this.updateReminderText);
                }
                textView.setTextColor(0xff0f131a);
                bgDrawable = new ShapeDrawable(roundRectShape);
                bgDrawable.getPaint().setColor(this.backgroundColor);
                container.setBackground(bgDrawable);
            }
        }
    }

    @Override
    protected void onSetMapAttribute(long key, JSONObject value) {
        // Only this attribute key is consumed here; every other map attribute goes to the base
        // class.
        if (key == 9928459104371210L) {
            this.reminderData = value;
        } else {
            super.onSetMapAttribute(key, value);
        }
    }

}
