/*
 * Grid adapter over MediaInfo items that shows each one as a square PhotoItem sized so a fixed
 * number of columns fits the screen width. Tapping the photo reports a preview click. Tapping the
 * check area toggles the item's isChecked flag and adds it to or removes it from MediaUtils'
 * selection, gated by checkMaxSelected, then notifies the listener and redraws. After update, the
 * models list object is also MediaUtils.allMediaInfos, so flag changes made here show there too.
 */
package com.zenvelix.photoselect.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvelix.fast.R;
import com.zenvelix.photoselect.util.MediaUtils;
import com.zenvelix.picturecomment.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorAdapter extends BaseMediaSelectorAdapter {

    public PhotoSelectorAdapter(Context context, ArrayList<MediaInfo> imagePathList, int screenWidth) {
        super(context, imagePathList);
        // The width is computed here so itemLayoutParams exists before the first getView.
        setItemWidth(screenWidth);
    }

    @Override
    public ArrayList<MediaInfo> getItems() {
        ArrayList<MediaInfo> items = new ArrayList<>();
        // With two or more items a new list is returned, but with zero or one the backing list
        // itself comes back, so changes to it change the adapter.
        if (models.size() > 1) {
            int size = models.size();
            for (int i = 0; i < size; i++) {
                items.add(models.get(i));
            }
            return items;
        }
        return models;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PhotoItem photoItem;
        // Only PhotoItem views are reused; reused cells keep the layout params they were given
        // when created.
        if (convertView != null && convertView instanceof PhotoItem) {
            photoItem = (PhotoItem) convertView;
        } else {
            photoItem = new PhotoItem(context);
            photoItem.mRlPhotoItem.setLayoutParams(itemLayoutParams);
        }
        // Read once here and used for both the background and the number shown.
        final boolean isChecked = models.get(position).isChecked;
        // A failure while binding the image is printed, and the cell still gets its selection
        // state and listeners.
        try {
            photoItem.setImageDrawable(models.get(position));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        photoItem.setSelected(isChecked);
        final PhotoItem item = photoItem;
        // Both listeners are set on every bind because a recycled cell must capture its new
        // position.
        photoItem.getBgItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPreviewClicked(position);
                }
            }
        });
        photoItem.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int size = MediaUtils.selectMediaInfos.size();
                    MediaInfo mediaInfo = models.get(position);
                    // checkMaxSelected gets the item's current flag and the selection size; when
                    // it returns false nothing toggles, but the number, the callback and the
                    // redraw below still run.
                    if (MediaUtils.checkMaxSelected(context, mediaInfo.isChecked, size)) {
                        if (position < models.size()) {
                            boolean isChecked = models.get(position).isChecked;
                            models.get(position).isChecked = (!isChecked);
                            if (!isChecked) {
                                MediaUtils.addMedia(models.get(position));
                            } else {
                                MediaUtils.removePhoto(models.get(position));
                            }
                        }
                    }
                    // The cell first shows the selection count, for example 3 after a third item
                    // is added, before notifyDataSetChanged rebinds it with the item's order.
                    item.setSelectNumber(MediaUtils.selectMediaInfos.size(), models.get(position).isChecked, true);
                    listener.onSelectClicked(v, position);
                    notifyDataSetChanged();
                }
            }
        });
        // On bind the number is the model's order, which update resets to -1; it is written only
        // when the item is checked.
        photoItem.setSelectNumber(models.get(position).order, isChecked, true);
        return photoItem;
    }


    @Override
    public void setItemWidth(int screenWidth) {
        int gap = context.getResources().getDimensionPixelSize(R.dimen.zenvelix_sticky_item_horizontalSpacing);
        // Columns share the width minus the gaps; for example, 1080 pixels, a 6-pixel gap and 4
        // columns give (1080 - 18) / 4 = 265, rounded down by integer division.
        itemWidth = (screenWidth - gap *(horizentalNum - 1))/horizentalNum;
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public void setListener(onGridClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(List<MediaInfo> allPhotos) {
        // A null list is ignored and the current models are kept; otherwise each photo's flag and
        // order are reset, which clears its previous selection.
        if (allPhotos == null) return;
        models.clear();
        for (MediaInfo photo : allPhotos) {
            photo.isChecked = false;
            photo.order = -1;
            this.models.add(photo);
        }
        // The same list object is handed to MediaUtils before mediaInfoMapping runs, so the
        // mapping sees the new items.
        MediaUtils.allMediaInfos = models;
        MediaUtils.mediaInfoMapping();
        notifyDataSetChanged();
    }

}
