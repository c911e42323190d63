/*
 * Shows one uploaded media item in the customization publisher's grid and turns taps on it into
 * listener callbacks. The constructor looks up the child views once and attaches handlers that
 * read mPosition and mMediaUploadModel at tap time, so they act on whatever bindData last stored.
 * bindData records its arguments, toggles the delete button, loads the thumbnail, and sets the
 * cover, play-icon, mask and progress views from the model's type and state and the host
 * activity's edit fields. Each entry point first defers to the $surgeonFlag hook when it supports
 * that key.
 */
package com.taobao.trip.commonbusiness.customizationpublisher.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.trip.commonbusiness.commonpublisher.bean.MediaUploadModel;
import com.taobao.trip.commonbusiness.commonpublisher.interfaces.OnGridItemClickLitener;
import com.taobao.trip.commonbusiness.commonpublisher.ui.FliggyPublisherActivity;
import com.taobao.trip.commonbusiness.commonpublisher.utils.ExposureLoggingUtil;
import com.taobao.trip.commonbusiness.commonpublisher.view.ProgressView;
import com.taobao.trip.commonbusiness.commonpublisher.view.WHRelativeLayout;
import com.taobao.trip.commonbusiness.customizationpublisher.bean.CustomizationPublisherDataBean;
import com.taobao.trip.commonbusiness.customizationpublisher.ui.FliggyCustomizationPublisherActivity;
import com.taobao.trip.commonbusiness.utils.APILevelUtil;
import com.taobao.trip.commonui.widget.IconFontTextView;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.StringPairBuilder;

public class CustomizationNormalMediaItemViewHolder extends RecyclerView.ViewHolder {

	private static transient ISurgeon $surgeonFlag;
	private WHRelativeLayout rlNormalItem;
	private ZenvelixImageView fivImage;
	private ProgressView pvProgress;
	private TextView tvMaskText;
	private IconFontTextView iftvPlayIcon;
	private TextView tvChangeCover;
	private View mDeleteView;
	private CustomizationPublisherDataBean.DataBean.ComponentsBean mBean;
	OnGridItemClickLitener mClickListener;
    public View mView;
    /**
     * Position from the last bindData; passed to the click, long-click and delete callbacks.
     */
    int mPosition;
    private Activity mActivity;
	/**
	 * Model from the last bindData. While it is null, taps on the item body are ignored.
	 */
	MediaUploadModel mMediaUploadModel;

