/*
 * Adapter for PhotoModel items to publish; in add mode it appends one extra trailing cell inflated
 * from an add layout. Photo cells use a ViewHolder with a ZenvelixImageView and a delete icon.
 * Each icon's tag holds its position, and one shared click listener reads the tag and reports it
 * to OnDelPhotoListener. addItem, addItems and delItem change dataList directly and do not call
 * notifyDataSetChanged.
 */
package com.zenvelix.photoselect.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.taobao.trip.photoselect.widget.MBaseAdapter;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;

import java.util.ArrayList;
import java.util.List;

public class PublishAdapter extends MBaseAdapter<PhotoModel> {
    private Context context;


    class ViewHolder {
        ZenvelixImageView image;
        ImageView icDelete;
    }

    LayoutInflater mFlater;

    public PublishAdapter(Context context, ArrayList<PhotoModel> lists) {
        super(context, lists);
        mFlater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Starts true, so a new adapter shows the add cell.
     */
    private boolean addMode = true;

    public boolean isAddMode() {
        return addMode;
    }

    public void setAddMode(boolean add) {
        // Only the flag changes; no redraw is triggered here.
        if (this.addMode != add) {
            this.addMode = add;
        }
    }

    public void addItem(PhotoModel item) {
        dataList.add(item);
    }

    public void addItems(List<PhotoModel> item) {
        dataList.addAll(item);
    }

    /**
     * An out-of-range position returns false and leaves the list unchanged.
     */
    public boolean delItem(int pos) {
        if (pos >= 0 && pos < dataList.size()) {
            dataList.remove(pos);
            return true;
        }
        return false;
    }


    @Override
    public int getCount() {
        // For example, three photos in add mode give four cells, and the last is the add cell.
        return isAddMode() ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public PhotoModel getItem(int position) {
        // Positions at or beyond dataList.size() return null instead of throwing.
        if (position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are deleted.
        return position;
    }

    public interface OnDelPhotoListener {
        void onDel(int pos);
    }

    OnDelPhotoListener mDelListener;

    public void setOnDelPhotoListener(OnDelPhotoListener l) {
        mDelListener = l;
    }




    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        // The add cell is inflated fresh on each call and gets no tag, so the tag check below
        // never treats it as a photo cell when it is recycled.
        if (position == getCount() - 1 && isAddMode()) {
            return mFlater.inflate(R.layout.item_pubish_add, arg2, false);
        }
        ViewHolder holder;
        // Null or untagged views, such as a recycled add cell, are inflated anew with a fresh
        // holder.
        if (view == null || view.getTag() == null) {
            view = mFlater.inflate(R.layout.item_publish, null);
            holder = new ViewHolder();
            holder.icDelete = (ImageView) view.findViewById(R.id.cb_delete);
            // One listener is shared by all cells; it tells them apart by the position stored in
            // the icon's tag.
            holder.icDelete.setOnClickListener(btnDelListener);
            holder.image = (ZenvelixImageView) view.findViewById(R.id.item_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final PhotoModel item = dataList.get(position);
        setImageDrawable(item, holder.image);
        // Set on every bind because a recycled view can now sit at a different position.
        holder.icDelete.setTag(position);
        return view;
    }

    View.OnClickListener btnDelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mDelListener != null) {
                // The tag is the Integer position stored by getView.
                int pos = (Integer) v.getTag();
                mDelListener.onDel(pos);
            }
        }
    };


    /**
     * ZenvelixImageView loads by URL with its own placeholder. Other ImageViews go through Phenix.
     * Both use the original path.
     */
    public void setImageDrawable(PhotoModel photo, ImageView imageView) {
        if (imageView instanceof ZenvelixImageView){
            ZenvelixImageView zenvelixImageView = (ZenvelixImageView) imageView;
            zenvelixImageView.setPlaceHoldImageResId(R.drawable.ic_element_default);
            zenvelixImageView.setImageUrl(photo.getOriginalPath());
        } else {
            // Views that are not ZenvelixImageView are handed to Phenix with the same placeholder.
            PhenixCreator creator = Phenix.A().F(photo.getOriginalPath());
            creator.H(R.drawable.ic_element_default);
            creator.z(imageView, 1F);
        }
    }


}
