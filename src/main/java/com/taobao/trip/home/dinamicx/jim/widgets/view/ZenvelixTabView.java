/*
 * Wraps one ZenvelixTabSubView, centred, in a FrameLayout, with a tag image pinned to the
 * top-right corner. Most methods pass straight through to the sub view. setData also picks the tag
 * image URL, and changeLabel also makes the parent measure and lay out again. Each method may
 * instead be handed to $surgeonFlag.surgeon$dispatch when InstrumentAPI supports its id.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;

@SuppressLint("ViewConstructor")
public class ZenvelixTabView extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixImageView tagImageView;
    private ZenvelixTabSubView tabSubView;

    public ZenvelixTabView(@NonNull Context context, ZenvelixTabViewConfig config) {
        super(context);
        // The config is only passed on to the sub view; this class keeps no reference to it.
        tabSubView = new ZenvelixTabSubView(context, config);
        LayoutParams tabSubViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tabSubViewLayoutParams.gravity = Gravity.CENTER;
        addView(tabSubView, tabSubViewLayoutParams);

        tagImageView = new ZenvelixImageView(context);
        tagImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Zero-sized layout params with top-right gravity. The sub view was added first, so the
        // tag is drawn above it.
        LayoutParams tagImageViewLayoutParams = new LayoutParams(0, 0);
        tagImageViewLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(tagImageView, tagImageViewLayoutParams);
    }

    public void changeLabel(String label,String titlePic) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, label,titlePic});
            return;
        }
        tabSubView.changeLabel(label,titlePic);

        final View parent = (View) getParent();
        // A second dispatch point: when id 3 is supported, the label has already changed but the
        // parent relayout below is handed to the dispatcher.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, parent});
            return;
        }
        // Re-measure and re-layout the parent at its current size
        if (null != parent) {
            // EXACTLY at the parent's current measured size keeps the parent's own size while its
            // children, including this tab with its new label width, are measured again. Layout at
            // the current bounds then places them. A null parent, as before attachment, skips this
            // step.
            parent.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), MeasureSpec.EXACTLY));
            parent.layout(parent.getLeft(), parent.getTop(), parent.getRight(),
                    parent.getBottom());
        }
    }

    public void changeOptionToCloseStatus() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        tabSubView.changeOptionToCloseStatus();
    }

    public void changeOptionToOpenStatus() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        tabSubView.changeOptionToOpenStatus();
    }

    public void selected() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        tabSubView.selected();
    }

    public void setData(JSONObject data) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data});
            return;
        }
        // Null data hides the whole tab and leaves the sub view and tag image as they were.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        tabSubView.setData(data);
        // dTagPic2020 wins when present; otherwise tagPic2020 is used.
        String tagPic = data.getString("dTagPic2020");
        if (TextUtils.isEmpty(tagPic)){
            tagPic = data.getString("tagPic2020");
        }
        // The URL is set even when empty. Visibility then follows it: an empty URL hides the tag,
        // and any other value shows it.
        tagImageView.setImageUrlSkipAutoSize(tagPic);
        if (TextUtils.isEmpty(tagPic)){
            tagImageView.setVisibility(GONE);
        }else {
            tagImageView.setVisibility(VISIBLE);
        }

    }

    public void unselected() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        tabSubView.unselected();
    }
}
