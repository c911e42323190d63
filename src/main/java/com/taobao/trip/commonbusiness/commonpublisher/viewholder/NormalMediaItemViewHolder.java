/*
 * Shows one grid cell for a media upload entry: a thumbnail, play and change-cover controls, and
 * either a mask text or a progress bar, with taps passed to an OnGridItemClickLitener. getInstance
 * inflates the layout and builds the holder. The constructor looks up the child views and attaches
 * the listeners once. bindData is then called for each position to store mPosition and
 * mMediaUploadModel. The listeners read those fields at click time rather than capturing them, so
 * a recycled holder always reports the item it was last bound to.
 */
package com.taobao.trip.commonbusiness.commonpublisher.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.trip.commonbusiness.commonpublisher.bean.MediaUploadModel;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnGridItemClickLitener;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.view.ProgressView;
import com.taobao.trip.commonbusiness.commonpublisher.view.WHRelativeLayout;
import com.taobao.trip.commonbusiness.utils.APILevelUtil;
import com.taobao.trip.commonui.widget.IconFontTextView;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class NormalMediaItemViewHolder extends RecyclerView.ViewHolder {

    public View mView;
    OnGridItemClickLitener mClickListener;
    /**
     * Written by bindData and passed back in every click and long-click callback, so the listener
     * knows which item was tapped.
     */
    int mPosition;
    /**
     * Null until bindData runs, or when it is bound with null; the cell's click handler ignores
     * taps while it is null.
     */
    MediaUploadModel mMediaUploadModel;
    private WHRelativeLayout rlNormalItem;
    private ZenvelixImageView fivImage;
    private ProgressView pvProgress;
    private TextView tvMaskText;
    private IconFontTextView iftvPlayIcon;
    private TextView tvChangeCover;

    public static RecyclerView.ViewHolder getInstance(ViewGroup parent, OnGridItemClickLitener onGridItemClickLitener) {
        // The view is inflated with attachToRoot false because the RecyclerView attaches the item
        // view itself.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.commonbiz_publisher_media_item, parent, false);
        return new NormalMediaItemViewHolder(mView, onGridItemClickLitener);
    }

    private NormalMediaItemViewHolder(View mView, OnGridItemClickLitener mClickListener) {
        super(mView);
        this.mView = mView;
        this.mClickListener = mClickListener;
        rlNormalItem = (WHRelativeLayout) mView.findViewById(R.id.rl_normal_item);
        fivImage = (ZenvelixImageView) mView.findViewById(R.id.fiv_image);
        pvProgress = (ProgressView) mView.findViewById(R.id.pv_progress);
        tvMaskText = (TextView) mView.findViewById(R.id.tv_mask_text);
        iftvPlayIcon = (IconFontTextView) mView.findViewById(R.id.iftv_play_icon);
        tvChangeCover = (TextView) mView.findViewById(R.id.tv_change_cover);
        // The cover button first records a click event with the bizType and the spm string, and
        // only then hands the tap to the listener.
        tvChangeCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The initial capacity is 1 because the map only ever holds the single bizType
                // entry.
                HashMap<String, String> properties = new HashMap<>(1);
                properties.put("bizType", FliggyPublisherActivity.mEditType);
                UniApi.getUserTracker().uploadClickProps(v, "change_video_cover", properties,
                        FliggyPublisherActivity.sSpmAB + ".media.change_video_cover");
                if (null != mClickListener) {
                    mClickListener.onClickChangeVideoCoverBtn(v);
                }
            }
        });
        rlNormalItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mMediaUploadModel)
                    return;
                // Type 18 picks the video callback and every other type picks the image callback;
                // the second argument is 18 when state is 4 and 17 otherwise. For example, type 18
                // with state 4 calls onClickNormalVideoItem(v, 18, pos), and type 0 with state 0
                // calls onClickNormalImageItem(v, 17, pos).
                if (mMediaUploadModel.type == 18) {
                    if (null != mClickListener) {
                        if (mMediaUploadModel.state == 4) {
                            mClickListener.onClickNormalVideoItem(v, 18, mPosition);
                        } else {
                            mClickListener.onClickNormalVideoItem(v, 17, mPosition);
                        }
                    }
                } else {
                    if (null != mClickListener) {
                        if (mMediaUploadModel.state == 4) {
                            mClickListener.onClickNormalImageItem(v, 18, mPosition);
                        } else {
                            mClickListener.onClickNormalImageItem(v, 17, mPosition);
                        }
                    }
                }

            }
        });
        // A long press on the cell or on the cover button goes to the same callback with this
        // holder; its boolean says whether the press was consumed, and false without a listener
        // leaves default handling in place.
        rlNormalItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mClickListener) {
                    return mClickListener.onLongClickNormalImageItem(NormalMediaItemViewHolder.this, mPosition);
                }
                return false;
            }
        });
        tvChangeCover.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mClickListener) {
                    return mClickListener.onLongClickNormalImageItem(NormalMediaItemViewHolder.this, mPosition);
                }
                return false;
            }
        });
    }

    /**
     * A null model only resets the stored fields; visibility and the child views keep whatever the
     * previous bind set, so binding null does not hide the cell.
     */
    public void bindData(int position, MediaUploadModel mUploadModel) {
        mPosition = position;
        mMediaUploadModel = mUploadModel;
        if (null != mUploadModel) {
            mView.setVisibility(View.VISIBLE);

            // On Android Q and later the raw local path is handed to the image view; on older
            // versions SchemeInfo.f converts the path before loading.
            if(APILevelUtil.isOnAndroidQ()) {
                fivImage.setImageUrl(mUploadModel.localFilePath);
            }else{
                fivImage.setImageUrl(SchemeInfo.f(mUploadModel.localFilePath));
            }

            // The play icon and the change-cover button appear only for type 18 in state 0, and an
            // exposure event is logged on each bind where they are shown.
            if (mUploadModel.type == 18 && mUploadModel.state == 0) {
                iftvPlayIcon.setVisibility(View.VISIBLE);
                tvChangeCover.setVisibility(View.VISIBLE);
                ExposureLoggingUtil.exposureLogging(tvChangeCover, FliggyPublisherActivity.sSpmAB + ".media.change_video_cover");
            } else {
                iftvPlayIcon.setVisibility(View.GONE);
                tvChangeCover.setVisibility(View.GONE);
            }
            // State 4 swaps the progress bar for the mask text; every other state shows the
            // progress bar instead.
            if (mUploadModel.state == 4) {
                tvMaskText.setVisibility(View.VISIBLE);
                pvProgress.setVisibility(View.GONE);
            } else {
                tvMaskText.setVisibility(View.GONE);
                pvProgress.setVisibility(View.VISIBLE);
            }
            // Progress is applied even when the bar is hidden, so the bar already holds the
            // current value if a later bind shows it again.
            pvProgress.setProgress(mUploadModel.progress, true);
        }
    }
}
