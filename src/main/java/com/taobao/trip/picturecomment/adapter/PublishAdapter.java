/*
 * Supplies the cells of a tag-style grid of the photos attached to a comment, kept in
 * BaseTagAdapter's mData list. While fewer than maxCount photos are held, getCount adds one
 * trailing add cell. getItem returns null for that cell, which is how getView picks the add
 * layout. Upload progress arrives keyed by a photo's path through updateTaskState and
 * setUploadedUrl; each finds the matching model, changes its state and redraws. Deletes and taps
 * go out through the two listener interfaces, and a photo is removed only when a caller invokes
 * removeData.
 */
package com.taobao.trip.picturecomment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.trip.commonbusiness.foam.upload.PhotoTask;
import com.taobao.trip.picturecomment.ui.models.PhotoUploadModel;
import com.zenvelix.commonui.tagview.BaseTagAdapter;

import java.util.List;

/**
 * The photos of a comment being written, each with its upload state, and after them an add cell
 * while fewer than the maximum are picked. Upload states: 1 compressing, 2 waiting, 3 uploading,
 * 4 failed, 5 uploaded.
 */
public class PublishAdapter extends BaseTagAdapter<PhotoUploadModel> {

    /**
     * Status set once an upload's URL is known; stateText draws no overlay for it.
     */
    public static final int STATUS_UPLOADED = 5;

    public interface OnDelPhotoListener {
        void onDel(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, View constraint, int position, long id);
    }

    /**
     * Cell edge in density-independent pixels. getView multiplies it by display density, so 80
     * becomes 240 pixels at density 3.
     */
    private static final int CELL_DP = 80;

    private OnDelPhotoListener onDelPhotoListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Defaults to 9; at or above this count the add cell is hidden.
     */
    private int maxCount = 9;

    public PublishAdapter(Context context) {
        super(context);
    }

    public void setOnDelPhotoListener(OnDelPhotoListener listener) {
        this.onDelPhotoListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Redraws so the add cell appears or disappears at once under the new limit.
        notifyDataSetChanged();
    }

    public int getDataCount() {
        // Counts photos only, never the add cell; 0 while mData is null.
        return mData == null ? 0 : mData.size();
    }

    /** The sign-in page's name for getDataCount. */
    public int getPhotoCount() {
        return getDataCount();
    }

    /** The add cell shows while more photos may be picked. */
    public boolean showsAddButton() {
        return getDataCount() < maxCount;
    }

    /** The sign-in page's name for showsAddButton. */
    public boolean isShowAddButton() {
        return showsAddButton();
    }

    @Override
    public int getCount() {
        // For example, 3 photos with maxCount 9 give 4 cells, the last being the add cell, while 9
        // photos give exactly 9 cells.
        return getDataCount() + (showsAddButton() ? 1 : 0);
    }

    @Override
    public PhotoUploadModel getItem(int position) {
        // Positions outside the photo range, including the add cell's, map to null.
        return position >= 0 && position < getDataCount() ? mData.get(position) : null;
    }

