/*
 * Lays out rateData's tags three per row as clickable text views and tracks which tag ids are
 * selected. parseArguments reads a preselected tag id from extraInfo and the selection mode from
 * extraParams. A click toggles a tag in multi-select mode; in single-select mode it replaces the
 * selection and notifies other templates with code 3. canSubmit joins the selected ids into
 * templateParams under "tagIds".
 */
package com.taobao.trip.picturecomment.ui.template;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvelix.fast.R;
import com.taobao.trip.picturecomment.data.RateTag;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;
import com.taobao.trip.picturecomment.ui.base.RateTemplateParam;
import com.taobao.trip.picturecomment.ui.config.RatingConfig;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Map;

public class RatingTagTemplate extends RateBaseTemplate {
	private LinearLayout tagContainer;
	private TextView tagTitle;

	@Override
	public void init(RateTemplateParam slideParam, Map<String, Object> templateParams) {
		super.init(slideParam, templateParams);
	}


	/**
	 * addTagViews clicks the matching tag once while building rows, so this only takes effect if
	 * it is set before onPostInit runs.
	 */
	private String selectedTagId;
	@Override
	protected void parseArguments(Bundle args) {
		super.parseArguments(args);
		Map<String,Object> info=this.extraInfo;
		if(info!=null){
			selectedTagId=(String)info.get("tagId");
		}
		resolveExtraParams();
		// tagTitle is assigned in onInit, so the title is applied only if onInit has already run.
		if(tagTitle!=null){
			tagTitle.setText(RatingConfig.getTagTitle(bizType));
		}
	}



	private ArrayList<String> selectedTagIds=new ArrayList<>();	// 已经选择的tag的id
	private View selectedView;	// 最近选中的标签视图，用于单选模式

	private void addTagViews(RateTag[] tagItems,LayoutInflater inflater){
		if(tagItems==null){
			return;
		}
		int tagCount=tagItems.length;
		// Steps by three, one row per step. For example, 7 tags produce rows at 0, 3 and 6, and
		// the last row holds one tag.
		for(int i=0;i<tagCount;i+=3){
			View rowView=inflater.inflate(R.layout.photo_select_picture_review_tag_item
					, null);
			View tagView1=rowView.findViewById(R.id.tag1);
			View tagView2=rowView.findViewById(R.id.tag2);
			View tagView3=rowView.findViewById(R.id.tag3);
			View[] views=new View[]{tagView1,tagView2,tagView3};
			for (int j = 0; j < views.length; j++) {
				if(i+j>=tagCount){
					// INVISIBLE rather than GONE keeps the empty slots' space, so the last row
					// lines up with the rows above.
					views[j].setVisibility(View.INVISIBLE);
				}else {
					((TextView) views[j]).setText(tagItems[i+j].getTagName());
					// Stored as a String so it compares directly with selectedTagId and the ids
					// kept in selectedTagIds.
					views[j].setTag(R.id.photo_select_tag_item_id, ""+tagItems[i+j].getTagId());
					views[j].setTag(R.id.photo_select_tag_item_name, tagItems[i+j].getTagDesc());
					views[j].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							String tagId=(String) view.getTag(R.id.photo_select_tag_item_id);
							String tagDesc=(String) view.getTag(R.id.photo_select_tag_item_name);
							// The list is cleared first here, so the clicked tag is always added
							// below; clicking an already selected tag does not deselect it in this
							// mode.
							if(allowMultiSelect==0){
								selectedTagIds.clear();
								if(selectedView!=null){
									selectedView.setBackgroundResource(R.drawable.photo_select_bg_subscribe_item_normal);
									((TextView)selectedView).setTextColor(Color.parseColor("#202325"));
									selectedView=null;
								}
								// Sends the tag's description, taken from getTagDesc, to the other
								// templates.
								notifyTemplates(3,tagDesc);
							}
							if(selectedTagIds.contains(tagId)){	// 已经选中了 ，那么就反选， 未选中就添加进去
								selectedTagIds.remove(tagId);
								view.setBackgroundResource(R.drawable.photo_select_bg_subscribe_item_normal);
								((TextView)view).setTextColor(Color.parseColor("#202325"));
							}else {
								selectedTagIds.add(tagId);
								selectedView=view;
								view.setBackgroundResource(R.drawable.photo_select_bg_subscribe_item_chosen);
								((TextView)view).setTextColor(Color.parseColor("#ffffff"));
							}
						}
					});
					if (selectedTagId!=null&&selectedTagId.equals(views[j].getTag(R.id.photo_select_tag_item_id))) {	//首次启动视图，该为选中的
						// Runs the same click handler, so a preselection also sends the code 3
						// notification in single-select mode.
						views[j].performClick();
					}
				}
			}
			tagContainer.addView(rowView);
		}
	}

	/**
	 * 0 means single-select, and any other parsed value enables multi-select.
	 */
	private int allowMultiSelect=0;
	private void resolveExtraParams(){

		if(extraParams!=null){
			UniApi.getLogger().d("RateBaseTemplate", extraParams.toString());
		}
		if(extraParams!=null&&extraParams.containsKey("allow_multi_select")){
			try {
				// A non-String value or non-numeric text throws; the exception is logged and the
				// mode keeps its previous value, 0 by default.
				allowMultiSelect=Integer.parseInt((String) extraParams.get("allow_multi_select"));
			} catch (Exception e) {
				Log.w("StackTrace",e);
			}
		}
	}
	@Override
	public boolean canSubmit() {
		// For example, selected ids "3" and "7" give "3,7". With nothing selected, an empty string
		// is still written.
		String tags="";
		for (int i = 0; i < selectedTagIds.size(); i++) {
			tags+=selectedTagIds.get(i);
			if(i!=selectedTagIds.size()-1){
				tags+=",";
			}
		}
		templateParams.put("tagIds",tags);
		// For these two biz types, at least one tag must be selected.
		if(("9800".equals(bizType)||"9802".equals(bizType))&&TextUtils.isEmpty(tags)) {
			showToast("亲，请选择一个对应的类目再提交反馈吧，谢谢！",Toast.LENGTH_LONG);
			return false;
		}
		return true;
	}

	@Override
	public boolean isValid() {
		if(selectedTagIds!=null&&selectedTagIds.size()>0){
			return true;
		}else {
			return false;
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onIntentResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void onRelease() {

	}
	@Override
	protected void onInit(){
		super.onInit();
		rootView=param.getInflater().inflate(R.layout.photo_select_template_ratingtag_layout, param.getLayout(),true);
		tagContainer=(LinearLayout) rootView.findViewById(R.id.photo_select_rate_tag_ll);
		tagTitle=(TextView) rootView.findViewById(R.id.tag_title);
	}

	@Override
	protected void onPostInit(){
		super.onPostInit();
		try {
			// Exceptions while building the tags are logged, so initialization carries on without
			// them.
			addTagViews(rateData.getRateTags(),param.getInflater());
		} catch (Exception e) {
			Log.w("StackTrace",e);
		}
	}
}
