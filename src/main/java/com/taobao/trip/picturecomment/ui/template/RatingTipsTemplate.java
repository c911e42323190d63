/*
 * Shows a tips block in a rating form, using three optional strings that come in through a
 * constructor argument map. The constructor stores them, onInit inflates the layout and finds the
 * TipsView, and onPostInit copies the stored strings into that view's config. onPostInit therefore
 * relies on onInit having already set tipsView. The block always allows submission, never counts
 * as valid, and ignores activity and intent results.
 */
package com.taobao.trip.picturecomment.ui.template;

import android.content.Intent;

import com.zenvelix.fast.R;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;
import com.taobao.trip.picturecomment.ui.widget.TipsView;

import java.util.Map;

public class RatingTipsTemplate extends RateBaseTemplate {
    private String action;
    private String tag;
    private String content;
    
    private TipsView tipsView;
    
    /**
     * A missing or non-String entry leaves its field null, and that null is later handed unchanged
     * to the tips view config.
     */
    public RatingTipsTemplate(Map<String, Object> args) {
        Object action = args.get("action");
        if(action != null && action instanceof String) {
            this.action = (String)action;
        }
        
        Object tag = args.get("tag");
        if(tag != null && tag instanceof String) {
            this.tag = (String)tag;
        }
        
        Object content = args.get("content");
        if(content != null && content instanceof String) {
            this.content = (String)content;
        }
    }
    
    @Override
    protected void onInit() {
        super.onInit();
        
        // Passing true attaches the inflated layout to the parent layout that param supplies.
        rootView = param.getInflater().inflate(R.layout.photo_select_comment_list_tips, param.getLayout(), true);
        tipsView = (TipsView)rootView.findViewById(R.id.photo_select_comment_tips_view);
    }

    @Override
    protected void onPostInit() {
        // The setters return the config so they can be chained, and resetData is then needed to
        // apply the new texts to the view.
        tipsView.getConfig()
            .setMoreText(action)
            .setContentText(content)
            .setTagText(tag);
        
        tipsView.resetData();
    }

    @Override
    public boolean canSubmit() {
        // Returning true means this block never stops the form from being submitted.
        return true;
    }

    @Override
    public boolean isValid() {
        return false;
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
