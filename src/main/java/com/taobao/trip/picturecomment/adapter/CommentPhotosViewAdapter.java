/*
 * Shows thumbnails in a grid, either for a list of image URLs or for one video URL. Each setter
 * empties the list, refills it and refreshes the views. The videoMode flag, set by whichever
 * setter ran last, decides whether the play icon shows. It also decides which listener callback a
 * tap on a thumbnail calls.
 */
package com.taobao.trip.picturecomment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvelix.commonui.widget.CornerMaskZenvelixImageView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommentPhotosViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> imageUrls = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    /**
     * True only after setVideoUrl and reset by setImageUrls. The click handler reads it when the
     * tap happens, not when the cell was bound.
     */
    private boolean videoMode = false;

    public CommentPhotosViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Entries are copied into this adapter's own list, so later changes to the caller's list are
     * not seen until this is called again.
     */
    public void setImageUrls(List<String> imageUrls) {
        videoMode = false;
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Leaves exactly one entry, so getCount returns 1 and the grid shows a single cell with the
     * play icon.
     */
    public void setVideoUrl(String videoUrl) {
        videoMode = true;
        imageUrls.clear();
        imageUrls.add(videoUrl);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is. Every per-cell property below is set again on each bind
        // so no state from an earlier position is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_select_comment_each_picture, null);
        }
        CornerMaskZenvelixImageView imageView = (CornerMaskZenvelixImageView) convertView.findViewById(R.id.fiv_each_picture);
        ImageView videoIcon = (ZenvelixImageView) convertView.findViewById(R.id.iftv_play_icon);
        if (videoMode) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
        imageView.setRadius(3);
        // Stores the position under a key equal to the view's own id. The view handed to
        // onImageClick or onVideoClick therefore carries its position.
        imageView.setTag(imageView.getId(), position);
        imageView.setFadeIn(true);
        imageView.setPlaceHoldImageResId(R.drawable.img_default_product_covor);
        imageView.setImageUrl(imageUrls.get(position));
        // A new listener replaces the old one on every bind. It looks up itemClickListener at tap
        // time, so a listener set after binding still receives clicks.
        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (itemClickListener != null) {
                    if (videoMode) {
                        itemClickListener.onVideoClick(v);
                    } else {
                        itemClickListener.onImageClick(v);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Only one of the two methods is called per tap, chosen by the current mode.
     */
    public interface OnItemClickListener {
        public void onImageClick(View v);

        public void onVideoClick(View v);
    }
}
