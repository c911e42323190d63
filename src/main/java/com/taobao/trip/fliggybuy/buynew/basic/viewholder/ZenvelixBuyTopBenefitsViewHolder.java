/*
 * Shows a carousel of benefit rows built from a JSON string held in the component's "text" field.
 * fillViews parses that string into the nested bean classes and inflates one row per benefit into
 * a ViewFlipper. It records an exposure for each benefit whose flag is unset and starts
 * auto-flipping when there is more than one row. The root is hidden whenever parsing fails or the
 * list is empty. Tapping a row whose detail object passes isBenefitDetailLegal records a click,
 * and openBenefitDetail then opens a Flutter dialog page with that detail as JSON.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.fliggybuy.biz.flight.utils.SpmFlightUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;

import mivevan.android.uikit.iconfont.IconFontTextView;
import mivevan.android.uikit.image.ZenvelixImageView;

import java.io.Serializable;
import java.util.List;

import app.util.StringBuilderFactory2;
import app.util.StringPair;

public class ZenvelixBuyTopBenefitsViewHolder extends ZenvelixBuyBaseViewHolder2 {
    public ZenvelixBuyTopBenefitsViewHolder(ViewEngine ultronEngine) {
        super(ultronEngine);
    }


    @Override
    public View getCornerTarget() {
        // This holder supplies no corner target, unlike the contact row, which returns its root.
        return null;
    }

    @Override
    protected void fillViews() {
        //data单独渲染的视图
        boolean hasData = false;
        JSONObject fields = this.getFields();
        // A null fields object or an empty "text" value skips all rendering, so hasData stays
        // false and the root is hidden at the end.
        if (fields != null && !TextUtils.isEmpty(fields.getString("text"))) {
            ZenvelixBuyTopBenefitBean zenvelixBuyTopBenefitBean = null;
            // Any parse failure is swallowed and leaves the bean null, so a malformed payload only
            // hides the section.
            try {
                zenvelixBuyTopBenefitBean = JSON.parseObject(fields.getString("text"), ZenvelixBuyTopBenefitBean.class);
            } catch (Throwable e) {
            }
            if (zenvelixBuyTopBenefitBean != null) { //json 解析成功
                List<FlightBenefitCarouselDetailVO> flightBenefitCarouselDetailVOS = zenvelixBuyTopBenefitBean.flightBenefitCarouselDetailVOS;
                if (flightBenefitCarouselDetailVOS != null && flightBenefitCarouselDetailVOS.size() > 0) {
                    hasData = true;
                    //处理viewflipper
                    final ViewFlipper benefitsContainer = mRootView.findViewById(R.id.benefits_container);
                    // Old rows are cleared first, so binding again replaces the carousel rather
                    // than appending duplicate rows.
                    benefitsContainer.removeAllViews();
                    for (final FlightBenefitCarouselDetailVO benefit : zenvelixBuyTopBenefitBean.flightBenefitCarouselDetailVOS) {
                        //初始化滚动一次的组件
                        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.zenvelix_buy_top_benefit_item_view, null);
                        ZenvelixImageView icon = itemView.findViewById(R.id.zenvelix_buy_top_benefit_item_icon);
                        TextView title = itemView.findViewById(R.id.zenvelix_buy_top_benefit_item_title);
                        TextView desc = itemView.findViewById(R.id.zenvelix_buy_top_benefit_item_desc);
                        IconFontTextView arrow = itemView.findViewById(R.id.zenvelix_buy_top_benefit_item_arrow);
                        if (!TextUtils.isEmpty(benefit.icon)) {
                            icon.setImageUrl(benefit.icon);
                            icon.setVisibility(View.VISIBLE);
                        } else {
                            icon.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(benefit.title)) {
                            title.setVisibility(View.VISIBLE);
                            title.setText(benefit.title);
                            // Fake bold is applied through the paint rather than a typeface, so
                            // the title renders bold whatever font the layout sets.
                            title.getPaint().setFakeBoldText(true);
                        } else {
                            title.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(benefit.desc)) {
                            desc.setVisibility(View.VISIBLE);
                            desc.setText(benefit.desc);
                        } else {
                            desc.setVisibility(View.GONE);
                        }
                        JSONObject detailVO = benefit.flightBenefitGroupDisplayVO;
                        // The arrow and the tap handler appear together, and only when the detail
                        // object has a non-empty title and a non-empty flightBenefitDisplayVOS
                        // array.
                        if (isBenefitDetailLegal(detailVO)) {
                            arrow.setVisibility(View.VISIBLE);
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The benefit is read from the loop variable captured at bind
                                    // time, so each row opens its own detail.
                                    openBenefitDetail(benefit.flightBenefitGroupDisplayVO, benefit.code);
                                }
                            });
                        } else {
                            itemView.setOnClickListener(null);
                            arrow.setVisibility(View.GONE);
                        }

                        GradientDrawable bgDrawable = new GradientDrawable();
                        bgDrawable.setCornerRadius(Utils.dip2px(context, 12));
                        bgDrawable.setColor(Color.WHITE);
                        itemView.setBackground(bgDrawable);
                        // A width of -2 is WRAP_CONTENT, and each row's height is fixed at 21dp.
                        benefitsContainer.addView(itemView, new ViewGroup.MarginLayoutParams(-2, Utils.dip2px(context, 21)));
                        //add exposure
                        if (!benefit.exposured) {
                            // The exposure is keyed by a "d_"-prefixed code, so code "A1" is sent
                            // as "d_A1". The flag is set even when there is no presenter, so that
                            // benefit object is never reported afterwards.
                            if (this.getPresenter() != null) {
                                this.getPresenter().trackExposureBySection("top_benefit", SpmFlightUtil.buildEncodedTrackMap(context), "top_benefit",
                                        StringBuilderFactory2.newBuilder("d_").append(benefit.code).toString());
                            }
                            benefit.exposured = true;
                        }
                    }
                    // A single row stays static. With two or more rows the in and out animations
                    // are set and the flipper advances every 2500 ms.
                    if (benefitsContainer.getChildCount() > 1) {
                        Animation inAni = AnimationUtils.loadAnimation(context, R.anim.top_benefit_item_in);
                        Animation outAni = AnimationUtils.loadAnimation(context, R.anim.top_benefit_item_out);
                        benefitsContainer.setInAnimation(inAni);
                        benefitsContainer.setOutAnimation(outAni);
                        benefitsContainer.setFlipInterval(2500);
                        benefitsContainer.startFlipping();
                    }
                }
            }
        }
        // Every path through the method ends here, so the root's visibility always matches whether
        // at least one benefit was rendered.
        mRootView.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // fillViews reads mRootView, so it depends on this method having assigned it first.
        mRootView = (ViewGroup) inflater.inflate(R.layout.zenvelix_buy_top_benefits_view, parent, false);
        //set margin
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        // The 9ap side margins are applied only when the parent supplied margin-capable layout
        // params.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(DXScreenTool.ap2px(context, 9), 0,
                    DXScreenTool.ap2px(context, 9), 0);
            mRootView.setLayoutParams(layoutParams);
        }
        return mRootView;
    }

    /**
     * Builds the arguments for the detail dialog page and opens it with a fade animation.
     */
    void openBenefitDetail(JSONObject dynamicData, String benefitCode) {
        Bundle bundle = new Bundle();
        if (this.getPresenter() != null) {
            // The click is tracked with a plain track map, while the exposure used the encoded
            // map. The spm and page name are added only when a presenter exists.
            this.getPresenter().trackClickWithSpm(mRootView, "top_benefit", SpmFlightUtil.buildTrackMap(context), "top_benefit", StringPair.concatPair("d_", benefitCode));
            bundle.putString("spmAB", this.getPresenter().getTrackUtils().buildSpm());
            bundle.putString("pageName", this.getPresenter().getTrackUtils().getPageName());
        }
        // These flags ask for a transparent dialog-style Flutter page, and flutter_path repeats
        // the path in the page URL.
        bundle.putBoolean("un_flutter", true);
        bundle.putString("flutter_path", "/fbuy/top_benefit_detail_dialog");
        bundle.putBoolean("_fli_background_transparent", true);
        bundle.putBoolean("_fli_dialog", true);
        // The detail object is passed as a JSON string because the bundle carries strings, not
        // JSONObjects.
        bundle.putString("flightBenefitGroupDisplayVO", JSON.toJSONString(dynamicData));
        NavHelper.openPage(context, "page://flutter_view/fbuy/top_benefit_detail_dialog", bundle, NavHelper.Anim.fade);
    }

    /**
     * Returns true only when the object exists, has a non-empty title and has at least one
     * flightBenefitDisplayVOS entry. A detail with a title but an empty array fails, so that row
     * gets no arrow.
     */
    private boolean isBenefitDetailLegal(JSONObject dynamicData) {
        return dynamicData != null && !TextUtils.isEmpty(dynamicData.getString("title")) &&
                dynamicData.getJSONArray("flightBenefitDisplayVOS") != null && dynamicData.getJSONArray("flightBenefitDisplayVOS").size() > 0;
    }


    /**
     * The creator the view engine calls to build a new holder for each component.
     */
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine ultronEngine) {
            return new ZenvelixBuyTopBenefitsViewHolder(ultronEngine);
        }
    };


    /**
     * fastjson binds fields by name, so flightBenefitCarouselDetailVOS must match the key in the
     * "text" JSON.
     */
    public static class ZenvelixBuyTopBenefitBean implements Serializable {
        public List<FlightBenefitCarouselDetailVO> flightBenefitCarouselDetailVOS;
    }

    public static class FlightBenefitCarouselDetailVO implements Serializable {
        /**
         * A runtime-only marker that defaults to false after parsing unless the JSON sets it.
         */
        public boolean exposured = false;
        public String code;
        public String title;
        public String desc;
        public String icon;
        public JSONObject flightBenefitGroupDisplayVO;
    }
}
