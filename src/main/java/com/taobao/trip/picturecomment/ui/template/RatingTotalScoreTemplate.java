/*
 * Shows a star rating bar for the overall score, with a label whose text and color follow the
 * current rating. onInit inflates the layout and registers a listener that turns each rating into
 * a description and a color. The listener also notifies the other templates once, on the first
 * nonzero rating. canSubmit shows a toast and blocks while no star is chosen. Otherwise, when the
 * bar is visible, it writes the score into the shared templateParams map under "totalScore".
 */
package com.taobao.trip.picturecomment.ui.template;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;
import com.taobao.trip.picturecomment.ui.base.RateTemplateParam;
import com.taobao.trip.picturecomment.ui.widget.ZenvelixRatingBar;

import java.util.Map;

public class RatingTotalScoreTemplate extends RateBaseTemplate{
	/**
	 * Indexed by star count minus one, so entry 0 is for one star and entry 4 is for five.
	 */
	private static final String[] scoreDescriptions = new String[]{"不喜欢，千万别去","太一般了，没必要去","一般般，去不去都行","还不错～值得一去！","太赞啦！一定要去！"};
	/**
	 * All five entries hold the same value, so the label color does not change with the score.
	 */
	private static final String[] scoreColors = new String[]{"#EE9900","#EE9900","#EE9900","#EE9900","#EE9900"};
	
	private ZenvelixRatingBar ratingBar;
	
	private String emptyHint = "亲,请选择评分!";
	
	/**
	 * Makes the notifyTemplates(1, null) call fire at most once per instance.
	 */
	private boolean hasShownHint = false;
	
	/**
	 * Drops the fraction and then shifts to zero-based: 3.5 gives 2, and 0.5 gives -1.
	 */
	private int toScoreIndex(float score){
		return (int)score - 1;
	}
	
	/**
	 * An index out of range, such as -1 for a rating below one, returns an empty string instead of
	 * throwing.
	 */
	private String getScoreDescription(int index){
		if(index >= 0 && index < scoreDescriptions.length){
			return scoreDescriptions[index];
		}
		return "";
	}
	
	private String getScoreColor(int index){
		if(index >= 0 && index < scoreColors.length){
			return scoreColors[index];
		}
		return "";
	}
		
	/**
	 * Truncates the rating, so 0.5 counts as zero stars.
	 */
	private int getStarCount(){
        return (int)ratingBar.getStar();
    }
	
	@Override
    public boolean canSubmit() {
        if(getStarCount() == 0) {
            showToast(emptyHint, 0);
            return false;
        }
        if(ratingBar.getVisibility()==View.VISIBLE){
        	// Stored as a string on a doubled scale, so four stars become "8". If the bar is
        	// hidden the value is not stored, yet submission still goes ahead.
        	templateParams.put("totalScore", getStarCount()*2+"");
        }
        return true;
    }

    @Override
    public boolean isValid() {
        // Uses the same zero-star test as canSubmit, but shows no toast and writes nothing.
        if(getStarCount() != 0) {
            return true;
        }
        return false;
    }
    
    @Override
    protected void parseArguments(Bundle args) {
    	super.parseArguments(args);
    }
    
	@Override
	protected void onInit() {
		super.onInit();
		
		rootView = param.getInflater().inflate(R.layout.photo_select_template_total_ratingstar_layout, param.getLayout(), true);
		
		final TextView scoreDesc = (TextView)rootView.findViewById(R.id.photo_select_total_score_desc);	
		ratingBar = (ZenvelixRatingBar)rootView.findViewById(R.id.photo_select_total_score_rating_bar);
		
		ratingBar.setOnRatingChangeListener(new ZenvelixRatingBar.OnRatingChangeListener(){

			@Override
			public void onRatingChange(float scores) {
				scoreDesc.setVisibility(View.VISIBLE);
				int index = toScoreIndex(scores);
				String description = getScoreDescription(index);
				String colorName = getScoreColor(index);
				
				scoreDesc.setText(description);
				// Color.parseColor throws on an empty string, so an out-of-range index keeps the
				// previous color.
				if(!TextUtils.isEmpty(colorName)){
					scoreDesc.setTextColor(Color.parseColor(colorName));
				}
				
				if(!hasShownHint && getStarCount() != 0){
					notifyTemplates(1,null);
					hasShownHint = true;
				}
				
			}
		});
	}

	@Override
	public void init(final RateTemplateParam param, final Map<String, Object> templateParams){
	    super.init(param, templateParams);
	}
	
	@Override
	protected void onPostInit() {
		super.onPostInit();		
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
}
