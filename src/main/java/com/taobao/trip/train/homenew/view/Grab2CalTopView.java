/*
 * Top half of the train-home grab-ticket card, showing the current grab order. initViews inflates
 * the layout and caches its children, and render fills them from the grabQuickEntryTab of the
 * response. The button background is a solid color, or a gradient through the colors when the
 * color field holds several comma-separated values. A non-empty link makes the button open that
 * link and log a click event. Nothing changes when the bean or the tab is null.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.DrawableFactory;

public class Grab2CalTopView extends LinearLayout {
    /**
     * Static hook checked first in each method. When it accepts the method's key, the call is
     * forwarded to surgeon$dispatch and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private ZenvelixImageView iconView;

    private TextView dateView;

    private TextView descView;

    /**
     * Holds both the button's background and its click listener; actionView only shows the text.
     */
    private View actionBgView;

    private TextView actionView;

    private View topRoot;

    public Grab2CalTopView(Context context) {
        super(context);
        initViews();
    }

    public Grab2CalTopView(Context paramContext, @Nullable AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initViews();
    }

    public Grab2CalTopView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initViews();
    }

    /**
     * Inflates grab2_home_cal_top into this layout. render relies on every one of these ids
     * existing.
     */
    private void initViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.grab2_home_cal_top, this, true);
        topRoot = view.findViewById(R.id.grab2_top_root);
        iconView = view.findViewById(R.id.grab2_cal_top_icon);
        dateView = view.findViewById(R.id.grab2_from_to_date);
        descView = view.findViewById(R.id.grab2_desc);
        actionBgView = view.findViewById(R.id.grab2_action_bg);
        actionView = view.findViewById(R.id.grab2_action_tv);
    }

    public void render(final ZenvelixTrainHomePageNet.HomePageBean homePageBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, homePageBean});
            return;
        }
        if (homePageBean != null && homePageBean.grabQuickEntryTab != null) {
            iconView.setImageUrl(homePageBean.grabQuickEntryTab.getIcon());
            dateView.setText(homePageBean.grabQuickEntryTab.getOrderInfo());
            descView.setText(homePageBean.grabQuickEntryTab.getStatusDesc());

            // The status color is applied only when one is provided; otherwise descView keeps its
            // current color.
            if (!TextUtils.isEmpty(homePageBean.grabQuickEntryTab.getStatusDescColor())) {
                descView.setTextColor(Color.parseColor(homePageBean.grabQuickEntryTab.getStatusDescColor()));
            }

            if (homePageBean.grabQuickEntryTab.getButton() != null) {
                actionView.setText(homePageBean.grabQuickEntryTab.getButton().getText());
                int radius = Utils.dip2px(getContext(), 16.0F);
                // An empty background color leaves the current background of actionBgView
                // untouched.
                if (!TextUtils.isEmpty(homePageBean.grabQuickEntryTab.getButton().getBackgroundColor())) {
                    // Comma-separated values become a gradient, so "#FF5000,#FF9000" gives two
                    // color stops. split does not trim, so each piece must be a color string that
                    // Color.parseColor accepts.
                    if (homePageBean.grabQuickEntryTab.getButton().getBackgroundColor().contains(",")) {
                        String[] colors = homePageBean.grabQuickEntryTab.getButton().getBackgroundColor()
                                .split(",");
                        if (colors != null && colors.length > 1) {
                            int[] colorInts = new int[colors.length];
                            // A parse failure ends the loop and the exception is swallowed.
                            // Entries from the failing one onward stay 0, which is fully
                            // transparent, and the gradient is still applied with those entries.
                            try {
                                int i = 0;
                                for (String color : colors) {
                                    colorInts[i] = Color.parseColor(color);
                                    i++;
                                }
                            } catch (Exception ex) {
                            }
                            if (colorInts.length > 1) {
                                GradientDrawable shape = new GradientDrawable();
                                shape.setColors(colorInts);
                                shape.setCornerRadius(radius);
                                actionBgView.setBackground(shape);
                            }
                        }
                    } else {
                        // A single value becomes a solid fill with the same 16dp corners. A
                        // malformed value makes parseColor throw here.
                        GradientDrawable shape =
                                DrawableFactory.createColoredDrawable(Color.parseColor(homePageBean.grabQuickEntryTab.getButton()
                                        .getBackgroundColor()));
                        shape.setCornerRadius(radius);
                        actionBgView.setBackground(shape);
                    }
                }

                // The listener is set only for a non-empty link. Each click reads the link again,
                // opens it with no extra bundle, and logs homeGrabOrderBtn with the link as a
                // property.
                if (!TextUtils.isEmpty(homePageBean.grabQuickEntryTab.getButton().getLink())) {
                    actionBgView.setOnClickListener(new OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View v) {
                            ISurgeon surgeon1 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon1, "1")) {
                                surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                                return;
                            }
                            UniApi.getNavigator()
                                    .openPage(getContext(), homePageBean.grabQuickEntryTab.getButton().getLink(),
                                            null);
                            HashMap<String, String> p = new HashMap<>();
                            p.put("url", homePageBean.grabQuickEntryTab.getButton().getLink());
                            UniApi.getUserTracker().uploadClickProps(v, "homeGrabOrderBtn", p, "181.7406756.grabOrder.click");
                        }
                    });
                }
            }
        }
    }
}
