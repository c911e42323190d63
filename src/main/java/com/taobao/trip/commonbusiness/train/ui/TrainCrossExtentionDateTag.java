/*
 * Renders one TrainCrossExtentionBean.DateTag as a centered date plus the tag's text, which
 * appears as a tag label or as a right-side date. setData first hides all four text views. It then
 * shows the center date if that date is non-empty, and uses isLeft and showFlag to choose where
 * the text goes. A null tag hides the whole view instead.
 */
package com.taobao.trip.commonbusiness.train.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.train.bean.TrainCrossExtentionBean;

public class TrainCrossExtentionDateTag extends RelativeLayout{
	private TextView leftTag;
	private TextView rightTag;
	private TextView rightDate;
	private TextView centerDate;
	private Context context;

	public TrainCrossExtentionDateTag(Context context) {
		// The constructors chain to the four-argument one, which inflates the layout into this
		// view and then looks up its children.
		this(context, null);
	}
  public TrainCrossExtentionDateTag(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
  }

  public TrainCrossExtentionDateTag(Context context, AttributeSet attrs, int defStyleAttr) {
      this(context, attrs, defStyleAttr, 0);
  }

  public TrainCrossExtentionDateTag(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.train_cross_extention_date_tag_view, this);
		initView();
	}


	private void initView() {
		leftTag = (TextView)findViewById(R.id.train_cross_extention_tag_left);
		rightTag = (TextView)findViewById(R.id.train_cross_extention_tag_right);
		rightDate = (TextView)findViewById(R.id.train_cross_extention_tag_rightDate);
		centerDate = (TextView)findViewById(R.id.train_cross_extention_tag_centerDate);
	}


	public void setData(TrainCrossExtentionBean.DateTag date,boolean isLeft){
		// Only this branch changes the view's own visibility; the non-null branch changes only the
		// children.
		if(date == null){
			this.setVisibility(View.GONE);
		}else{
			// Resetting every child first clears anything left from an earlier call.
			leftTag.setVisibility(GONE);
			rightTag.setVisibility(GONE);
			rightDate.setVisibility(GONE);
			centerDate.setVisibility(GONE);


			//center
			if(!TextUtils.isEmpty(date.date)){
				centerDate.setVisibility(VISIBLE);
				centerDate.setText(date.date);
			}else{
				centerDate.setVisibility(GONE);
			}

			// Placement: left side with showFlag uses leftTag, right side with showFlag uses
			// rightTag, and either side without showFlag uses rightDate; empty text shows none of
			// these.
			if(isLeft){
				if(date.showFlag){//标签在左
					if(!TextUtils.isEmpty(date.text)){
						leftTag.setVisibility(VISIBLE);
						leftTag.setText(date.text);
					}else{
						leftTag.setVisibility(GONE);
					}
				}else{//时间在右
					if(!TextUtils.isEmpty(date.text)){
						rightDate.setVisibility(VISIBLE);
						rightDate.setText(date.text);
					}
				}
			}else{
				if(!TextUtils.isEmpty(date.text)){
					if(date.showFlag){//标签在右
						rightTag.setVisibility(VISIBLE);
						rightTag.setText(date.text);
					}else{//时间在右
						rightDate.setVisibility(VISIBLE);
						rightDate.setText(date.text);
					}
				}
			}
		}
	}


}
