/*
 * Shows a marketing block with an optional tag text, a tag image and a corner superscript image,
 * all driven by adapter fields. fillViews reads "itemTag", "itemTagImage" and "iconName". The
 * superscript falls back to the tag image URL when no icon is given. setRootView looks up every
 * child view that fillViews touches, so it must run first.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyNewUtils;

public class ZenvelixBuyMarketingView extends ZenvelixBuyBaseViewHolder2 {
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
            @Override
            public AbsViewHolder create(ViewEngine viewEngine) {
                return new ZenvelixBuyMarketingView(viewEngine);
            }
        };

    /**
     * The superscript is the corner badge image.
     */
    protected ZenvelixImageView superscriptImage;        //角标
    protected TextView tagText;                        //标示文字
    protected LinearLayout tagContainer;            //标示容器
    protected ZenvelixImageView tagImage;                //标示图片
    protected TextView blockTitle;
    protected ImageView arrowImage;


    public ZenvelixBuyMarketingView(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public View getCornerTarget() {
        return mRootView;
    }

    /**
     * If fields are null, fillViews returns at once, leaving whatever the previous bind showed.
     */
    @Override
    protected void fillViews() {
        if (adapter.getFields() == null) {
            return;
        }
        // Children added to the tag container are cleared on each bind.
        tagContainer.removeAllViews();
        setTextOrHide(tagText, adapter.getFields().getString("itemTag"), true);
        String imgUrl = adapter.getFields().getString("itemTagImage");
        // The width is computed for an 18dp tall image. The tag image shows only when the URL is
        // non-empty and this width is positive, and the width is then applied to its layout
        // params.
        int imgWidth = ZenvelixBuyNewUtils.calcImageWidth(imgUrl, UIUtils.dip2px(18), 0);
        if (!TextUtils.isEmpty(imgUrl) && imgWidth > 0) {
            tagImage.getLayoutParams().width = imgWidth;
            tagImage.setImageUrlSkipAutoSize(imgUrl);
            tagImage.setVisibility(View.VISIBLE);
        } else {
            tagImage.setVisibility(View.GONE);
        }
        // "iconName" wins over "itemTagImage". When only the latter is set, the same URL appears
        // both as the tag image and as the superscript.
        if(!TextUtils.isEmpty(adapter.getFields().getString("iconName"))){
            superscriptImage.setImageUrl(adapter.getFields().getString("iconName"));
            superscriptImage.setVisibility(View.VISIBLE);
        }
        else if (!TextUtils.isEmpty(adapter.getFields().getString("itemTagImage"))) {
            superscriptImage.setImageUrl(adapter.getFields().getString("itemTagImage"));
            superscriptImage.setVisibility(View.VISIBLE);
        } else {
            superscriptImage.setVisibility(View.GONE);
        }

    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.layout_zenvelix_buy_marketing, viewGroup, false);
    }

    @Override
    protected void setRootView(View rootView) {
        super.setRootView(rootView);
        // These ids must exist in layout_zenvelix_buy_marketing, or the fields stay null and
        // fillViews fails.
        if (rootView != null) {
            tagText = (TextView) rootView.findViewById(R.id.tv_zenvelix_buy_marketing_tag);
            tagContainer = (LinearLayout) rootView.findViewById(R.id.ll_zenvelix_buy_marketing_container);
            superscriptImage = (ZenvelixImageView) rootView.findViewById(R.id.tv_zenvelix_buy_marketing_superscrip_tag);
            RelativeLayout actionContainer = (RelativeLayout) rootView.findViewById(R.id.rl_zenvelix_buy_marketing_container);
            blockTitle = (TextView) rootView.findViewById(R.id.tv_zenvelix_buy_marketing_block_title);
            arrowImage = (ImageView) rootView.findViewById(R.id.iv_zenvelix_buy_marketing_arrow);
            tagImage = (ZenvelixImageView) rootView.findViewById(R.id.tv_zenvelix_buy_marketing_image_tag);
        }
    }
}
