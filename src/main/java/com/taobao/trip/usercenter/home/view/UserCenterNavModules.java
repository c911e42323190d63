/*
 * Shows a horizontal strip of three equal-width navigation entries separated by thin vertical
 * dividers, and opens each entry's page when it is tapped. The outer view builds the three inner
 * item views once, then setNavigationModuleData copies each bean's fields into the matching item
 * and calls refreshView to push them into its text views. Each item is its own click listener, so
 * it reads the url, spm and tracking fields that were last copied into it. Each method first
 * checks InstrumentAPI.support for its id and, when supported, hands the call to $surgeonFlag and
 * skips its own body.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonservice.badge.request.BadgeMtopRequestHelper;
import com.taobao.trip.commonservice.badge.request.MtopCallback;
import com.taobao.trip.commonservice.badge.utils.CollectionsUtil;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCenterNavModules extends LinearLayout {
    /**
     * Holds exactly three items, filled in place by index; setNavigationModuleData loops to a
     * fixed 3, so changing the count means changing this size, the constructor loop and that loop
     * together.
     */
    private UserCenterNavModuleItem navItems[] = new UserCenterNavModuleItem[3];
    private static transient ISurgeon $surgeonFlag;

    public UserCenterNavModules(Context context) {
        this(context, null);
    }

    public UserCenterNavModules(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterNavModules(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the instrumentation flag supports id "1", the whole construction is handed off and
        // navItems stay null, so any later call that reaches the normal body of
        // setNavigationModuleData would fail on them.
        if(InstrumentAPI.support($surgeonFlag,"1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,context});
            return;
        }
        setOrientation(HORIZONTAL);
        for(int i=0;i<3;i++){
            navItems[i] = new UserCenterNavModuleItem(context);
            // A divider goes before every item except the first, giving the child order item,
            // line, item, line, item (five children). Each line is 2px wide, 80 adapted px tall
            // and pushed down 20 adapted px.
            if(i != 0){
                View lineView = new View(context);
                LayoutParams layoutParams1 = new LayoutParams(2, UnitUtils.px2adapterPx(context,80));
                layoutParams1.setMargins(0,UnitUtils.px2adapterPx(context,20),0,0);
                lineView.setLayoutParams(layoutParams1);
                lineView.setBackgroundColor(Color.parseColor("#EBEDF0"));
                addView(lineView);
            }
            addView(navItems[i]);
            // The item registers itself, so its onClick reads its own url and tracking fields.
            navItems[i].setOnClickListener(navItems[i]);
        }
        // Three built-in entries are loaded at once, so the strip shows titles and opens pages
        // even before any server data arrives; a later call replaces them.
        ArrayList<UserCenterHomeData.NavigationModuleListBean> fake = new ArrayList<>(3);
        UserCenterHomeData.NavigationModuleListBean item = new UserCenterHomeData.NavigationModuleListBean();
        item.setTitle("品牌会员卡");
        item.setUrl("https://h5.app.example/trip/rx-member/card-list/index.html?_wx_tpl=https%3A%2F%2Fh5.app.example%2Ftrip%2Frx-member%2Fcard-list%2Findex.weex.js&pageId=23721&blackPages=23721");
        UserCenterHomeData.NavigationModuleListBean item2 = new UserCenterHomeData.NavigationModuleListBean();
        item2.setTitle("红包卡券");
        item2.setUrl("https://h5.app.example/trip/wx-redpacket-coupon/list/index.html?_wx_tpl=https%3A%2F%2Fh5.app.example%2Ftrip%2Fwx-redpacket-coupon%2Flist%2Findex.weex.js");
        UserCenterHomeData.NavigationModuleListBean item3 = new UserCenterHomeData.NavigationModuleListBean();
        item3.setTitle("旅行里程");
        item3.setUrl("https://h5.app.example/trip/welfare-center/mileage/index.html");
        fake.add(item);
        fake.add(item2);
        fake.add(item3);
        setNavigationModuleData(fake);
    }

    public void setNavigationModuleData(List<UserCenterHomeData.NavigationModuleListBean> navigationModuleData) {
        if(InstrumentAPI.support($surgeonFlag,"2")){
         $surgeonFlag.surgeon$dispatch("2",new Object[]{this,navigationModuleData});
            return;
        }
        // A null or empty list changes nothing and the previously shown entries stay. Entries past
        // the third are ignored.
        if (navigationModuleData != null && navigationModuleData.size() > 0) {
            for (int i=0;i<3;i++) {
                // Slots with no matching entry are cleared and hidden. INVISIBLE must be set after
                // refreshView, because refreshView makes the item VISIBLE. INVISIBLE rather than
                // GONE keeps the slot's weighted width, so the remaining items do not stretch.
                if(i>= navigationModuleData.size()){
                    navItems[i].clearData();
                    navItems[i].refreshView();
                    navItems[i].setVisibility(View.INVISIBLE);
                }else {
                    UserCenterHomeData.NavigationModuleListBean nav = navigationModuleData.get(i);
                    // A null entry leaves that item with whatever it showed before.
                    if(nav != null){
                        navItems[i].title = nav.getTitle();
                        navItems[i].descTitle = nav.getDesc();
                        navItems[i].descText = nav.getNumber();
                        navItems[i].url = nav.getUrl();
                        navItems[i].nodeId = nav.getNodeId();
                        navItems[i].showPoint = nav.getShowPoint();
                        navItems[i].trackArgs = nav.getTrackArgs();
                        String trackName = nav.getTrackName();
                        // An empty track name falls back to a fixed name, so every item still gets
                        // an spm. Example: track name "Coupon" gives spm
                        // "181.8844147.nav_enter.coupon"; the original casing is kept in
                        // trackName.
                        if(TextUtils.isEmpty(trackName)){
                            trackName = "NaviEnterNoTrackName";
                        }
                        String spm = "181.8844147.nav_enter." + trackName.toLowerCase();
                        navItems[i].spm = spm;
                        navItems[i].trackName = trackName;
                        navItems[i].refreshView();
                        // Exposure is registered once per filled item each time data is set, keyed
                        // by the same spm the click later uses.
                        UserCenterExposureUtils.exposure(spm,navItems[i],navItems[i].trackArgs);
                    }
                }
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * Returns true only for a non-empty string made wholly of ASCII digits. Example: "123" is
     * true, while "", "12a" and "-1" are false because '-' falls outside '0'..'9'.
     */
    public boolean isCorrectNumber(String number) {
        if(InstrumentAPI.support($surgeonFlag,"3")){
          return (boolean) $surgeonFlag.surgeon$dispatch("3",new Object[]{this,number});
        }
        if (TextUtils.isEmpty(number))
            return false;
        for (int i = 0; i < number.length(); i++) {
            char single = number.charAt(i);
            if (single < '0' || single > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * One entry cell: a title row with an optional red dot above a description row. Its
     * package-private fields are written directly by the outer setNavigationModuleData and are
     * read by refreshView and onClick.
     */
    public class UserCenterNavModuleItem extends LinearLayout implements View.OnClickListener {
        String title,descText,descTitle,url,nodeId,showPoint;
        String spm;

        String trackName;
        JSONObject trackArgs;

        TextView tvTag;
        TextView tvTitle;
        TextView tvDescTitle;
        TextView tvDescText;
        private static transient ISurgeon $surgeonFlag;

        public UserCenterNavModuleItem(Context context) {
            this(context, null);
        }

        public UserCenterNavModuleItem(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public UserCenterNavModuleItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            if(InstrumentAPI.support($surgeonFlag,"1")){
                $surgeonFlag.surgeon$dispatch("1",new Object[]{this,context});
                return;
            }
            // Width 0 with weight 1 makes the three items share the strip's width equally after
            // the fixed 2px dividers.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            setLayoutParams(layoutParams);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            // The two builders also assign tvTitle, tvTag, tvDescTitle and tvDescText, so they
            // must run before refreshView is ever called.
            addView(buildTitleViews(context));
            addView(buidDescTitleViews(context));
            // The item stays hidden until refreshView runs with data.
            setVisibility(INVISIBLE);
        }

        public void refreshView() {
            if(InstrumentAPI.support($surgeonFlag,"4")){
                $surgeonFlag.surgeon$dispatch("4",new Object[]{this});
                return;
            }
            tvTitle.setText(title);
            tvDescTitle.setText(descTitle);
            tvDescText.setText(descText);
            // The dot shows only when showPoint equals "true", ignoring case. Any other value,
            // including null, uses GONE, so the dot takes no space and the title stays centred.
            if("true".equalsIgnoreCase(showPoint)){
                tvTag.setVisibility(View.VISIBLE);
            }else{
                tvTag.setVisibility(View.GONE);
            }
            setVisibility(VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if(InstrumentAPI.support($surgeonFlag,"6")){
                $surgeonFlag.surgeon$dispatch("6",new Object[]{this,v});
                return;
            }
            // When the entry has a node id, a mark request is sent with a one-element JSON array,
            // for example ["abc"]. Its callbacks do nothing in their normal path, and the page
            // opens right away without waiting for the reply.
            if(!TextUtils.isEmpty(nodeId)){
                BadgeMtopRequestHelper helper = new BadgeMtopRequestHelper();
                helper.mark(JSON.toJSONString(CollectionsUtil.asArrayList(new String[]{nodeId})), new MtopCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    public void success(Object nodeId) {
                        if(InstrumentAPI.support($surgeonFlag,"1")){
                            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,nodeId});
                        }
                    }

                    public void failed(Object nodeId) {
                        if(InstrumentAPI.support($surgeonFlag,"2")){
                            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,nodeId});
                        }
                    }
                });
            }
            OpenPageHelper.openPageWithUT(this,getContext(),url,trackName,spm,trackArgs);
        }

        public void clearData() {
            if(InstrumentAPI.support($surgeonFlag,"5")){
                $surgeonFlag.surgeon$dispatch("5",new Object[]{this});
                return;
            }
            // Only the displayed texts are reset; url, nodeId, showPoint, spm and the tracking
            // fields keep their previous values.
            title = descText = descTitle = "";
        }

        private LinearLayout buildTitleViews(Context context) {
            if(InstrumentAPI.support($surgeonFlag,"2")){
                return (LinearLayout) $surgeonFlag.surgeon$dispatch("2",new Object[]{this,context});
            }
            // One adapted size sets the dot's width and height, its corner radius (half of it,
            // making a circle) and the title's top padding. The padding pushes the title down by
            // the dot's height, so the TOP-aligned dot sits at the title's upper right.
            int tagSize = UnitUtils.px2adapterPx(context,12);
            LinearLayout linearLayout = new LinearLayout(context);
            LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(0, 0, 0, UnitUtils.px2adapterPx(context, 4));
            linearLayout.setLayoutParams(layoutParams1);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            tvTitle = new TextView(context);
            tvTitle.setMaxLines(1);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            tvTitle.setTextColor(Color.parseColor("#292C33"));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 30));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTitle.setIncludeFontPadding(false);
            tvTitle.setPadding(0,tagSize,0,0);
            linearLayout.addView(tvTitle);
            tvTag = new TextView(context);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#FF294D"));
            int radius = tagSize/2;
            drawable.setCornerRadius(radius);
            tvTag.setBackground(drawable);
            LayoutParams layoutParams = new LayoutParams(tagSize,tagSize);
            layoutParams.gravity = Gravity.TOP;
            // The dot starts INVISIBLE; refreshView later switches it between VISIBLE and GONE.
            tvTag.setVisibility(INVISIBLE);
            linearLayout.addView(tvTag,layoutParams);
            return linearLayout;
        }

        public LinearLayout buidDescTitleViews(Context context) {
            if(InstrumentAPI.support($surgeonFlag,"3")){
                return  (LinearLayout) $surgeonFlag.surgeon$dispatch("3",new Object[]{this,context});
            }
            LinearLayout descTitleViews = new LinearLayout(context);
            LayoutParams descTitleViewsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descTitleViewsParams.setMargins(0, UnitUtils.px2adapterPx(context, 4), 0, 0);
            descTitleViews.setLayoutParams(descTitleViewsParams);
            descTitleViews.setOrientation(LinearLayout.HORIZONTAL);
            descTitleViews.setGravity(Gravity.CENTER);
            tvDescTitle = new TextView(context);
            tvDescTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 24));
            tvDescTitle.setTextColor(Color.parseColor("#919499"));
            tvDescTitle.setMaxLines(1);
            tvDescTitle.setEllipsize(TextUtils.TruncateAt.END);
            // The number text sits right after the description text with a 6 adapted px left
            // margin, drawn in bold orange so it stands out.
            tvDescText = new TextView(context);
            tvDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 24));
            tvDescText.setTextColor(Color.parseColor("#FF7300"));
            tvDescText.setMaxLines(1);
            tvDescText.setEllipsize(TextUtils.TruncateAt.END);
            tvDescText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            LayoutParams descTitleItemLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvDescTitle.setLayoutParams(descTitleItemLayoutParams);
            LayoutParams descTextItemLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descTextItemLayoutParams.setMargins(UnitUtils.px2adapterPx(context, 6), 0, 0, 0);
            tvDescText.setLayoutParams(descTextItemLayoutParams);
            descTitleViews.addView(tvDescTitle);
            descTitleViews.addView(tvDescText);
            return descTitleViews;
        }
    }
}
