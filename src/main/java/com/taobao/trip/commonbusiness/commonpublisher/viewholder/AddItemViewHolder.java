/*
 * Holds the grid tile that starts adding a photo or a video. getInstance inflates the tile layout
 * and builds the holder with its click callback and type string. onBindData stores the position
 * and, for the type "image" or "video", sets the icon, the label and a click handler that forwards
 * to onClickAddImageItem or onClickAddVideoItem. Any other type leaves the tile's text and click
 * handling as inflated. Each method hands its call to surgeon$dispatch when InstrumentAPI.support
 * accepts its key.
 */
package com.taobao.trip.commonbusiness.commonpublisher.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnGridItemClickLitener;
import com.taobao.trip.commonbusiness.commonpublisher.view.WHRelativeLayout;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class AddItemViewHolder extends RecyclerView.ViewHolder {
    private static transient ISurgeon $surgeonFlag;

    private IconFontTextView iftvPhoto;
    /**
     * Selects the tile type, "image" or "video"; it must not be null, since the switch in
     * onBindData throws NullPointerException on a null string.
     */
    private String mAddType;
    private OnGridItemClickLitener mListener;
    private int mPosition;
    public View mView;

    private WHRelativeLayout rlAdd;

    private TextView tvPhoto;

    /**
     * Listener and type are stored before the dispatch check, so they are set even when the view
     * lookups below are skipped.
     */
    private AddItemViewHolder(View view, OnGridItemClickLitener onGridItemClickLitener, String addType) {
        super(view);
        this.mView = view;
        this.mListener = onGridItemClickLitener;
        this.mAddType = addType;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, view});
            return;
        }
        this.rlAdd = (WHRelativeLayout) view.findViewById(R.id.rl_add);
        this.iftvPhoto = (IconFontTextView) view.findViewById(R.id.iftv_photo);
        this.tvPhoto = (TextView) view.findViewById(R.id.tv_photo);
    }

    /**
     * Sets the icon and label for image (true) or video (false), and replaces the click listener.
     * The listener captures isImage, so each click reports the type from the latest bind.
     */
    private void configureAddType(final boolean isImage) {
        TextView textView;
        String label;
        IconFontTextView iconFontTextView;
        int iconRes;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(isImage)});
            return;
        }
        if (isImage) {
            iconFontTextView = this.iftvPhoto;
            iconRes = R.string.icon_paizhao1;
        } else {
            iconFontTextView = this.iftvPhoto;
            iconRes = R.string.icon_shexiangjix;
        }
        iconFontTextView.setText(iconRes);
        if (isImage) {
            textView = this.tvPhoto;
            label = "上传图片";
        } else {
            textView = this.tvPhoto;
            label = "上传视频";
        }
        textView.setText(label);
        this.rlAdd.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                } else if (AddItemViewHolder.this.mListener != null) {
                    if (isImage) {
                        AddItemViewHolder.this.mListener.onClickAddImageItem(view);
                    } else {
                        AddItemViewHolder.this.mListener.onClickAddVideoItem(view);
                    }
                }
            }
        });
    }

    /**
     * Inflates with attachToRoot false, since RecyclerView attaches the holder's view itself; the
     * parent supplies only the layout params and the context.
     */
    public static RecyclerView.ViewHolder getInstance(ViewGroup viewGroup, OnGridItemClickLitener onGridItemClickLitener, String addType) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1") ? (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("1", new Object[]{viewGroup, onGridItemClickLitener, addType}) : new AddItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.commonbiz_publisher_media_add_item, viewGroup, false), onGridItemClickLitener, addType);
    }

    public void onBindData(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        // Position is stored before the second dispatch check, so it is recorded even when that
        // check takes over the type handling.
        this.mPosition = position;
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "3")) {
            surgeon2.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        String addType = this.mAddType;
        // A String switch compares with equals, so case matters: "Image" falls to default and
        // leaves the tile unconfigured.
        switch (addType) {
            case "image":
                configureAddType(true);
                break;
            case "video":
                configureAddType(false);
                break;
            default:
                break;
        }
    }
}
