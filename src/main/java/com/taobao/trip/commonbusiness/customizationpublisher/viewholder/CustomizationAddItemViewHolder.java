/*
 * Builds and binds the "add" tile of the customization publisher's media grid. getInstance
 * inflates the add-item layout and wraps it in a holder that keeps the listener and an add type.
 * onBindData later stores the position and host activity, and for an "image" or "video" type it
 * calls bindAddButton to set the tile's icon, caption and click handler. Each entry point first
 * asks the shared $surgeonFlag hook whether it handles that key; if so, the arguments are
 * forwarded and the local body is skipped.
 */
package com.taobao.trip.commonbusiness.customizationpublisher.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnGridItemClickLitener;
import com.taobao.trip.commonbusiness.commonpublisher.view.WHRelativeLayout;
import com.taobao.trip.commonbusiness.customizationpublisher.ui.FliggyCustomizationPublisherActivity;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class CustomizationAddItemViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;
    private OnGridItemClickLitener mListener;
    public View mView;
    /**
     * Replaced on every bind; bindAddButton only configures the tile when this is a
     * FliggyCustomizationPublisherActivity.
     */
    private Activity mActivity;
    private WHRelativeLayout rlAdd;
    private IconFontTextView iftvPhoto;
    private TextView tvPhoto;
    private ImageView imagePhoto;
    /**
     * Chooses the branch in onBindData. A null value makes the switch throw NullPointerException,
     * and any value other than "image" or "video" leaves the tile unconfigured.
     */
    private String mAddType;
    private int mPosition;

    private CustomizationAddItemViewHolder(View itemView, OnGridItemClickLitener listener, String addType) {
        super(itemView);
        mView = itemView;
        mListener = listener;
        mAddType = addType;

        ISurgeon surgeon = $surgeonFlag;
        // When the hook handles key "5", the view lookups and styling below never run, so the
        // widget fields stay null.
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, itemView});
            return;
        }
        rlAdd = mView.findViewById(R.id.rl_add);
        iftvPhoto = mView.findViewById(R.id.iftv_photo);
        tvPhoto = mView.findViewById(R.id.tv_photo);
        imagePhoto = mView.findViewById(R.id.image_photo);
        // Caption styling is fixed once per holder: grey text at size 12 (scaled pixels), with the
        // icon-font view hidden and the plain image view shown.
        tvPhoto.setTextColor(Color.parseColor("#919499"));
        tvPhoto.setTextSize(12);
        iftvPhoto.setVisibility(View.GONE);
        imagePhoto.setVisibility(View.VISIBLE);
    }

    public static RecyclerView.ViewHolder getInstance(ViewGroup parent, OnGridItemClickLitener listener,
                                                      String addType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent, listener,
                    addType});
        }
        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // passed so the layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commonbiz_publisher_media_add_item,
                parent, false);
        return new CustomizationAddItemViewHolder(view, listener, addType);
    }

    private void bindAddButton(final boolean isImage, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, isImage, position});
            return;
        }
        // For any other activity type nothing is set and no listener is attached, so the tile
        // keeps whatever an earlier bind left on it.
        if (mActivity instanceof FliggyCustomizationPublisherActivity) {
            // Only the first cell of a new post (mContentId null) offers both media kinds. For
            // example, position 0 with no content id gets the image/video caption, while position
            // 0 with a content id, or any position from 1 up, gets the image-only caption.
            if (position == 0 && ((FliggyCustomizationPublisherActivity) mActivity).mContentId == null) {
                iftvPhoto.setText(R.string.icon_paizhao1);
                tvPhoto.setText("上传图片/视频");
            } else {
                iftvPhoto.setText(R.string.icon_shexiangjix);
                tvPhoto.setText("上传图片");
            }

            // Each bind installs a fresh listener that captures this bind's isImage, so a recycled
            // holder routes clicks by its current type.
            rlAdd.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon clickSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(clickSurgeon, "1")) {
                        clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // With no listener a tap does nothing.
                    if (mListener != null) {
                        if (isImage) {
                            mListener.onClickAddImageItem(v);
                        } else {
                            mListener.onClickAddVideoItem(v);
                        }
                    }
                }
            });
        }
    }

    public void onBindData(int position, Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, position, activity});
            return;
        }
        mPosition = position;
        mActivity = activity;

        ISurgeon bindSurgeon = $surgeonFlag;
        // Key "3" replaces only the type dispatch; position and activity are already stored above,
        // so later clicks and binds still see them.
        if (InstrumentAPI.support(bindSurgeon, "3")) {
            bindSurgeon.surgeon$dispatch("3", new Object[]{this, position});
        } else {
            switch (mAddType) {
                case "image":
                    bindAddButton(true, position);
                    break;
                case "video":
                    bindAddButton(false, position);
                    break;
            }
        }
    }
}