    public void removeData(int position) {
        // Out-of-range positions, such as the add cell's, are ignored and cause no redraw.
        if (position >= 0 && position < getDataCount()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChangedInternal() {
        notifyDataSetChanged();
    }

    /** The photo the task uploads (its key is the photo's path) takes the task's state. */
    public void updateTaskState(PhotoTask task, int status, float progress) {
        // Looks up by the task key first, then by the task's file path if no photo's path equals
        // the key.
        PhotoUploadModel model = findByPath(task.getKey());
        if (model == null) {
            model = findByPath(task.getFilePath());
        }
        if (model != null) {
            // The model keeps the task along with the new status. A task matching no photo changes
            // nothing and triggers no redraw.
            model.task = task;
            model.status = status;
            notifyDataSetChanged();
        }
    }

    /** The sign-in page's name for updateTaskState. */
    public void updateUploadStatus(PhotoTask task, int status, float progress) {
        updateTaskState(task, status, progress);
    }

    /** The sign-in page's name for setUploadedUrl. */
    public void setUploadResult(String key, String url) {
        setUploadedUrl(key, url);
    }

    public void setUploadedUrl(String key, String url) {
        PhotoUploadModel model = findByPath(key);
        if (model != null) {
            model.uploadedUrl = url;
            // Both URL fields get the same value, and status becomes STATUS_UPLOADED whatever it
            // was before.
            model.remoteUrl = url;
            model.status = STATUS_UPLOADED;
            notifyDataSetChanged();
        }
    }

    private PhotoUploadModel findByPath(String path) {
        if (path == null || mData == null) {
            return null;
        }
        for (PhotoUploadModel model : mData) {
            // path is non-null here, so a model with a null path never matches. The first match
            // wins, so with duplicate paths only the earliest photo is updated.
            if (TextUtils.equals(model.getPath(), path)) {
                return model;
            }
        }
        return null;
    }

    @Override
    public View getView(View convertView, final int position, View parent) {
        // Each call builds a new square cell whose edge is size pixels.
        int size = Math.round(CELL_DP * mContext.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(mContext);
        cell.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        cell.setBackgroundColor(Color.parseColor("#F2F3F5"));
        final PhotoUploadModel model = getItem(position);
        // Null marks the add cell, at a position at or past the photo count.
        if (model == null) {
            TextView add = new TextView(mContext);
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.parseColor("#919499"));
            add.setGravity(Gravity.CENTER);
            cell.addView(add, new FrameLayout.LayoutParams(size, size));
        } else {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // decodeThumbnail returns null for an empty path or an unreadable file, which leaves
            // the grey background showing.
            image.setImageBitmap(decodeThumbnail(model.getPath(), size));
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            // States 1 to 4 get an overlay covering the whole photo; uploaded and unknown states
            // get none.
            String state = stateText(model.getStatus());
            if (state != null) {
                TextView stateView = new TextView(mContext);
                stateView.setText(state);
                stateView.setTextColor(Color.WHITE);
                stateView.setBackgroundColor(Color.parseColor("#99000000"));
                stateView.setGravity(Gravity.CENTER);
                cell.addView(stateView, new FrameLayout.LayoutParams(size, size));
            }
            TextView del = new TextView(mContext);
            del.setText("×");
            del.setTextColor(Color.WHITE);
            del.setBackgroundColor(Color.parseColor("#CC0F131A"));
            del.setGravity(Gravity.CENTER);
            // The delete button is a quarter of the cell, pinned to the top end corner; a 240
            // pixel cell gives a 60 pixel button.
            int delSize = size / 4;
            cell.addView(del, new FrameLayout.LayoutParams(delSize, delSize, Gravity.TOP | Gravity.END));
            // The listener receives only the position; actually removing the photo is left to it,
            // for example through removeData.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDelPhotoListener != null) {
                        onDelPhotoListener.onDel(position);
                    }
                }
            });
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is passed as both position and id, and the cell as both view
                    // arguments.
                    onItemClickListener.onItemClick(v, v, position, position);
                }
            }
        });
        return cell;
    }

    private static String stateText(int status) {
        switch (status) {
            case 1:
            case 2:
            case 3:
                // States 1 to 3 share one uploading label; state 4 adds a second line asking the
                // user to tap to retry.
                return "上传中";
            case 4:
                return "上传失败\n点击重试";
            default:
                return null;
        }
    }

    /** The photo scaled down to about size pixels, or null when the file cannot be read. */
    private static Bitmap decodeThumbnail(String path, int size) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image bounds and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more would keep both sides at least size. A 4000
        // by 3000 photo with size 240 stops at 8 and decodes at about 500 by 375.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public List<PhotoUploadModel> getData() {
        // Returns the adapter's own list, so changes made through it need a notifyDataSetChanged
        // afterwards.
        return mData;
    }
}