	private CustomizationNormalMediaItemViewHolder(View itemView, OnGridItemClickLitener listener) {
		super(itemView);
		mView = itemView;
		mClickListener = listener;

		ISurgeon surgeon = $surgeonFlag;
		// When the hook handles key "2", the view lookups and every listener below are skipped.
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, itemView});
			return;
		}
		rlNormalItem = mView.findViewById(R.id.rl_normal_item);
		fivImage = mView.findViewById(R.id.fiv_image);
		pvProgress = mView.findViewById(R.id.pv_progress);
		tvMaskText = mView.findViewById(R.id.tv_mask_text);
		iftvPlayIcon = mView.findViewById(R.id.iftv_play_icon);
		tvChangeCover = mView.findViewById(R.id.tv_change_cover);
		mDeleteView = mView.findViewById(R.id.tv_data_delete);
		mDeleteView.setVisibility(View.VISIBLE);
		tvChangeCover.setTextColor(Color.parseColor("#FFFFFF"));
		tvChangeCover.setBackgroundDrawable(new ColorDrawable(R.color.publisher_change_video_cover_mask));
		tvChangeCover.setOnClickListener(new View.OnClickListener() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void onClick(View view) {
				ISurgeon clickSurgeon = $surgeonFlag;
				if (InstrumentAPI.support(clickSurgeon, "1")) {
					clickSurgeon.surgeon$dispatch("1", new Object[]{this, view});
					return;
				}
				// Capacity 1 because exactly one entry is added. The click is logged with bizType
				// and the SPM string sSpmAB + ".media.change_video_cover" before the listener is
				// checked, so tracking happens even without a listener.
				HashMap<String, String> params = new HashMap<>(1);
				params.put("bizType", FliggyPublisherActivity.mEditType);
				UniApi.g().uploadClickProps(view, "change_video_cover", params, StringPairBuilder.appendPair(new StringBuilder(), FliggyPublisherActivity.sSpmAB, ".media.change_video_cover"));
				if (mClickListener != null) {
					mClickListener.onClickChangeVideoCoverBtn(view);
				}

			}
		});
		rlNormalItem.setOnClickListener(new View.OnClickListener() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void onClick(View v) {
				ISurgeon clickSurgeon = $surgeonFlag;
				if (InstrumentAPI.support(clickSurgeon, "1")) {
					clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
					return;
				}
				if (mMediaUploadModel == null)
					return;

				// The type picks the callback: 18 goes to the video callback and any other type to
				// the image callback. The state only picks the code passed: state 4 gives 18, any
				// other state gives 17. For example, type 18 in state 2 calls
				// onClickNormalVideoItem(v, 17, mPosition).
				if (mMediaUploadModel.type == 18) {
					if (mClickListener != null) {
						if (mMediaUploadModel.state == 4) {
							mClickListener.onClickNormalVideoItem(v, 18, mPosition);
						} else {
							mClickListener.onClickNormalVideoItem(v, 17, mPosition);
						}
					}

				} else {
					if (mClickListener != null) {
						if (mMediaUploadModel.state == 4) {
							mClickListener.onClickNormalImageItem(v, 18, mPosition);
						} else {
							mClickListener.onClickNormalImageItem(v, 17, mPosition);
						}
					}
				}


			}
		});

		// Both long-click handlers pass this holder rather than the view, and return the
		// listener's answer. With no listener they return false, so the long press is not
		// consumed.
		rlNormalItem.setOnLongClickListener(new View.OnLongClickListener() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public boolean onLongClick(View v) {
				ISurgeon clickSurgeon = $surgeonFlag;
				if (InstrumentAPI.support(clickSurgeon, "1")) {
					return (Boolean) clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
				}
				return mClickListener != null && mClickListener.onLongClickNormalImageItem(CustomizationNormalMediaItemViewHolder.this, mPosition);
			}
		});

		tvChangeCover.setOnLongClickListener(new View.OnLongClickListener() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public boolean onLongClick(View v) {
				ISurgeon clickSurgeon = $surgeonFlag;
				if (InstrumentAPI.support(clickSurgeon, "1")) {
					return (Boolean) clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
				}
				return mClickListener != null && mClickListener.onLongClickNormalImageItem(CustomizationNormalMediaItemViewHolder.this, mPosition);
			}
		});

		// Deletion reports mPosition as of the last bind, not the adapter's current position.
		mDeleteView.setOnClickListener(new View.OnClickListener() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void onClick(View v) {
				ISurgeon clickSurgeon = $surgeonFlag;
				if (InstrumentAPI.support(clickSurgeon, "1")) {
					clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
					return;
				}

				if (mClickListener != null) {
					mClickListener.onItemDelete(v, mPosition);
				}
			}
		});
	}

    public static RecyclerView.ViewHolder getInstance(ViewGroup parent, OnGridItemClickLitener listener) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (RecyclerView.ViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent, listener});
		}
		// attachToRoot is false because RecyclerView attaches item views itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commonbiz_publisher_media_item, parent, false);
		return new CustomizationNormalMediaItemViewHolder(view, listener);
	}

	public void bindData(int position, MediaUploadModel item, Activity activity, CustomizationPublisherDataBean.DataBean.ComponentsBean componentsBean) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, position, item, activity, componentsBean});
			return;
		}
		mPosition = position;
		mMediaUploadModel = item;
		mActivity = activity;
		mBean = componentsBean;

		// Only the exact string "false" hides delete; null or any other value shows it.
		// componentsBean must be non-null because it is read before the item null check.
		if (componentsBean.getEditable() != null && componentsBean.getEditable().equals("false")) {
			mDeleteView.setVisibility(View.GONE);
		} else {
			mDeleteView.setVisibility(View.VISIBLE);
		}

		ISurgeon bindSurgeon = $surgeonFlag;
		// Key "4" replaces the visual binding below, while the fields above are already updated.
		if (InstrumentAPI.support(bindSurgeon, "4")) {
			bindSurgeon.surgeon$dispatch("4", new Object[]{this, item});
		} else {
			// A null item returns early and leaves every view as the previous bind set it.
			if (item == null) {
				return;
			}

			mView.setVisibility(View.VISIBLE);

			// On Android Q and later the local path is passed unchanged; on earlier versions it is
			// first passed through SchemeInfo.f.
			if (APILevelUtil.isOnAndroidQ()){
				fivImage.setImageUrl(item.localFilePath);
			}else {
				fivImage.setImageUrl(SchemeInfo.f(item.localFilePath));
			}

			//视频
			if (item.type == 18 && item.state == 0) {
				// The play icon and change-cover button appear only for type 18 in state 0, and
				// only that case logs an exposure for the cover button. For example, type 18 in
				// state 4 hides both.
				iftvPlayIcon.setVisibility(View.VISIBLE);
				tvChangeCover.setVisibility(View.VISIBLE);
				ExposureLoggingUtil.exposureLogging(tvChangeCover, FliggyPublisherActivity.sSpmAB + ".media.change_video_cover");

			} else {
				iftvPlayIcon.setVisibility(View.GONE);
				tvChangeCover.setVisibility(View.GONE);

			}
			//editAgainTypeVideo编辑再次编辑状态，过去的视频不允许重新修改封面
			String editAgainType = ((FliggyCustomizationPublisherActivity) mActivity).mEditAgainType;
			// Runs after the type check, so "editAgainTypeVideo" hides the cover button even for
			// type 18 in state 0. The cast requires mActivity to be a
			// FliggyCustomizationPublisherActivity, or it throws ClassCastException.
			if (editAgainType != null && editAgainType.equals("editAgainTypeVideo")) {
				tvChangeCover.setVisibility(View.GONE);
			}
			// State 4 swaps the progress view for the mask text; every other state shows progress.
			if (item.state == 4) {
				tvMaskText.setVisibility(View.VISIBLE);
				pvProgress.setVisibility(View.GONE);
			} else {
				tvMaskText.setVisibility(View.GONE);
				pvProgress.setVisibility(View.VISIBLE);
			}
			// Runs last, so with a non-empty mContentId the progress view is hidden even when the
			// state branch just showed it. Only posts without a content id get the model's
			// progress value applied.
			if (TextUtils.isEmpty(((FliggyCustomizationPublisherActivity) mActivity).mContentId)) {
				pvProgress.setProgress(item.progress, true);
			} else {
				pvProgress.setVisibility(View.GONE);
			}
		}
	}
}
