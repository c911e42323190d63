/*
 * Shows a pager of media items where the user can mark each one as selected, up to a limit, and
 * pick rate tags for the page on screen. onActivityCreated reads the arguments into three lists:
 * mediaInfos (the editable selection), mediaInfos_bak (a snapshot of it) and allMediaInfos (the
 * pages). updatePercent moves mediaInfo to the page at current, refreshes the check icon and
 * replays that item's saved tags through setSelectedRateTags. Confirming returns mediaInfos as the
 * fragment result, and the back button or key returns the snapshot instead.
 */
package com.taobao.trip.picturecomment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.zenvelix.picturecomment.utils.PictureCommentUtils;
import com.taobao.trip.photoselect.ui.PhotoPreviewFragment;
import com.taobao.trip.photoselect.widget.PhotoPreview;
import com.taobao.trip.picturecomment.data.MediaInfo;
import com.taobao.trip.picturecomment.data.RateTag;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * preview pictureMoment from infomation
 *
 */
public class PictureCommentPreview extends PhotoPreviewFragment {

	/**
	 * Editable selection, and the list returned on confirm; it is null after an argument parsing
	 * failure.
	 */
	private ArrayList<MediaInfo> mediaInfos = new ArrayList<>();

	/**
	 * all media items paged through in the preview; falls back to a copy of mediaInfos
	 */
	private ArrayList<MediaInfo> allMediaInfos = null;

	/**
	 * current observed MediaInfo
	 */
	private MediaInfo mediaInfo;

	/**
	 * Confirm button in the title bar, which also shows the selection count when showCount is set.
	 */
	private TextView tv_title_right;

	/**
	 * ArrayList.clone is shallow, so this restores which items were selected, but not tag changes
	 * made on the shared MediaInfo objects.
	 */
	private ArrayList<MediaInfo> mediaInfos_bak = null;

	/**
	 * Read from "max_select"; when that key is absent it is 0, so every add is refused.
	 */
	private int mSelectNum = 0;

	private ArrayList<RateTag> rateTags;

	/**
	 * String forms of the tag ids chosen for the current item, kept in step with tagViews.
	 */
	private ArrayList<String> tagIds = new ArrayList<String>();

	/**
	 * Tag text views currently drawn as selected, so they can be reset to the hollow background.
	 */
	private ArrayList<TextView> tagViews = new ArrayList<TextView>();

	/**
	 * When false, choosing a tag that is not yet selected first clears all others.
	 */
	private boolean isMutipleChoice = false;

	private boolean isShowMode = false;

	/**
	 * Only changes the pager's bottom margin; whether the tag row shows depends on rateTags.
	 */
	private boolean isHideTag = false;

	private boolean isShowCount = false;

	private boolean isChangeSize = false;

