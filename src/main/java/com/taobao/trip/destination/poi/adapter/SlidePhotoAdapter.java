/*
 * Shows photos as square tiles a quarter of the screen wide, each one a ZenvelixImageView created
 * in code. onCreateViewHolder wraps a bare image view set to center-crop with a default drawable
 * for placeholder and error. onBindViewHolder computes the side length, applies it to the layout
 * params and then shows or hides the image depending on the URL. Locally the item count is 0 and
 * the URL comes only from the ISurgeon hook under key 2, so all content comes through the hook.
 */
package com.taobao.trip.destination.poi.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.zenvelix.commonui.utils.UIDataTools;

import mivevan.android.context.StaticContext;

public class SlidePhotoAdapter extends RecyclerView.Adapter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public int getItemCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this, position});
        }
        // The type is used only to pick margins in onBindViewHolder; locally getItemCount() - 1 is
        // -1, so position 0 is type 0 and every other position is type 1.
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, holder, position});
            return;
        }
        int type = getItemViewType(position);
        // Four tiles per screen width with no side margins: a width of 1080 gives sides of 270,
        // and integer division drops remainders, so 1082 also gives 270.
        int num = 4;
        int leftMargin = 0;
        int rightMargin = 0;

        // Key 7 lets the hook take over the whole sizing step, and key 8 only the width
        // calculation.
        ISurgeon sizeSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(sizeSurgeon, "7")) {
            sizeSurgeon.surgeon$dispatch("7", new Object[]{this, holder, num, leftMargin, rightMargin, type});
        } else {
            int widthDp;
            ISurgeon widthSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(widthSurgeon, "8")) {
                widthDp = (Integer) widthSurgeon.surgeon$dispatch("8", new Object[]{this, num, leftMargin, rightMargin});
            } else {
                widthDp = (UIDataTools.getScreenWidth(StaticContext.getContext()) - leftMargin - rightMargin) / num;
            }

            // A view created in code has no layout params until it is attached, so new square
            // params are made when they are missing; otherwise the existing ones are resized in
            // place.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(widthDp, widthDp);
            } else {
                layoutParams.width = widthDp;
                layoutParams.height = widthDp;
            }

            // First and last cells get zero margins; middle cells keep whatever margins their
            // params already had.
            if (type == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else if (type == 2) {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            // Setting the params back makes the view lay out again at the new size.
            holder.itemView.setLayoutParams(layoutParams);

        }


        // Without the hook, url stays null and the image is hidden.
        String url = null;
        ISurgeon urlSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(urlSurgeon, "2")) {
            url = (String) urlSurgeon.surgeon$dispatch("2", new Object[]{this, position});
        }

        // The image view is the whole cell, so GONE takes an empty-URL cell out of the layout
        // entirely.
        if (!TextUtils.isEmpty(url)) {
            ((SlideViewHolder) holder).imageView.setVisibility(View.VISIBLE);
            ((SlideViewHolder) holder).imageView.setImageUrl(url);
        } else {
            ((SlideViewHolder) holder).imageView.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("4", new Object[]{this, parent, viewType});
        }
        // No layout is inflated; the image view itself is the item view, and onBindViewHolder sets
        // its size later.
        ZenvelixImageView img = new ZenvelixImageView(parent.getContext());
        return new SlideViewHolder(img);
    }


    class SlideViewHolder extends RecyclerView.ViewHolder {

        private ZenvelixImageView imageView;

        public SlideViewHolder(ZenvelixImageView itemView) {
            super(itemView);
            imageView = itemView;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The same default drawable shows while the image loads and after a failed load.
            int normalImage = R.drawable.ic_element_default;
            imageView.setPlaceHoldImageResId(normalImage);
            imageView.setErrorImageResId(normalImage);
        }
    }
}
