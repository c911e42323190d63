/*
 * Builds a vertical tile for one zone tool, with an icon above a name. setData copies the bean
 * into fields, picks the app URL over the H5 URL and fills the fallback keys. It then calls
 * setNameAndIcon, which shows either the expansion variant or the default one and reports
 * exposure. gotoNewPage and trackExpansionCommitEvent read the same fields later, so they depend
 * on setData having run with non-null data first.
 */
package com.taobao.trip.usercenter.home.view.subview.mytools;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import mivevan.android.uniapi.UniApi;

import app.util.LowerCaseAppender;
import app.util.StringBuilderFactory2;
import app.util.StringPair;

public class ZoneToolsItem extends LinearLayout {

    /**
     * Tool tracking key. It is never left empty after a non-null setData, because it falls back to
     * "TooldkEmpty".
     */
    private String dk;
    /**
     * Comes from the bean's exType flag and gates the expansion variant through canExpansion.
     */
    private boolean expandable;
    /**
     * Tracking key for the expansion variant, with the same "TooldkEmpty" fallback as dk.
     */
    private String expandSpm;
    private String expansionIconName;
    private String expansionIconUrl;
    private ZenvelixImageView iconView;
    private String iconUrl;
    private String name;
    private TextView nameView;
    private String url;

    // Hot-patch hook: when a patch is registered, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public ZoneToolsItem(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Returns the stored flag, which stays false until a non-null setData sets it.
     */
    public boolean canExpansion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this})).booleanValue();
        }
        return this.expandable;
    }

    public void gotoNewPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // dk is the tracking key; the SPM argument is built by LowerCaseAppender from dk and a
        // builder seeded with the shared tools prefix.
        OpenPageHelper.openPageWithUT(this, getContext(), this.url, this.dk, LowerCaseAppender.appendLowerCase(this.dk, StringBuilderFactory2.newBuilder("181.8844147.tools.")), null);
    }

    /**
     * Null data only hides the tile with INVISIBLE, keeping its layout slot. Every earlier field
     * value stays in place.
     */
    public void setData(UserCenterHomeData.MyZoneToolListBean mData, boolean hasLogin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, mData, Boolean.valueOf(hasLogin)});
        } else if (mData == null) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            this.expansionIconUrl = mData.expansionIconUrl;
            this.expansionIconName = mData.expansionIconName;
            this.expandSpm = mData.expandSpmd;
            this.expandable = mData.exType;
            this.name = mData.getToolIconName();
            this.iconUrl = mData.getToolIconUrl();
            this.dk = mData.getToolDK();
            if (!TextUtils.isEmpty(mData.getToolAppUrl())) {
                this.url = mData.getToolAppUrl();
            } else {
                this.url = mData.getToolH5Url();
            }
            // These fallbacks keep the later toLowerCase calls on expandSpm and dk from meeting
            // null. Example: a missing dk ends up as the suffix "tooldkempty".
            if (TextUtils.isEmpty(this.expandSpm)) {
                this.expandSpm = "TooldkEmpty";
            }
            if (TextUtils.isEmpty(this.dk)) {
                this.dk = "TooldkEmpty";
            }
            setNameAndIcon(hasLogin);
        }
    }

    /**
     * Can be called again, for example when login state changes, to swap the icon and name. It
     * relies on dk and expandSpm having been set by setData.
     */
    public void setNameAndIcon(boolean hasLogin) {
        String spm;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, Boolean.valueOf(hasLogin)});
            return;
        }
        // The expansion variant is shown only when all four conditions hold: the tile is
        // expandable, the user is logged in, and both the expansion icon URL and the expansion
        // name are non-empty. Example: expandable but logged out falls to the default icon and the
        // dk-based SPM.
        if (!(!canExpansion() || !hasLogin || TextUtils.isEmpty(this.expansionIconUrl) || TextUtils.isEmpty(this.expansionIconName))) {
            this.iconView.setImageUrl(this.expansionIconUrl);
            this.nameView.setText(this.expansionIconName);
            spm = this.expandSpm.toLowerCase();
        } else {
            this.iconView.setImageUrl(this.iconUrl);
            this.nameView.setText(this.name);
            spm = this.dk.toLowerCase();
        }
        // Each call reports exposure, so calling it again after a login change reports the new
        // variant's SPM.
        UserCenterExposureUtils.exposure("181.8844147.tools." + spm, this);
    }

    public void trackExpansionCommitEvent(boolean isLogin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, Boolean.valueOf(isLogin)});
            return;
        }
        // Logged in picks dk and logged out picks expandSpm. Either way the value is lowercased,
        // then passed as the click name and, through StringPair.concatPair, together with the
        // tools prefix.
        String spm = (isLogin ? this.dk : this.expandSpm).toLowerCase();
        UniApi.g().uploadClickProps(this, spm, null, StringPair.concatPair("181.8844147.tools.", spm));
    }

    public ZoneToolsItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoneToolsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // One adapted size is used for both width and height, and FIT_XY stretches the image to
        // fill that square.
        int iconSize = UnitUtils.px2adapterPx(context, 60);
        // Bottom padding only, leaving space under the name text.
        setPadding(0, 0, 0, UnitUtils.px2adapterPx(context, 10));
        // 1 is VERTICAL, which places the icon above the name.
        setOrientation(1);
        setGravity(Gravity.CENTER);
        this.iconView = new ZenvelixImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.iconView, iconParams);
        this.nameView = new TextView(context);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-2, -2);
        // Top margin separates the name from the icon; text size uses unit 0, meaning raw pixels
        // after adaptation.
        params3.setMargins(0, UnitUtils.px2adapterPx(context, 12), 0, 0);
        this.nameView.setTextColor(Color.parseColor("#666666"));
        this.nameView.setTextSize(0, UnitUtils.px2adapterPx(context, 26));
        addView(this.nameView, params3);
    }
}
