/*
 * Widget node for a video element. Its attribute setters store the cover, play mode, title, video
 * URL, duration and aspect ratio, and onCreateView supplies a ZenvelixDXFeedsVideoView.
 * onRenderView pushes the stored values, plus the size from the layout params, into that view
 * through setView. onClone copies every stored field, so a cloned node renders the same video.
 * Each method first offers the call to the static $surgeonFlag and skips its own body when that
 * hook takes it.
 */
package com.taobao.trip.home.dinamicx.widgetnode;

import android.content.Context;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.multimedia.dinamicx.dxview.ZenvelixDXFeedsVideoView;

import mivevan.android.location.countrydetector.CountryDetector;

/**
 * Video widget that collects its attributes and hands them to a ZenvelixDXFeedsVideoView when
 * rendered.
 */
public class DXZenvelixHomePageVideoViewWidgetNode extends DXWidgetNode {

    private static transient ISurgeon $surgeonFlag;
    private String coverUrl;
    private int playMode;
    private String title;
    private String videoUrl;
    private int duration;
    private double aspectRatio;

    @Override
    public DXWidgetNode build(Object builderParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, builderParams});
        }
        // The new node has default fields (null strings, 0 and 0.0) until its attributes are set.
        return new DXZenvelixHomePageVideoViewWidgetNode();
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, view, eventId});
            return;
        }
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean isOnlyCloneProperty) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, oldWidgetNode, isOnlyCloneProperty});
            return;
        }
        // Fields are copied only from a node of this same type; any other source leaves this node
        // unchanged, including the base properties.
        if (oldWidgetNode != null && oldWidgetNode instanceof DXZenvelixHomePageVideoViewWidgetNode) {
            super.onClone(oldWidgetNode, isOnlyCloneProperty);
            DXZenvelixHomePageVideoViewWidgetNode node = (DXZenvelixHomePageVideoViewWidgetNode) oldWidgetNode;
            this.coverUrl = node.coverUrl;
            this.playMode = node.playMode;
            this.title = node.title;
            this.videoUrl = node.videoUrl;
            this.duration = node.duration;
            this.aspectRatio = node.aspectRatio;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        // onRenderView casts its view to this type, so the view it receives has to be the one
        // created here.
        return new ZenvelixDXFeedsVideoView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, view});
            return;
        }
        super.onRenderView(context, view);
        // The cast holds because onCreateView creates this class; any other view type would throw
        // ClassCastException here.
        ZenvelixDXFeedsVideoView videoView = (ZenvelixDXFeedsVideoView) view;

        // Width and height come straight from the layout params, so MATCH_PARENT or WRAP_CONTENT
        // arrive as the framework constants -1 and -2 rather than as pixel sizes.
        int expectWidth = videoView.getLayoutParams().width;
        int expectHeight = videoView.getLayoutParams().height;
        // True for every region status except 1; for status 1 the sixth setView argument is false.
        boolean regionStatus = 1 != CountryDetector.getInstance().getRegionStatus();
        // setView runs on every render, so attributes changed since the last render reach the view
        // the next time this node renders.
        videoView.setView(
                expectWidth,
                expectHeight,
                videoUrl,
                true,
                false,
                regionStatus,
                true,
                coverUrl,
                aspectRatio
        );
    }

    @Override
    protected void onSetDoubleAttribute(long key, double value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, key, value});
            return;
        }
        // Only this key sets aspectRatio; every other double key goes to DXWidgetNode.
        if (key == -1444897528015378505L) {
            this.aspectRatio = value;
        } else {
            super.onSetDoubleAttribute(key, value);
        }
    }

    @Override
    protected void onSetIntAttribute(long key, int value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, key, value});
            return;
        }
        // The first key sets playMode and the second sets duration; any other int key goes to the
        // superclass.
        if (key == -2965639882646254469L) {
            this.playMode = value;
        } else if (key == 6628416522563842593L) {
            this.duration = value;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long key, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, key, value});
            return;
        }
        // Three keys map to coverUrl, title and videoUrl; an unknown key falls through to the
        // superclass.
        if (key == 1756289496339923034L) {
            this.coverUrl = value;
        } else if (key == 5435952498458972235L) {
            this.title = value;
        } else if (key == 7344459856848172626L) {
            this.videoUrl = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    public static class Builder implements IDXBuilderWidgetNode {

        private static transient ISurgeon $surgeonFlag;

        @Override
        public DXWidgetNode build(Object builderParams) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, builderParams});
            }
            // Each build returns a new node with default fields; its attributes arrive later
            // through the setters above.
            return new DXZenvelixHomePageVideoViewWidgetNode();
        }
    }

}
