/*
 * Backs a three-column photo grid whose first cell is a fixed add-picture tile and whose other
 * cells are photos with a checkbox. The constructor and setData both keep a placeholder model at
 * dataList index 0, so adapter position p shows photo p-1. getSelectedPhotos strips the
 * placeholder again, and toggleItemChecked refuses to act on it. getView binds each photo cell and
 * reports taps to a single onGridClickListener.
 */
package com.taobao.trip.photoselect.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.zenvelix.photoselect.widget.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorAdapter extends MBaseAdapter<PhotoModel> {
    private static transient ISurgeon $surgeonFlag;
    private int columnCount = 3;
    private AbsListView.LayoutParams itemLayoutParams;
    /**
     * Side length in pixels of each square cell, computed once in the constructor and shared by
     * every cell through itemLayoutParams.
     */
    private int itemSize;
    private onGridClickListener gridClickListener = null;

    /**
     * onCheckBoxClicked receives the adapter position, which can go straight to toggleItemChecked,
     * while onPreviewClicked receives the position minus one, which matches the indexes of
     * getSelectedPhotos.
     */
    public interface onGridClickListener {
        void onCheckBoxClicked(int i);

        void onPreviewClicked(int i);
    }

    public PhotoSelectorAdapter(Context context, ArrayList<PhotoModel> arrayList, int i) {
        super(context, arrayList);
        // 第 0 项为“添加图片”的占位项
        this.dataList.add(0, new PhotoModel("placeholder", false));
        // The placeholder is inserted before the hook check, so it is present even when the hook
        // replaces the rest of the constructor.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.photo_select_sticky_item_horizontalSpacing);
        // The width i, minus the spacing between the three columns, is split evenly; e.g. i = 1080
        // with 10 px spacing gives (1080 - 2*10) / 3 = 353 px, and integer division drops any
        // remainder.
        this.itemSize = (i - ((this.columnCount - 1) * dimensionPixelSize)) / this.columnCount;
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
        this.itemLayoutParams = layoutParams;
    }

    @Override
    public void setData(List<PhotoModel> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, list});
        } else if (list == null) {
        } else {
            this.dataList.clear();
            for (PhotoModel photoModel : list) {
                this.dataList.add(photoModel);
            }
            // The placeholder is re-added after the copy, so index 0 stays the add tile even when
            // the caller passes photos taken from getSelectedPhotos.
            this.dataList.add(0, new PhotoModel("placeholder", false));
            notifyDataSetChanged();
        }
    }

    public ArrayList<PhotoModel> getSelectedPhotos() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (ArrayList) iSurgeon.surgeon$dispatch("4", new Object[]{this});
        } else if (this.dataList.size() > 1) {
            int size = this.dataList.size();
            ArrayList arrayList = new ArrayList();
            for (int i = 1; i < size; i++) {
                arrayList.add(this.dataList.get(i));
            }
            return arrayList;
        } else {
            return new ArrayList<PhotoModel>();
        }
    }

    public void setOnGridClickListener(onGridClickListener ongridclicklistener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, ongridclicklistener});
        } else {
            this.gridClickListener = ongridclicklistener;
        }
    }

    public void toggleItemChecked(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(i)});
        } else if (i <= 0 || i >= this.dataList.size()) {
        } else {
            PhotoModel photoModel = this.dataList.get(i);
            photoModel.setChecked(!photoModel.isChecked());
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (View) iSurgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(i), view, viewGroup});
        }
        // The add tile is inflated fresh on each call and never reuses convertView.
        if (i == 0) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.photo_select_item_feedback_pic_add, viewGroup, false);
            inflate.setLayoutParams(this.itemLayoutParams);
            return inflate;
        }
        PhotoItem photoItem;
        // A recycled view is reused only if it is a PhotoItem, so the add tile's view is never
        // rebound as a photo.
        if (view != null && view instanceof PhotoItem) {
            photoItem = (PhotoItem) view;
        } else {
            photoItem = new PhotoItem(this.context);
            photoItem.setLayoutParams(this.itemLayoutParams);
        }
        photoItem.setImageDrawable(this.dataList.get(i));
        photoItem.setSelected(this.dataList.get(i).isChecked());
        // Listeners are recreated on every bind so each captures the current position i; on a
        // recycled PhotoItem they replace the ones set for its previous position.
        photoItem.getBgItem().setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view2) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, view2});
                } else if (PhotoSelectorAdapter.this.gridClickListener != null) {
                    PhotoSelectorAdapter.this.gridClickListener.onPreviewClicked(i - 1);
                }
            }
        });
        photoItem.getCheckBox().setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view2) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, view2});
                } else if (PhotoSelectorAdapter.this.gridClickListener != null) {
                    PhotoSelectorAdapter.this.gridClickListener.onCheckBoxClicked(i);
                }
            }
        });
        return photoItem;
    }
}
