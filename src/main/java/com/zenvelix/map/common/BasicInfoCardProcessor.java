/*
 * Builds the basic info card view for CommonMapParams by inflating one layout and filling its
 * fields. Each text, price, image and arrow element is hidden when its value is empty, so the card
 * shrinks to the content it actually has. When a jump URL is present, a right arrow appears and
 * the header becomes clickable, passing the URL to UniApi.
 */
package com.zenvelix.map.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

public class BasicInfoCardProcessor extends InfoCardProcessor<CommonMapParams> {

    @Override
    public View createInfoCardView(final Activity activity, CommonMapParams params) {
        // Inflated with no parent and not attached, so the caller decides where the card is
        // placed.
        View view = activity.getLayoutInflater().inflate(R.layout.common_map_info_layout, null, false);

        // Title, subtitle and description follow the same rule in bindText: a null or empty value
        // makes the view GONE.
        bindText(params.getTitle(), view, R.id.tv_common_map_title);
        bindText(params.getSubTitle(), view, R.id.tv_common_map_subtitle);
        bindText(params.getDesc(), view, R.id.tv_common_map_desc);
        String detailInfo = params.getDetailInfo();
        // The cast requires the layout to declare this id as an EllipsizingTextView; long detail
        // text is capped at three lines ending in an ellipsis.
        final EllipsizingTextView detailTextView = (EllipsizingTextView) view.findViewById(R.id.tv_common_map_detail_info);
        if (TextUtils.isEmpty(detailInfo)) {
            detailTextView.setVisibility(View.GONE);
        } else {
            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText(detailInfo);
            detailTextView.setMaxLines(3);
            detailTextView.setEllipsize(TextUtils.TruncateAt.END);
        }

        String price = params.getPrice();
        View pricecontainer = view.findViewById(R.id.container_common_map_price);
        if (TextUtils.isEmpty(price)) {
            // Hides the whole price container, not just the price text.
            pricecontainer.setVisibility(View.GONE);
        } else {
            pricecontainer.setVisibility(View.VISIBLE);
            TextView priceView = pricecontainer.findViewById(R.id.tv_common_map_price);
            priceView.setText(price);
        }

        String img = params.getTitleImg();
        ZenvelixImageView icon = (ZenvelixImageView) view.findViewById(R.id.img_common_map_titleimg);
        if (TextUtils.isEmpty(img)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            // The image is loaded from the URL string.
            icon.setImageUrl(img);
        }

        final String jumpUrl = params.getJumpUrl();
        View arrow = view.findViewById(R.id.img_common_map_right_arrow);
        // Without a URL the header gets no click listener, so it is not clickable.
        if (TextUtils.isEmpty(jumpUrl)) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
            // Only the header container reacts to clicks, not the whole card.
            view.findViewById(R.id.container_common_map_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UniApi.f().e(activity, jumpUrl, null);
                }
            });
        }


        return view;
    }

    private void bindText(String content, View parentView, int viewId) {
        TextView imageView = parentView.findViewById(viewId);
        // TextUtils.isEmpty is true for both null and "", so either hides the view.
        if (TextUtils.isEmpty(content)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setText(content);
        }
    }
}
