/*
 * Builds a marketing card from a CrossMarketingCard: a title, an optional "more" label with an
 * arrow, up to five item tiles and a trailing "more" tile. The constructor stores the activity and
 * card, inflates the layout, then binds data; binding needs the view fields found during
 * inflation. Clicking an item records its tracking event, opens nativeLink or else link, and then
 * posts an award request on the FusionBus when actionParam is set. The trailing tile and the more
 * label run the same steps with the card-level moreLink, trackArgs and actionParam.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crosssalecrad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.netrequest.AwardNet;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingCard;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingCardItem;
import com.taobao.trip.commonbusiness.ui.crosssale.view.crosssalecrad.callback.CrossSaleCardItemClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class CrossSaleCardView extends LinearLayout {
	
	/**
	 * Used for inflating layouts and as the context for every navigation call.
	 */
	Activity activity;
	
	/**
	 * May be null, in which case initData leaves the inflated layout unbound.
	 */
	CrossMarketingCard mCrossMarketingCard ;
	
	private TextView titleTextView;
	
	private LinearLayout itemsView; 
	
	private TextView moreTextView;
	
	private IconFontTextView arrow;
	
	FusionBus mFusionBus ;
	

	/**
	 * The view is built on the activity's base context, while inflation and navigation use the
	 * activity itself. initView must run before initData, which dereferences the views it looks
	 * up.
	 */
	public CrossSaleCardView(Activity activity, CrossMarketingCard crossMarketingCard) {
		super(activity.getBaseContext());
		this.activity = activity;
		this.mCrossMarketingCard = crossMarketingCard;
		// One bus, shared by all three click paths that post award requests.
		mFusionBus = FusionBus.getInstance(StaticContext.context());
		initView();
		initData();
	}
	
	private void initView(){
		LayoutInflater.from(activity).inflate(R.layout.cross_sale_card_view, this);
		titleTextView = (TextView)findViewById(R.id.cross_sale_card_info);
		itemsView = (LinearLayout)findViewById(R.id.cross_sale_card_items_layout);
		moreTextView = (TextView)findViewById(R.id.cross_sale_card_more_text);
		arrow = (IconFontTextView) findViewById(R.id.arrow_iconfont);
	}
	
	private void initData(){
		if(this.mCrossMarketingCard == null){
			return ;
		}
		titleTextView.setText(this.mCrossMarketingCard.title);
		
		// A null or empty moreText hides both label and arrow; INVISIBLE keeps their space in the
		// row.
		if(!TextUtils.isEmpty(this.mCrossMarketingCard.moreText)){
			moreTextView.setText(this.mCrossMarketingCard.moreText);
		}else{
			arrow.setVisibility(View.INVISIBLE);
			moreTextView.setVisibility(View.INVISIBLE);
		}
		// Only a card with at least one item gets tiles and the more-label listener, so with an
		// empty list a visible more label does nothing when tapped.
		if(this.mCrossMarketingCard.items != null && this.mCrossMarketingCard.items.size() > 0){
			for(int i=0;i<this.mCrossMarketingCard.items.size();i++){
				RelativeLayout itemView = new CrossSaleCardItemView(activity, this.mCrossMarketingCard.items.get(i), 
						new CrossSaleCardItemClickListener(){

							@Override
							public void onItemClick(CrossMarketingCardItem item) {
								if(null == item)
									return ;
								
								// Tracking runs before the link check. A parse or tracking failure
								// is logged and swallowed, so navigation still happens.
								if(!TextUtils.isEmpty(item.trackArgs)){
									try{
										Map<String,String> properties= JSON.parseObject(item.trackArgs, HashMap.class);
										UniApi.getUserTracker().trackCommitEvent(item.trackName, null, properties);
									}catch (Exception e) {
                                        Log.w("StackTrace", e);
									}
								}
								// With neither link set the handler returns here, so an item with
								// only actionParam sends no award request.
								if(TextUtils.isEmpty(item.link)&&TextUtils.isEmpty(item.nativeLink)){
									return;
								}
									
								// nativeLink takes precedence: an item with both links opens only
								// nativeLink.
								if (!TextUtils.isEmpty(item.nativeLink))
									openLink(item.nativeLink);
								else if (!TextUtils.isEmpty(item.link))
									openLink(item.link);
								// The award request is posted after navigation has been started.
								if(!TextUtils.isEmpty(item.actionParam)){
									AwardNet.AwardNetRequest request = new AwardNet.AwardNetRequest();
									request.setActionParam(item.actionParam);
									MTopNetTaskMessage<AwardNet.AwardNetRequest> message = new MTopNetTaskMessage<AwardNet.AwardNetRequest>(request, AwardNet.AwardNetResponse.class) {

										private static final long serialVersionUID = 8866532716375669298L;

										@Override
										public Object convertToNeedObject(Object object) {
											return null;
										}
										
									};
									mFusionBus.sendMessage(message);
								}
							}
						});

				// Each tile is wrap-content with a right margin of 20, in pixels as LayoutParams
				// margins are.
				LayoutParams linearParams =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				linearParams.setMargins(0, 0, 20, 0); //左，上，右，下   
				itemView.setLayoutParams(linearParams);
				itemsView.addView(itemView);
				
				// show at most five items
				if(i==4){
					// The check follows the add, so indices 0 to 4 are shown; with eight items,
					// items 5 to 7 are dropped.
					break;
				}
			}
			// The trailing tile is always appended after the items, even when moreLink is empty;
			// its clicks then do nothing.
			RelativeLayout itemView = new CrossSaleCardItemView(activity, true);
			
			LayoutParams linearParams =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			linearParams.setMargins(0, 0, 20, 0); //左，上，右，下   
			itemView.setLayoutParams(linearParams);
			
			itemsView.addView(itemView);
			itemView.setClickable(true);
			itemView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Unlike the item path, tracking and the award request here only happen when
					// moreLink is non-empty.
					if (!TextUtils.isEmpty(mCrossMarketingCard.moreLink)) {
						// Same prefix rule as openLink; "https" links also match because the check
						// is on "http".
						if (mCrossMarketingCard.moreLink.startsWith("http")) {
							NavHelper.openPage(activity, mCrossMarketingCard.moreLink, null);
						} else {
							NavHelper.gotoPage(activity, mCrossMarketingCard.moreLink, null,NavHelper.Anim.none);
						}
						if(!TextUtils.isEmpty(mCrossMarketingCard.trackArgs))
						{
							try{
								Map<String,String> properties= JSON.parseObject(mCrossMarketingCard.trackArgs, HashMap.class);
								UniApi.getUserTracker().trackCommitEvent(mCrossMarketingCard.trackName, null, properties);
							}catch (Exception e) {
                                Log.w("StackTrace", e);
							}
						}
						if(!TextUtils.isEmpty(mCrossMarketingCard.actionParam)){
							AwardNet.AwardNetRequest request = new AwardNet.AwardNetRequest();
							request.setActionParam(mCrossMarketingCard.actionParam);
							MTopNetTaskMessage<AwardNet.AwardNetRequest> message = new MTopNetTaskMessage<AwardNet.AwardNetRequest>(request, AwardNet.AwardNetResponse.class) {
								
								private static final long serialVersionUID = 8866532716375669298L;
								
								@Override
								public Object convertToNeedObject(Object object) {
									return null;
								}
							};
							mFusionBus.sendMessage(message);
						}
						
					}
				}
			});
			 moreTextView.setClickable(true);
			 // Duplicates the trailing tile's handler, so the label and the tile act alike.
			 moreTextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (!TextUtils.isEmpty(mCrossMarketingCard.moreLink)) {
							if (mCrossMarketingCard.moreLink.startsWith("http")) {
								NavHelper.openPage(activity, mCrossMarketingCard.moreLink, null);
							} else {
								NavHelper.gotoPage(activity, mCrossMarketingCard.moreLink, null,NavHelper.Anim.none);
							}
							if(!TextUtils.isEmpty(mCrossMarketingCard.trackArgs))
							{
									try{
										Map<String,String> properties= JSON.parseObject(mCrossMarketingCard.trackArgs, HashMap.class);
										UniApi.getUserTracker().trackCommitEvent(mCrossMarketingCard.trackName, null, properties);
									}catch (Exception e) {
                                        Log.w("StackTrace", e);
									}
							}
							if(!TextUtils.isEmpty(mCrossMarketingCard.actionParam)){
								AwardNet.AwardNetRequest request = new AwardNet.AwardNetRequest();
								request.setActionParam(mCrossMarketingCard.actionParam);
								MTopNetTaskMessage<AwardNet.AwardNetRequest> message = new MTopNetTaskMessage<AwardNet.AwardNetRequest>(request, AwardNet.AwardNetResponse.class) {
									
									private static final long serialVersionUID = 8866532716375669298L;
									
									@Override
									public Object convertToNeedObject(Object object) {
										return null;
									}
								};
								mFusionBus.sendMessage(message);
							}
							
						}
					}
				});
			
		}
	}
	
	// web links open in a page, everything else goes through the router
	private void openLink(String link) {
		// The link must be non-null; both callers check it with TextUtils.isEmpty first. The
		// prefix match is case-sensitive, so "HTTP" links go through gotoPage.
		if (link.startsWith("http")) {
			NavHelper.openPage(activity, link, null);
		} else {
			NavHelper.gotoPage(activity, link, null,NavHelper.Anim.none);
		}
	}
}
