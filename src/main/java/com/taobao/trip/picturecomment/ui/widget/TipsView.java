/*
 * A dismissible tip banner. The constructors inflate the layout and find the tag, more, content
 * and close views. Callers fill the lazily created Config through its chained setters, then call
 * resetData to push it onto the views. Each text view appears only when its text is non-empty, and
 * a non-empty url makes the whole banner open a web page on tap. The close button sets hasClosed,
 * which hides the banner on this and every later resetData until setHasClosed(false); Config edits
 * show only after the next resetData.
 */
package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;

import mivevan.android.uniapi.UniApi;

public class TipsView extends FrameLayout {

    public TipsView(Context context) {
        super(context);
        initView(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private TextView tagView;
    private TextView moreView;
    private TextView contentView;
    private View closeView;

    /**
     * Shared by all three constructors. The content text is capped at half the screen width using
     * integer math: on a 1080 px wide screen, 1080 * 5 / 10 = 540 px.
     */
    private void initView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.photo_select_tips_view, this, true);
        contentView = findViewById(R.id.photo_select_tips_view_content);
        contentView.setMaxWidth(UIDataTools.getScreenWidth(context) * 5 / 10);
        tagView = findViewById(R.id.photo_select_tips_view_tag);
        moreView = findViewById(R.id.photo_select_tips_view_more);
        closeView = findViewById(R.id.photo_select_tips_view_close);
    }

    private Config config;
    /**
     * Once true, resetData hides the whole view whatever the config holds; setHasClosed is the
     * only place that changes it.
     */
    private boolean hasClosed = false;

    /**
     * Creates the Config on the first call and returns that same instance afterwards, so its
     * setters edit the data that resetData reads.
     */
    public Config getConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Config) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        if (null == config) {
            config = new Config();
        }
        return config;
    }

    public void resetData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }

        // A null config means getConfig was never called. Either case hides the banner and skips
        // all listener setup below.
        if (null == config || hasClosed) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(config.tagText)) {
            tagView.setVisibility(VISIBLE);
            tagView.setText(config.tagText);
        } else {
            tagView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(config.moreText)) {
            moreView.setVisibility(VISIBLE);
            moreView.setText(config.moreText);
        } else {
            moreView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(config.contentText)) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(config.contentText);
        } else {
            contentView.setVisibility(GONE);
        }

        // With an empty url the banner is set non-clickable; with a url it becomes clickable and
        // gets a fresh listener.
        if (!TextUtils.isEmpty(config.url)) {
            this.setClickable(true);
            setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    Bundle t = new Bundle();
                    // config.url is read when the tap happens, not when the listener is made, so
                    // the page opened follows the url held at tap time.
                    t.putString("url", config.url);
                    UniApi.getNavigator().openPage(v.getContext(), "page://act_webview", t);
                }
            });
        } else {
            this.setClickable(false);
        }


        // Registered again on each resetData, replacing the previous listener. A tap calls
        // setHasClosed(true), which reruns resetData and hides the banner.
        closeView.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                setHasClosed(true);
            }
        });
    }

    /**
     * Stores the flag and reapplies the config at once, so passing false after a close shows the
     * banner again as long as a config exists.
     */
    public void setHasClosed(boolean hasClosed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, hasClosed});
            return;
        }
        this.hasClosed = hasClosed;
        resetData();
    }

    /**
     * A non-static inner class, so each instance needs an outer TipsView, as getConfig provides.
     * Every setter returns this for chaining.
     */
    public class Config {
        private static transient ISurgeon $surgeonFlag;
        private String tagText;
        private String moreText;
        private String contentText;
        private String url;

        public Config setTagText(String tagText) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Config) surgeon.surgeon$dispatch("2", new Object[]{this, tagText});
            }
            this.tagText = tagText;
            return this;
        }

        public Config setMoreText(String moreText) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Config) surgeon.surgeon$dispatch("1", new Object[]{this, moreText});
            }
            this.moreText = moreText;
            return this;
        }

        public Config setContentText(String contentText) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Config) surgeon.surgeon$dispatch("3", new Object[]{this, contentText});
            }
            this.contentText = contentText;
            return this;
        }

        public Config setUrl(String url) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Config) surgeon.surgeon$dispatch("4", new Object[]{this, url});
            }
            this.url = url;
            return this;
        }
    }

    private static transient ISurgeon $surgeonFlag;
}