	/**
	 * show tags and toggle their selection on click
	 */
	private void drawTags(List<RateTag> rateTags) {
		// With no tags the whole tag row is hidden and no views are inflated.
		if (rateTags == null || rateTags.size() == 0) {
			mView.findViewById(R.id.photo_select_tag_ll).setVisibility(View.GONE);
			return;
		}
		mView.findViewById(R.id.photo_select_tag_ll).setVisibility(View.VISIBLE);
		LinearLayout tag_item_ll = (LinearLayout) mView.findViewById(R.id.tag_item_ll);
		for (int i = 0; i < rateTags.size(); i++) {
			RateTag rateTag = rateTags.get(i);
			View view = LayoutInflater.from(mAct).inflate(R.layout.photo_select_picture_comment_tagitem, null);
			TextView photo_select_tag_item_tv = (TextView) view.findViewById(R.id.photo_select_tag_item_tv);
			photo_select_tag_item_tv.setText(rateTag.getTagName());
			// The click handler unboxes this tag as an Integer, so the stored id must be one.
			photo_select_tag_item_tv.setTag(rateTag.getTagId());
			view.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("ResultOfMethodCallIgnored")
				@Override
				public void onClick(View v) {
					TextView photo_select_tag_item_tv = (TextView) v.findViewById(R.id.photo_select_tag_item_tv);
					int tagId = (int) photo_select_tag_item_tv.getTag();

					// Single choice: with tag 3 selected, clicking 7 clears 3 first, but clicking
					// 3 again skips the clear and falls through to deselect it.
					if ((!isMutipleChoice) && (!tagIds.contains(tagId + ""))) {
						tagIds.clear();
						for (int i = 0; i < tagViews.size(); i++) {
							tagViews.get(i).setBackgroundResource(R.drawable.photo_select_bg_element_white_hollow);
						}
					}

					if (tagIds.contains(tagId + "")) {
						tagIds.remove(tagId + "");
						// Removes the view by object equality, so the same view instance must have
						// been added earlier.
						tagViews.remove(photo_select_tag_item_tv);
						photo_select_tag_item_tv.setBackgroundResource(R.drawable.photo_select_bg_element_white_hollow);
					} else {
						tagIds.add(tagId + "");
						tagViews.add(photo_select_tag_item_tv);
						photo_select_tag_item_tv.setBackgroundResource(R.drawable.photo_select_bg_element_blue_rect);
					}

					if (mediaInfo != null) {
						// Writes the choice straight into the current item, e.g. tags 3 and 7
						// become "3,7".
						mediaInfo.setTagIds(listToString(tagIds, ","));
					}
				}
			} );
			tag_item_ll.addView(view);
		}
	}

	private void passDataAndPopback(boolean isCheck) {
		if (!isCheck) {
			// Discards edits to membership; when no snapshot was taken this makes the list null
			// and no result is set.
			mediaInfos = mediaInfos_bak;
		}
		if (mediaInfos != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("mediaInfos", mediaInfos);
			intent.putExtras(bundle);
			// -1 is the value of Activity.RESULT_OK.
			setFragmentResult(-1, intent);
		}
		popToBack();
	}

	public String getExtraInfo(ArrayList<String> ids) {
		Map<String, String> extMap = new HashMap<>();
		extMap.put("tagIds", getTagString(ids));
		// For example ["3","7"] produces {"tagIds":"3,7"}.
		return JSON.toJSONString(extMap);
	}

	/**
	 * @description join the tag ids with commas
	 *
	 * @return
	 */
	public String getTagString(ArrayList<String> ids) {
		// Same joining as listToString with ","; an empty list gives "".
		String tagIds = "";
		for (int i = 0; i < ids.size(); i++) {
			tagIds = tagIds + ids.get(i);
			if (i != ids.size() - 1)
				tagIds += ",";
		}
		return tagIds;
	}

	// @description list to String
	public String listToString(List<String> list, String separator) {
		// The separator goes only between items, e.g. ["1","2"] with "," gives "1,2"; an empty
		// list gives "".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1) {
				sb.append(list.get(i));
			} else {
				sb.append(list.get(i));
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	/**
	 * get transparam from fragment
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (mPhotoPaths != null) {
				// Each path becomes an item holding only its URL; a "mediaInfos" or
				// "mediaInfos_content" argument replaces this list.
				for (int i = 0; i < mPhotoPaths.size(); i++) {
					MediaInfo mediaInfo = new MediaInfo();
					mediaInfo.setUrl(mPhotoPaths.get(i));
					mediaInfos.add(mediaInfo);
				}
			}

			try {
				if (bundle.containsKey("mediaInfos")) {
					mediaInfos = (ArrayList<MediaInfo>) bundle.getSerializable("mediaInfos");
					if (mediaInfos != null) {
						mediaInfos_bak = (ArrayList<MediaInfo>) mediaInfos.clone();
					}
				}
				// Read after "mediaInfos", so when both keys are present the JSON content wins.
				if (bundle.containsKey("mediaInfos_content")) {
					List<MediaInfo> items = JSON.parseArray(bundle.getString("mediaInfos_content"), MediaInfo.class);
					mediaInfos = new ArrayList<>();
					for (MediaInfo mediaInfo : items) {
						mediaInfos.add(mediaInfo);
					}

					if (mediaInfos != null) {
						mediaInfos_bak = (ArrayList<MediaInfo>) mediaInfos.clone();
					}
				}
				if (bundle.containsKey("allMediaInfos")) {
					allMediaInfos = (ArrayList<MediaInfo>) bundle.getSerializable("allMediaInfos");
				}
			} catch (Throwable e) {
				// Any failure here clears both lists and closes the page, but the code below still
				// runs on the null lists.
				mediaInfos = null;
				allMediaInfos = null;
				popToBack();
			}
			if (allMediaInfos == null && mediaInfos != null) {
				// Without an explicit page list, the pages are a shallow copy of the selection, so
				// unchecking an item does not remove its page.
				allMediaInfos = (ArrayList<MediaInfo>) mediaInfos.clone();
			}
			rateTags = (ArrayList<RateTag>) bundle.getSerializable("rateTags");
			// Starting page index, 0 when absent.
			current = bundle.getInt("position");
			mSelectNum = bundle.getInt("max_select");
			isShowMode = bundle.getBoolean("isShowMode");
			isHideTag = bundle.getBoolean("hideTag", false);
			isShowCount = bundle.getBoolean("showCount", false);
			isChangeSize = bundle.getBoolean("changeSize", false);
			//log
			PictureCommentUtils.log(JSON.toJSONString(mediaInfos));
		}
		//show the rate tags
		drawTags(rateTags);

		//enlarge the page counter text
		if (isChangeSize) {
			tvPercent.setTextSize(18);
		}
		// One listener serves the title button and photoItemClickListener, and both return the
		// edited selection.
		photoItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passDataAndPopback(true);
			}
		};

		tv_title_right = (TextView) mView.findViewById(R.id.tv_title_right);
		tv_title_right.setOnClickListener(photoItemClickListener);

		if (isShowCount && mediaInfos != null) {
			tv_title_right.setText(String.format(mAct.getResources().getString(R.string.photo_select_ok_count),
					mediaInfos.size()));
		}

		iv_check_tag = (ImageView) mView.findViewById(R.id.iv_check_tag);
		iv_check_tag.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("ResultOfMethodCallIgnored")
			@Override
			public void onClick(View v) {
				// Null only after the argument parsing failure.
				if (mediaInfos == null)
					return;

				// Membership uses MediaInfo.equals, since the page item and the selected item may
				// be separate objects.
				if (mediaInfos.contains(mediaInfo)) {//remove
					mediaInfos.remove(mediaInfo);
					iv_check_tag.setImageResource(R.drawable.ic_element_phont_normal);
				} else {//add
					// The cap is checked only when adding; the toast includes mSelectNum.
					if (mediaInfos.size() >= mSelectNum) {
						toast("\u4eb2\uff0c\u672c\u6b21\u6700\u591a\u9009\u62e9" + mSelectNum + "\u5f20\u56fe\u7247", 0);
						return;
					} else {
						mediaInfos.add(mediaInfo);
						iv_check_tag.setImageResource(R.drawable.ic_element_phont_selceted);
					}
				}

				if (isShowCount && mediaInfos != null) {
					tv_title_right.setText(String.format(mAct.getResources().getString(R.string.photo_select_ok_count),
							mediaInfos.size()));
				}
			}
		} );

		mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				// Page count prefers allMediaInfos, then the raw paths, else 0.
				if (allMediaInfos != null) {
					return allMediaInfos.size();
				} else if (mPhotoPaths != null) {
					return mPhotoPaths.size();
				} else {
					return 0;
				}
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			/**
			 * Create the page for the given position. The adapter is responsible for adding the view to the container given here, although it only must ensure this is done by the time it
			 * returns from finishUpdate(ViewGroup).
			 *
			 * @param container The containing View in which the page will be shown.
			 * @param position The page position to be instantiated.
			 * @return Returns an Object representing the new page. This does not need to be a View, but can be some other container of the page.
			 */
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				//log
				PictureCommentUtils.log("instantiateItem");
				PhotoPreview page = new PhotoPreview(mAct);
				((ViewPager) container).addView(page);
				UniApi.c().d("photoselect", "instantiateItem");
				// A null entry in allMediaInfos falls back to the path at the same position.
				if (allMediaInfos != null && allMediaInfos.get(position) != null) {
					page.loadImage(allMediaInfos.get(position).getUrl());
				} else if (mPhotoPaths != null) {
					page.loadImage(mPhotoPaths.get(position));
				}
				return page;
			}
		};
		if (isHideTag) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, mAct.getResources().getDimensionPixelSize(R.dimen.photo_select_hide_tag_gaps));
			mViewPager.setLayoutParams(layoutParams);
		}
		bindData();
		// updatePercent calls mediaInfos.contains, which throws when the "mediaInfos" argument was
		// null but "allMediaInfos" was given; the page then closes.
		try {
			updatePercent();
		} catch (Throwable e) {
			popToBack();
		}
		//hide the selection controls in show mode
		if (isShowMode) {
			iv_check_tag.setVisibility(View.GONE);
			tv_title_right.setVisibility(View.GONE);
		}
	}

	/**
	 * back button restores the original selection and closes the page
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// The back button id returns the snapshot, not the edited list.
		if (v.getId() == R.id.btn_back_app) {
			passDataAndPopback(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout root's layout params are not applied from a
		// container.
		mView = inflater.inflate(R.layout.photo_select_fragment_photopreview_comment, null);
		return mView;
	}

	/**
	 * click back button and finish current page
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed; when no snapshot exists nothing else happens and the
		// page stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// restore the original selection when one was saved
			if (mediaInfos_bak != null) {
				passDataAndPopback(false);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Check icon that toggles whether the item on the current page is in mediaInfos.
	 */
	private ImageView iv_check_tag;

	public void setMultipleChoice(boolean isMutipleChoice) {
		this.isMutipleChoice = isMutipleChoice;
	}

	/**
	 * Resets every highlight and both tag lists, then clicks each tag view whose id is in the
	 * item's comma string. Each click runs the drawTags handler, which writes mediaInfo back. With
	 * single choice and a stored "3,7", only 7 stays selected and the item is rewritten to "7".
	 */
	public void setSelectedRateTags(MediaInfo mediaInfo) {
		String tagIds = mediaInfo.getTagIds();
		for (int i = 0; i < tagViews.size(); i++) {
			//log
			PictureCommentUtils.log("tagView perform click");
			tagViews.get(i).setBackgroundResource(R.drawable.photo_select_bg_element_white_hollow);
		}
		tagViews.clear();
		this.tagIds.clear();
		// An item with no stored tags keeps all tags cleared.
		if(tagIds == null){
			return;
		}
		String[] ids = tagIds.split(",");
		List<String> lists = new ArrayList<>();
		lists.addAll(Arrays.asList(ids));
		LinearLayout tag_item_ll = (LinearLayout) mView.findViewById(R.id.tag_item_ll);
		for (int i = 0; i < tag_item_ll.getChildCount(); i++) {
			View view = tag_item_ll.getChildAt(i);
			Object data = ((TextView) view.findViewById(R.id.photo_select_tag_item_tv)).getTag();
			// Compares the tag's Integer text with the split strings, so "3" matches tag 3.
			if (lists.contains((Integer) data + "")) {
				view.performClick();
			}
		}
	}

	@Override
	protected String getPageSpmCnt() {
		return "181.9341628.0.0";
	}

	@Override
	protected String getPageName() {
		return "photo_preview";
	}

	/**
	 * update the top right corner of the text when switching photos
	 */
	@Override
	protected void updatePercent() {
		// The counter is 1-based: current 0 with 5 pages shows "1/5".
		if (allMediaInfos != null && current < allMediaInfos.size()) {
			tvPercent.setText(current + 1 + "/" + allMediaInfos.size());
			mediaInfo = allMediaInfos.get(current);
			if (mediaInfos.contains(mediaInfo)) {
				iv_check_tag.setImageResource(R.drawable.ic_element_phont_selceted);
			} else {
				iv_check_tag.setImageResource(R.drawable.ic_element_phont_normal);
			}
			// Must run after mediaInfo is reassigned, because the replayed clicks write into
			// mediaInfo.
			setSelectedRateTags(mediaInfo);
		} else if (mPhotoPaths != null) {
			// When only paths are shown, mediaInfo is not updated, so tag clicks write to whatever
			// item was set before.
			tvPercent.setText(current + 1 + "/" + mPhotoPaths.size());
		} else {
			// With neither list available there is nothing to show, so the page closes.
			popToBack();
		}
	}
}
