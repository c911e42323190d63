/*
 * Renders one route-recommendation card: a title, a background colour or image, and a stacked list
 * of route rows. setData(RecommendRouteInfo) stores the info, and the private setData applies it.
 * The whole card is hidden when views or info are missing or the detail list is empty. Each
 * non-null detail becomes a row built by createDetailView, with thin dividers between rows, and a
 * row click passes the detail's url to UniApi. Departure and arrival names longer than three
 * characters are shortened through abbreviate.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.train.homenew.bean.RecommendRouteDetails;
import com.taobao.trip.train.homenew.bean.RecommendRouteInfo;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

import app.util.SubstringAppender2;

public class LineRecommendItemView extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The context is kept for inflating rows, converting dp sizes and handling row clicks.
     */
    private Context context;
    private RelativeLayout backgroundLayout;
    private TextView titleView;
    private ZenvelixImageView backgroundImage;
    private LinearLayout detailContainer;
    /**
     * This holds the last info given to setData, which the private setData reads.
     */
    private RecommendRouteInfo routeInfo;
    /**
     * This points at this view itself, so the GONE calls in setData hide the whole card.
     */
    private View rootView;
    public LineRecommendItemView(Context context) {
        this(context,null);
    }

    public LineRecommendItemView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LineRecommendItemView(Context context, AttributeSet attrs, int defStyle) {
        this(context,attrs,defStyle,0);
    }

    public LineRecommendItemView(Context context, AttributeSet attrs, int defStyle, int defaultStyle) {
        super(context, attrs, defStyle, defaultStyle);
        this.context = context;
        // context is assigned before this check, so it is set even when the instrumentation skips
        // the rest of the constructor.
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this});
            return;
        }
        // The layout is inflated into this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.home_new_line_recommend_item_view,this);

        detailContainer = (LinearLayout) findViewById(R.id.home_new_line_recommend_item_container);
        backgroundLayout = (RelativeLayout)findViewById(R.id.home_new_line_recommend_bg);
        titleView = (TextView)findViewById(R.id.home_new_line_recommend_item_title);
        backgroundImage = (ZenvelixImageView)findViewById(R.id.home_new_line_recommend_item_image);
        rootView = this;
    }

    public void setData(RecommendRouteInfo info){
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,info});
            return;
        }
        this.routeInfo = info;
        setData();
    }

    private void setData(){
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"3")){
            $surgeonFlag.surgeon$dispatch("3",new Object[]{this});
            return;
        }
        // Missing views or info hide the card when rootView exists; when rootView is missing, the
        // method just returns.
        if (rootView == null || routeInfo == null || detailContainer == null) {
            if(rootView != null){
                rootView.setVisibility(GONE);
            }
            return;
        }
        // A null or empty detail list also hides the card, and no rows are built.
        if (routeInfo.getRecommendRouteDetails() == null || routeInfo.getRecommendRouteDetails().isEmpty()) {
            rootView.setVisibility(GONE);
            return;
        }
        if(!TextUtils.isEmpty(routeInfo.getTitle())){
            titleView.setVisibility(VISIBLE);
            titleView.setText(routeInfo.getTitle());
        }else {
            titleView.setVisibility(GONE);
        }

        // Color.parseColor throws on an unparseable string; the catch then leaves the current text
        // colour in place.
        if (!TextUtils.isEmpty(routeInfo.getTitleColor())){
            try{
                titleView.setTextColor(Color.parseColor(routeInfo.getTitleColor()));
            }catch (Exception e){
            }
        }
        // The background colour fills backgroundLayout's GradientDrawable here and the card's own
        // drawable further down. A background that is not a GradientDrawable, or a bad colour
        // string, is caught and leaves that drawable unchanged.
        if(!TextUtils.isEmpty(routeInfo.getBackGroundColor())){
            try{
                GradientDrawable drawable = (GradientDrawable) backgroundLayout.getBackground();
                drawable.setColor(Color.parseColor(routeInfo.getBackGroundColor()));
            }catch (Exception e){
            }
        }
        // An empty URL hides the image view; a failing setImageUrl call is caught and leaves the
        // view visible.
        if(!TextUtils.isEmpty(routeInfo.getBackGroundUrl())){
            backgroundImage.setVisibility(VISIBLE);
            try{
                backgroundImage.setImageUrl(routeInfo.getBackGroundUrl());
            }catch (Exception e){
            }
        }else {
            backgroundImage.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(routeInfo.getBackGroundColor())){
            try{
                GradientDrawable drawable = (GradientDrawable) rootView.getBackground();
                drawable.setColor(Color.parseColor(routeInfo.getBackGroundColor()));
            }catch (Exception e){
            }
        }
        ArrayList<RecommendRouteDetails> arrayList = routeInfo.getRecommendRouteDetails();
        // Old rows are removed first, so repeated setData calls don't stack rows.
        detailContainer.removeAllViews();
        try{
            // One params object serves every row: full width and 59 dp high, converted to pixels
            // by Utils.dip2px.
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dip2px(context,59.0f));
            for(int i=0;i<arrayList.size();i++){
                if(arrayList.get(i) != null ){
                    View child = createDetailView(arrayList.get(i));
                    child.setLayoutParams(childParams);
                    detailContainer.addView(child);
                    // A 0.5 dp divider follows every non-null row except the one at the last
                    // index. For example, three details give row, divider, row, divider, row. If
                    // the last entry is null, the row before it still gets a divider.
                    if(i != arrayList.size()-1){
                        View divide = new View(context);
                        LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dip2px(context,0.5f));
                        divide.setLayoutParams(divideParams);
                        divide.setBackgroundColor(Color.parseColor("#EBEDF0"));
                        detailContainer.addView(divide);
                    }
                }
            }
        }catch (Exception e){
            // Any failure while building rows hides the card, even though rows already added stay
            // in the container.
            e.printStackTrace();
            setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row from a fresh, parentless inflation of the row layout. Each text field is
     * shown with its value, or hidden when the value is empty. The local rootView here is the row,
     * not the card field of the same name.
     */
    private View createDetailView(final RecommendRouteDetails routeDetails){
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"4")){
            return (View) $surgeonFlag.surgeon$dispatch("4",new Object[]{this,routeDetails});
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_new_line_recommend_item_child,null);
        TextView from = (TextView)rootView.findViewById(R.id.home_new_line_recommend_item_child_from);
        TextView to = (TextView)rootView.findViewById(R.id.home_new_line_recommend_item_child_to);
        TextView timeView = (TextView)rootView.findViewById(R.id.home_new_line_recommend_item_child_time);
        TextView seatView = (TextView)rootView.findViewById(R.id.home_new_line_recommend_item_child_seat);
        TextView moneyView = (TextView)rootView.findViewById(R.id.home_new_line_recommend_item_child_money);
        View tagLayout = rootView.findViewById(R.id.home_new_line_recommend_back_bar);
        TextView tagView = (TextView)rootView.findViewById(R.id.home_new_line_recommend_item_child_title);
        TextView moneyIcon = (TextView)rootView.findViewById(R.id.home_new_line_recommend_item_child_money_icon);
        TextView moneyQi = (TextView)rootView.findViewById(R.id.home_new_line_recommend_item_child_money_qi);

        if(!TextUtils.isEmpty(routeDetails.getArrCity())){
            to.setVisibility(VISIBLE);
            to.setText(abbreviate(routeDetails.getArrCity()));
        }else {
            to.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(routeDetails.getDepCity())){
            from.setVisibility(VISIBLE);
            from.setText(abbreviate(routeDetails.getDepCity()));
        }else {
            from.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(routeDetails.getCostTime())){
            timeView.setVisibility(VISIBLE);
            timeView.setText(routeDetails.getCostTime());
        }else {
            timeView.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(routeDetails.getSeatType())){
            seatView.setVisibility(VISIBLE);
            seatView.setText(routeDetails.getSeatType());
        }else {
            seatView.setVisibility(GONE);
        }
        // The price text, moneyIcon and moneyQi are shown or hidden together.
        if(!TextUtils.isEmpty(routeDetails.getPriceStr())){
            moneyView.setVisibility(VISIBLE);
            moneyIcon.setVisibility(VISIBLE);
            moneyQi.setVisibility(VISIBLE);
            moneyView.setText(routeDetails.getPriceStr());
        }else {
            moneyIcon.setVisibility(GONE);
            moneyView.setVisibility(GONE);
            moneyQi.setVisibility(GONE);
        }
        // The tag text and its bar are toggled together, so an empty tag leaves no empty bar.
        if(!TextUtils.isEmpty(routeDetails.getMarketingTag())){
            tagView.setVisibility(VISIBLE);
            tagLayout.setVisibility(VISIBLE);
            tagView.setText(routeDetails.getMarketingTag());
        }else {
            tagLayout.setVisibility(GONE);
            tagView.setVisibility(GONE);
        }
        rootView.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"1")){
                    $surgeonFlag.surgeon$dispatch("1",new Object[]{this,v});
                    return;
                }
                // A row with no url ignores the click; any exception from UniApi.f().e is
                // swallowed.
                if(!TextUtils.isEmpty(routeDetails.getUrl())){
                    try{
                        UniApi.f().e(context,routeDetails.getUrl(),null);
                    }catch (Exception e){
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * A null or empty input gives an empty string. Strings of up to three characters are returned
     * unchanged. Longer strings go to SubstringAppender2.appendSubstring with range 0 to 2 and a
     * "..." suffix.
     */
    private String abbreviate(String str) {
        if(com.alibaba.surgeon.instrument.InstrumentAPI.support($surgeonFlag,"5")){
            return (String) $surgeonFlag.surgeon$dispatch("5",new Object[]{this,str});
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() <= 3) {
            return str;
        } else {
            return SubstringAppender2.appendSubstring(str, 0, 2, new StringBuilder(), "...");
        }
    }
}
