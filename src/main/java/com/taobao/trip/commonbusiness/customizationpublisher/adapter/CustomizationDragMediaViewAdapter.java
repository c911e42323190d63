/*
 * Keeps the ordered media items of a post and shows them in a RecyclerView, with one add cell
 * after them while canAdd allows it. Upload progress and results arrive by source path: find
 * matches the path against each item's localFilePath or videoPath, and the update methods change
 * that item's state or addresses and refresh its cell. Adapter position p is list entry p, and the
 * add cell, when present, sits at mDataList.size().
 */
package com.taobao.trip.commonbusiness.customizationpublisher.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.commonpublisher.bean.MediaUploadModel;
import com.taobao.trip.commonbusiness.commonpublisher.biz.VideoTask;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnGridItemClickLitener;
import com.taobao.trip.commonbusiness.customizationpublisher.bean.CustomizationPublisherDataBean;
import com.taobao.trip.commonbusiness.customizationpublisher.viewholder.CustomizationAddItemViewHolder;
import com.taobao.trip.commonbusiness.customizationpublisher.viewholder.CustomizationNormalMediaItemViewHolder;
import com.taobao.trip.commonbusiness.foam.upload.PhotoTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The publisher's media grid: the pictures or the video of the post, each with its upload state,
 * and after them the add button while there is room. Items can be moved (dragged) to another
 * place. Types of an item: 17 a picture, 18 a video; states: 0 uploaded, 1 compressing, 2
 * waiting, 3 uploading (with progress), 4 failed or stopped.
 */
public class CustomizationDragMediaViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_IMAGE = 17;
    public static final int TYPE_VIDEO = 18;
    /**
     * These view types are separate from TYPE_IMAGE and TYPE_VIDEO: 0 marks any media cell, 1 the
     * add cell.
     */
    private static final int VIEW_TYPE_MEDIA = 0;
    private static final int VIEW_TYPE_ADD = 1;

    public final List<MediaUploadModel> mDataList = new ArrayList<>();
    private final Activity mActivity;
    private final OnGridItemClickLitener mListener;
    private final CustomizationPublisherDataBean.DataBean.ComponentsBean mBean;
    private final int mMaxCount;

    public CustomizationDragMediaViewAdapter(Activity activity, OnGridItemClickLitener listener,
                                             CustomizationPublisherDataBean.DataBean.ComponentsBean bean, int maxCount) {
        mActivity = activity;
        mListener = listener;
        // A missing bean is replaced by an empty one so that canAdd and the media holder's bind
        // never get a null bean.
        mBean = bean != null ? bean : new CustomizationPublisherDataBean.DataBean.ComponentsBean();
        mMaxCount = maxCount;
    }

    public int getMediaCount() {
        return mDataList.size();
    }

    /** A video fills the grid on its own; pictures up to the greatest count. */
    private boolean canAdd() {
        if (mDataList.isEmpty()) {
            return true;
        }
        // With items present, adding needs a first item that is not a video, fewer items than
        // mMaxCount and an editable value other than "false"; an empty grid always shows the add
        // cell, even when not editable. Example: mMaxCount 9 with 9 pictures gives false, so
        // getItemCount is 9.
        return mDataList.get(0).type != TYPE_VIDEO && mDataList.size() < mMaxCount && !"false".equals(mBean.getEditable());
    }

    public void setData(List<MediaUploadModel> data) {
        mDataList.clear();
        addData(data);
    }

    public void addData(List<MediaUploadModel> list) {
        if (list != null) {
            for (MediaUploadModel item : list) {
                // Nulls and items past mMaxCount are dropped without notice: with mMaxCount 9 and
                // 7 items held, a list of 4 adds only its first 2.
                if (item != null && mDataList.size() < mMaxCount) {
                    mDataList.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    /** Moves the item at from to the place to, as a drag does. */
    public void moveItem(int from, int to) {
        if (from < 0 || to < 0 || from >= mDataList.size() || to >= mDataList.size()) {
            return;
        }
        // The item leaves its place before it is inserted, so to indexes the shortened list: [A,
        // B, C] moved from 0 to 2 gives [B, C, A].
        mDataList.add(to, mDataList.remove(from));
        notifyItemMoved(from, to);
    }

    public void updateState(PhotoTask task, int state, int progress) {
        update(task != null ? task.getKey() : null, state, progress);
    }

    public void updateState(VideoTask task, int state, int progress) {
        update(task != null ? task.getKey() : null, state, progress);
    }

    private void update(String key, int state, int progress) {
        MediaUploadModel item = find(key);
        if (item != null) {
            item.state = state;
            item.progress = progress;
            // Only the matched item's cell is refreshed; a key that matches nothing changes
            // nothing.
            notifyItemChanged(mDataList.indexOf(item));
        }
    }

    /**
     * An upload of the item with this source path is done: a video's upload gives the video's and
     * its cover's address; a picture's (or a video cover's) upload gives the picture's address.
     */
    public void updateState(String key, String url, String coverUrl) {
        MediaUploadModel item = find(key);
        if (item == null) {
            return;
        }
        // The video's own path carries the video's address; any other matching path, a picture's
        // or a video cover's, sets uploadedUrl.
        if (item.type == TYPE_VIDEO && TextUtils.equals(key, item.videoPath)) {
            item.uploadedVideoUrl = url;
            if (coverUrl != null) {
                item.uploadedUrl = coverUrl;
            }
            item.isVideoUploading = false;
        } else {
            item.uploadedUrl = url;
        }
        // A picture is done at once; a video counts as done only once its video address is set, so
        // a cover that finishes first leaves the video's state and progress as they were.
        if (item.type != TYPE_VIDEO || item.uploadedVideoUrl != null) {
            item.state = 0;
            item.progress = 100;
        }
        notifyItemChanged(mDataList.indexOf(item));
    }

    private MediaUploadModel find(String key) {
        if (key == null) {
            return null;
        }
        for (MediaUploadModel item : mDataList) {
            // A key matches either path, and the first matching item in list order wins.
            if (key.equals(item.localFilePath) || key.equals(item.videoPath)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDataList.size() + (canAdd() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the media items is the add cell: with 3 items, position 3 is the add
        // cell.
        return position < mDataList.size() ? VIEW_TYPE_MEDIA : VIEW_TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ADD) {
            return CustomizationAddItemViewHolder.getInstance(parent, mListener, "image");
        }
        return CustomizationNormalMediaItemViewHolder.getInstance(parent, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomizationAddItemViewHolder) {
            ((CustomizationAddItemViewHolder) holder).onBindData(position, mActivity);
        } else if (holder instanceof CustomizationNormalMediaItemViewHolder) {
            ((CustomizationNormalMediaItemViewHolder) holder).bindData(position, mDataList.get(position), mActivity, mBean);
        }
    }
}
