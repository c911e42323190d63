/*
 * Shows a star rating template with an optional overall rating bar and one rating bar per
 * dimension from rateData. onPostInit builds one row for each dimension and tags each bar with
 * that dimension's id and name. A rating change updates the row's label, and the first time every
 * row is rated it notifies the other templates with code 1. canSubmit checks the ratings, converts
 * them to a ten-point scale, and writes scoreDetail (JSON) and totalScore into the shared
 * templateParams.
 */
package com.taobao.trip.picturecomment.ui.template;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.trip.picturecomment.data.DimensionItem;
import com.taobao.trip.picturecomment.data.ScoreItem;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;
import com.taobao.trip.picturecomment.ui.base.RateTemplateParam;
import com.taobao.trip.picturecomment.ui.config.RatingConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RatingStarTemplate extends RateBaseTemplate{
    private LinearLayout itemContainer=null;
    /**
     * Indexed by star count minus one, so one star maps to index 0 and five stars to index 4.
     */
    private static final String[] ratingLabels=new String[]{"糟糕","差","一般","好","很好"};
    /**
     * All five entries are identical, so the label colour does not change with the rating.
     */
    private static final String[] ratingColors=new String[]{"#cccccc","#cccccc","#cccccc","#cccccc","#cccccc"};
    private int ratingToIndex(float rating){
        // The float is truncated before subtracting. For example, 3.5 stars gives 3-1=2 ("一般"),
        // and 0 stars gives -1, which both lookups below turn into an empty string.
        return ((int)rating-1);
    }
    private String getRatingLabel(int index){
        return (index>=0&&index<ratingLabels.length)?ratingLabels[index]:"";
    }
    private String getRatingColor(int index){
        return (index>=0&&index<ratingColors.length)?ratingColors[index]:"";
    }

    private int getTotalScore() {
        // The bar is looked up on every call, and half stars are truncated, so 4.5 stars returns
        // 4.
        RatingBar ratingBar=(RatingBar) rootView.findViewById(R.id.total_score_ratingbar);
        return (int)ratingBar.getRating();
    }

    /**
     * Holds the default prompt. allRated overwrites it with the first unrated dimension's name,
     * and canSubmit resets it before each check.
     */
    private String hintMessage="亲,请选择评分!";
    final boolean allRated(){
        // An empty container counts as fully rated, so data with no dimensions passes this check.
        int childrenCount=itemContainer.getChildCount();
        if(childrenCount>0){
            for(int i=0;i<childrenCount;i++){
                RatingBar ratingBar=(RatingBar) itemContainer.getChildAt(i).findViewById(R.id.photo_select_ratingbar);
                int rating=(int)ratingBar.getRating();
                if(rating==0){
                    // The name comes from the tag set in resolveDimensionItems, and only the first
                    // unrated row is reported.
                    String itemName=(String) ratingBar.getTag(R.id.photo_select_tag_item_name);
                    if (bizType.equals("1000")) {
                        hintMessage=String.format("亲~请选择%s的评分", itemName);
                    }else {
                        hintMessage=String.format("亲，请给%s评分", itemName);
                    }
                    return false;
                }
            }
            return true;
        }else{
            return true;
        }
    }

    /**
     * Guards the one-time notification sent when all dimensions first become rated. Nothing in
     * this class resets it.
     */
    boolean submitted=false;


    @Override
    public boolean canSubmit() {
        int total=0;
        boolean hasRated=false;
        hintMessage="亲,请选择评分!";
        // The overall rating is required only when it is shown. The dimension check still runs
        // when it is hidden.
        if(RatingConfig.isTotalScoreHidden(bizType)||getTotalScore()!=0){
            if(allRated()){
                hasRated=true;
            }
        }
        if(!hasRated){
            showToast(hintMessage,Toast.LENGTH_SHORT);
            return false;
        }
        int childrenCount=itemContainer.getChildCount();

        if(childrenCount>0){
            String scoreDetail="";

            int childCount=itemContainer.getChildCount();
            List<ScoreItem> items=new ArrayList<ScoreItem>();
            for(int i=0;i<childCount;i++) {
                View view=itemContainer.getChildAt(i);
                RatingBar ratingBar=(RatingBar) view.findViewById(R.id.photo_select_ratingbar);
                int ratingId=(Integer) ratingBar.getTag(R.id.photo_select_tag_item_id);
                // The cast binds before the multiplication, so 3.5 stars gives 3*2=6, not 7.
                int score=(int)ratingBar.getRating()*2;//5分变成10分模式
                ScoreItem item=new ScoreItem();
                item.setScore(score);
                item.setDimensionId(ratingId);
                items.add(item);
            }
            // Serialized as a JSON array of ScoreItem objects, one per row in display order.
            scoreDetail=JSON.toJSONString(items);
            templateParams.put("scoreDetail",scoreDetail);
        }
        // Mirrors onPostInit, which hides this bar when the total score is hidden; in that case
        // totalScore is not written. For example, 4 stars are stored as "8".
        if(rootView.findViewById(R.id.total_score_ratingbar).getVisibility()==View.VISIBLE){
            total=getTotalScore()*2;
            templateParams.put("totalScore",""+total);
        }
        return true;
    }

    @Override
    public boolean isValid() {
        // Only the overall rating counts here; dimension ratings are ignored.
        int total=getTotalScore();
        if(total!=0){
            return true;
        }else{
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
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
    }

    @Override
    public void init(RateTemplateParam param, Map<String, Object> templateParams) {

        super.init(param, templateParams);
    }

    @Override
    public void onRelease() {

    }
    @Override
    protected void onInit(){
        super.onInit();
        // With attachToRoot set to true, inflate returns the container itself, so later rootView
        // lookups search the whole container.
        rootView=param.getInflater().inflate(R.layout.photo_select_template_ratingstar_layout, param.getLayout(),true);
        itemContainer=(LinearLayout) rootView.findViewById(R.id.group_item_ll);
    }

    @Override
    protected void onPostInit(){
        super.onPostInit();
        // Relies on rootView and itemContainer, which onInit sets.
        if(RatingConfig.isTotalScoreHidden(bizType)){
            rootView.findViewById(R.id.total_score_ratingbar).setVisibility(View.GONE);
        }
        if(!RatingConfig.isTitleHidden(bizType)){
            rootView.findViewById(R.id.photo_select_title).setVisibility(View.VISIBLE);
        }
        DimensionItem[] items=rateData.getDimensionItems();
        resolveDimensionItems(items);
    }
    private void resolveDimensionItems(DimensionItem[] items){
        if(items!=null){
            // Rows are cleared first so a rebuild does not duplicate them. A null array leaves any
            // existing rows in place.
            itemContainer.removeAllViews();
            for(int i=0;i<items.length;i++){
                DimensionItem item=items[i];
                View view = null;
                // bizType "1000" uses a different row layout. Both layouts need the name text and
                // rating bar ids, because they are used without null checks.
                if (!"1000".equalsIgnoreCase(bizType)) {
                    view=param.getInflater().inflate(R.layout.photo_select_picture_review_group_item, null);
                }else {
                    view=param.getInflater().inflate(R.layout.photo_select_picture_rating_item, null);	//1000类型
                }
                TextView nameText=(TextView) view.findViewById(R.id.photo_select_item_name_tv);
                RatingBar ratingBar=(RatingBar) view.findViewById(R.id.photo_select_ratingbar);
                // When the name is empty, the layout's default text is kept.
                if(!TextUtils.isEmpty(item.getDimensionName())){
                    nameText.setText(item.getDimensionName());
                }

                // allRated reads back the name, and canSubmit reads back the id.
                ratingBar.setTag(R.id.photo_select_tag_item_id, item.getDimensionId());
                ratingBar.setTag(R.id.photo_select_tag_item_name, item.getDimensionName());
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
                        ViewGroup group=(ViewGroup) ratingBar.getParent();
                        if(group!=null){
                            TextView textView=(TextView) group.findViewById(R.id.photo_select_evaluation);
                            // The label changes only for user input, not for programmatic rating
                            // changes.
                            if(textView!=null&&fromUser){
                                int index=ratingToIndex(rating);
                                String label=getRatingLabel(index);
                                String color=getRatingColor(index);
                                textView.setText(label);
                                // An out-of-range index yields an empty colour, so the previous
                                // text colour stays.
                                if(!TextUtils.isEmpty(color)){
                                    textView.setTextColor(Color.parseColor(color));
                                }
                            }
                        }
                        // Checked after every change, including programmatic ones, but it fires
                        // only once.
                        if(!submitted&& allRated()){
                            notifyTemplates(1,null);
                            submitted=true;
                        }
                    }
                });
                itemContainer.addView(view);
            }
        }
    }
}
