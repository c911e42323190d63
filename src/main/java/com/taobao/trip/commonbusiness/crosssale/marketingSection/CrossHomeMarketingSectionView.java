/*
 * Renders a marketing card as a FrameLayout. Each constructor inflates one layout and creates a
 * presenter. fetchData stores the request params and hands them to that presenter, and renderView
 * fills the card from section data. renderView fills two fixed slots through renderDoubleItem, or,
 * when the biz type is "flight" and there are three or more items, three items that
 * renderTripleItem inflates into a weighted row. The stored params feed getSpm and getBizType,
 * whose strings build every exposure and click tracking key. setImageUrlIntoView loads an image
 * asynchronously, sizes the view from the result and calls back so the caller can fade an
 * animation in and out.
 */
package com.taobao.trip.commonbusiness.crosssale.marketingSection;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coorchice.library.SuperTextView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonbusiness.crosssale.marketingSection.CrossHomeMarketingSectionNet.CrossHomeMarketingSectionData.itemBean;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.CommonFakeBoldTextView;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跨阡-营销模块
 */
public class CrossHomeMarketingSectionView extends FrameLayout {

	/**
	 * Card-level views looked up once in initView; renderView changes them only when the matching
	 * data field is non-empty, so an empty field keeps the previous text, color or image.
	 */
	private TextView mCardTitle;
	private ZenvelixImageView mCardBgImage;
	private ZenvelixImageView mCardTitleImage;

	/**
	 * Created in initView with this view; fetchData delegates every request to it.
	 */
	private CrossHomeMarketingSectionPresenter mMarketingSectionPresenter;

	/**
	 * Last params passed to fetchData; while null, getSpm and getBizType return empty strings, so
	 * tracking keys then start with ".activity.".
	 */
	private marketingSectionRequestParams mRequestParams;

	/**
	 * Root of the inflated section layout; every slot and container lookup goes through it.
	 */
	private View mRootView;

	private Context mContext;

	/**
	 * Fills one of two fixed slots: position 0 uses item_one and gif_first, any other position
	 * uses item_two and gif_second. Fields are applied only when non-empty, except sign and
	 * amount, which are hidden when empty. Exposure key example: spm "a.b", position 1 and section
	 * type "coupon" give "a.b.activity.2_coupon".
	 */
	private void renderDoubleItem(final itemBean itemData, final int position) {
		String sectionType = TextUtils.isEmpty(itemData.getSectionType()) ?
				"" : "_" + itemData.getSectionType();
		//sectionType为空时后缀为空串
		trackExposure2("CrossHomeMarketingSectionItem", getSpm() + ".activity." + (position + 1) + sectionType);

		//找到Item容器
		final View itemView;
		final ImageView imageView;
		if (position == 0) {
			itemView = mRootView.findViewById(R.id.item_one);
			imageView = (ImageView)mRootView.findViewById(R.id.gif_first);
		} else {
			itemView = mRootView.findViewById(R.id.item_two);
			imageView = (ImageView)mRootView.findViewById(R.id.gif_second);
		}

		//查找控件
		TextView mainTitleText = (TextView)itemView.findViewById(R.id.tv_title);
		TextView subTitleText = (TextView)itemView.findViewById(R.id.tv_subtitle);
		SuperTextView iconImg = (SuperTextView)itemView.findViewById(R.id.st_icon);
		CommonFakeBoldTextView signText = (CommonFakeBoldTextView) itemView.findViewById(R.id.tv_sign);
		CommonFakeBoldTextView amountText = (CommonFakeBoldTextView) itemView.findViewById(R.id.tv_amount);
		SuperTextView buttonText = (SuperTextView)itemView.findViewById(R.id.button);
		LinearLayout buttonContainer =(LinearLayout)itemView.findViewById(R.id.button_container);
		SuperTextView frame = (SuperTextView)itemView.findViewById(R.id.stv_frame);

		// renderView hid both slots before calling this, so only slots that receive data become
		// visible.
		itemView.setVisibility(VISIBLE);

		//渲染数据
		if (!TextUtils.isEmpty(itemData.getMainTitleText())) {
			mainTitleText.setText(itemData.getMainTitleText());
		}

		if (!TextUtils.isEmpty(itemData.getMainTitleColor())) {
			mainTitleText.setTextColor(Color.parseColor(itemData.getMainTitleColor()));
		}

		if (!TextUtils.isEmpty(itemData.getSubTitleText())) {
			subTitleText.setText(itemData.getSubTitleText());
		}

		if (!TextUtils.isEmpty(itemData.getSubTitleColor())) {
			subTitleText.setTextColor(Color.parseColor(itemData.getSubTitleColor()));
		}

		if (!TextUtils.isEmpty(itemData.getIconUrl())) {
			iconImg.setUrlImage(itemData.getIconUrl());
		}

		if (!TextUtils.isEmpty(itemData.getSignText())) {
			signText.setVisibility(VISIBLE);
			// A full-width yen sign is swapped for the regular one; any other sign text is shown
			// as given.
			if (TextUtils.equals(itemData.getSignText(), "￥")) {
				signText.setText("¥");
			} else {
				signText.setText(itemData.getSignText());
			}
		} else {
			signText.setVisibility(GONE);
		}

		if (!TextUtils.isEmpty(itemData.getSignColor())) {
			signText.setTextColor(Color.parseColor(itemData.getSignColor()));
		}

		if (!TextUtils.isEmpty(itemData.getAmountText())) {
			amountText.setVisibility(VISIBLE);
			amountText.setText(itemData.getAmountText());
			//防止文字过长时自适应
			amountText.measure(0,0);
			// measure(0,0) passes UNSPECIFIED specs, so this is the text's natural width in
			// pixels. Above 140 the size becomes 2940 divided by that width in integer division,
			// floored at 10: width 210 gives 14, width 300 gives 9, which the floor raises to 10.
			int measuredWidth = amountText.getMeasuredWidth();
			if (measuredWidth > 140){
				float size = 2940 / measuredWidth;
				amountText.setTextSize(size < 10 ? 10 : size);
			}
		} else {
			amountText.setVisibility(GONE);
		}

		if (!TextUtils.isEmpty(itemData.getAmountColor())) {
			amountText.setTextColor(Color.parseColor(itemData.getAmountColor()));
		}

		if (!TextUtils.isEmpty(itemData.getButtonText())) {
			buttonText.setText(itemData.getButtonText());
		}

		if (!TextUtils.isEmpty(itemData.getButtonTextColor())) {
			buttonText.setTextColor(Color.parseColor(itemData.getButtonTextColor()));
		}

		if (!TextUtils.isEmpty(itemData.getButtonColor())) {
			buttonText.setSolid(Color.parseColor(itemData.getButtonColor()));
		}

		if (!TextUtils.isEmpty(itemData.getButtonjumpUrl())) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Map<String, String> props = new HashMap<>();
					UniApi.g().uploadClickProps(itemView, "CrossHomeMarketingSectionItem", props
							,getSpm() + ".activity." + (position + 1)+ sectionType);
					Bundle bundle = new Bundle();
					bundle.putString("url", itemData.getButtonjumpUrl());
					UniApi.f().e(mContext, "page://act_webview", bundle);
				}
			});
		}

		if (!TextUtils.isEmpty(itemData.getButtonBgColor())) {
			//渐变背景设置
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setShape(GradientDrawable.RECTANGLE);
			float radius = UIUtils.dip2px(6);
			gradientDrawable.setCornerRadii(new float[] {0,0,radius,radius,radius,radius,0,0});
			gradientDrawable.setColors(new int[] {-1, Color.parseColor(itemData.getButtonBgColor())});
			gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
			buttonContainer.setBackground(gradientDrawable);
		}

		if (!TextUtils.isEmpty(itemData.getFrameColor())) {
			//有边颜色
			frame.setStrokeColor(Color.parseColor(itemData.getFrameColor()));
		}

		if (!TextUtils.isEmpty(itemData.getAnimationUrl())) {
			//动画
			setImageUrlIntoView(imageView, itemData.getAnimationUrl(), 0, UIUtils.dip2px(72), true, new ImgLoadListner() {
				@Override
				public void loadDone(ImageView imgView) {
					// Only an animated background gets the fade; a static image is left with the
					// view's current alpha.
					if (imgView != null && imgView.getBackground() instanceof AnimatedImageDrawable) {
						final AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable)imgView.getBackground();
						animatedImageDrawable.u(1);
						animatedImageDrawable.v();
						// Fades the gif view in over 100ms from fully transparent.
						ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, ALPHA, 0f, 1f);
						objectAnimator.setDuration(100);
						objectAnimator.start();

						//循环播放完成后，gif隐藏
						long playDuration = animatedImageDrawable.o();
						// The fade-out is posted on this view, so it runs on the UI thread after
						// the duration read from the drawable.
						CrossHomeMarketingSectionView.this.postDelayed(new Runnable() {
							@Override
							public void run() {
								ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, ALPHA, 1f, 0f);
								objectAnimator.setDuration(100);
								objectAnimator.start();
							}
						}, playDuration);
					}
				}
			});
		}
	}

	/**
	 * Inflates a new vertical item on each call and appends it to triple_item_container. Unlike
	 * the two-slot layout, it sets only titles, button and frame, with no icon, sign, amount or
	 * animation.
	 */
	private void renderTripleItem(final itemBean itemData, final int position) {
		String sectionType = TextUtils.isEmpty(itemData.getSectionType()) ?
				"" : "_" + itemData.getSectionType();
		trackExposure2("CrossHomeMarketingSectionItem", getSpm() + ".activity." + (position + 1) + sectionType);

		LinearLayout perentView = (LinearLayout)mRootView.findViewById(R.id.triple_item_container);
		// Inflated with attachToRoot false so the weighted params below are set before the
		// explicit addView.
		final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_cross_home_marketing_section_vertical, perentView, false);
		// Width 0 with weight 1 gives the three items in the row equal widths.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		itemView.setLayoutParams(layoutParams);
		perentView.addView(itemView);

		//查找控件
		TextView mainTitleText = (TextView)itemView.findViewById(R.id.tv_title);
		TextView subTitleText = (TextView)itemView.findViewById(R.id.tv_subtitle);
		SuperTextView buttonText = (SuperTextView)itemView.findViewById(R.id.button);
		SuperTextView frame = (SuperTextView)itemView.findViewById(R.id.stv_frame);

		itemView.setVisibility(VISIBLE);

		//渲染数据
		if (!TextUtils.isEmpty(itemData.getMainTitleText())) {
			mainTitleText.setText(itemData.getMainTitleText());
		}

		if (!TextUtils.isEmpty(itemData.getMainTitleColor())) {
			mainTitleText.setTextColor(Color.parseColor(itemData.getMainTitleColor()));
		}

		if (!TextUtils.isEmpty(itemData.getSubTitleText())) {
			subTitleText.setText(itemData.getSubTitleText());
		}

		if (!TextUtils.isEmpty(itemData.getSubTitleColor())) {
			subTitleText.setTextColor(Color.parseColor(itemData.getSubTitleColor()));
		}

		if (!TextUtils.isEmpty(itemData.getButtonText())) {
			buttonText.setText(itemData.getButtonText());
		}

		if (!TextUtils.isEmpty(itemData.getButtonTextColor())) {
			buttonText.setTextColor(Color.parseColor(itemData.getButtonTextColor()));
		}

		if (!TextUtils.isEmpty(itemData.getButtonColor())) {
			buttonText.setSolid(Color.parseColor(itemData.getButtonColor()));
		}

		if (!TextUtils.isEmpty(itemData.getButtonjumpUrl())) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Map<String, String> props = new HashMap<>();
					UniApi.g().uploadClickProps(itemView, "CrossHomeMarketingSectionItem", props
							,getSpm() + ".activity." + (position + 1)+ sectionType);
					Bundle bundle = new Bundle();
					bundle.putString("url", itemData.getButtonjumpUrl());
					UniApi.f().e(mContext, "page://act_webview", bundle);
				}
			});
		}

		if (!TextUtils.isEmpty(itemData.getFrameColor())) {
			//有边颜色
			frame.setStrokeColor(Color.parseColor(itemData.getFrameColor()));
		}
	}
	/**
	 * Returns an empty string when there are no params or no biz type; renderView compares the
	 * result with "flight" and appends it to the main exposure key.
	 */
	private String getBizType() {
		if (mRequestParams != null && !TextUtils.isEmpty(mRequestParams.getBizType())) {
			return mRequestParams.getBizType();
		}
		return "";
	}

	private String getSpm() {
		if (mRequestParams != null && !TextUtils.isEmpty(mRequestParams.getSpm())) {
			return mRequestParams.getSpm();
		}
		return "";
	}
	/**
	 * Shared by all constructors. The root is inflated without attaching and then added
	 * explicitly, and the presenter is created last, after every view field is set.
	 */
	private void initView(Context context) {
		mContext = context;
		mRootView =	LayoutInflater.from(context).inflate(R.layout.layout_cross_home_marketing_section, this, false);
		addView(mRootView);
		mCardTitle = (TextView)mRootView.findViewById(R.id.tv_section_title);
		mCardBgImage = (ZenvelixImageView)mRootView.findViewById(R.id.iv_background_pic);
		mCardTitleImage = (ZenvelixImageView)mRootView.findViewById(R.id.stv_section_title_img);
		mMarketingSectionPresenter = new CrossHomeMarketingSectionPresenter(this);
	}

	/**
	 * Sends an exposure with the same string for both event-name arguments and an empty property
	 * map.
	 */
	private void trackExposure2(final String eventName, final String spm) {
		Map<String, String> map = new HashMap<String, String>();
		UniApi.g().trackExposure(spm,eventName, eventName, map);
	}
    
    /**
     * Returns without loading and without calling listner when the view is null or the URL is
     * empty. On success the drawable becomes the view's background, not its image. Sizing: both
     * targets positive set both; only width positive scales height by the bitmap ratio, so width
     * 100 on a 200x80 bitmap gives height 40; only height positive scales width the same way; with
     * neither positive the size is left unchanged. hdieIfFail hides the view on failure or on an
     * empty success event, and listner runs on both outcomes.
     */
    public static void setImageUrlIntoView(final ImageView imageView, String imageUrl, final int targetWidth, final int targetHeight, final boolean hdieIfFail, final ImgLoadListner listner){
        if(imageView == null){
            return;
        }
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }

		PhenixCreator creator = Phenix.A().F(imageUrl);
		creator.S(new IPhenixListener<SuccPhenixEvent>() {

			@Override
			public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				boolean bRsp = false;
				if (succPhenixEvent != null && succPhenixEvent.e() != null) {
					bRsp = true;
					imageView.setBackground(succPhenixEvent.e());
					Bitmap bitmap = succPhenixEvent.e().getBitmap();
					if (targetWidth > 0) {
						lp.width = targetWidth;
						if (targetHeight > 0) {
							lp.height = targetHeight;
						} else {
							if (bitmap != null && bitmap.getWidth() > 0) {
								lp.height = bitmap.getHeight() * targetWidth / bitmap.getWidth();
							} else {
								// Without a usable bitmap the intrinsic size is used instead; any
								// error here, such as an ArithmeticException from a zero intrinsic
								// width, is swallowed and the height stays as it was.
								try {
									lp.height = succPhenixEvent.e().getIntrinsicHeight() * targetWidth / succPhenixEvent.e().getIntrinsicWidth();
								} catch (Throwable t) {
								}
							}
						}
					} else if (targetHeight > 0) {
						lp.height = targetHeight;
						if (bitmap != null && bitmap.getHeight() > 0) {
							lp.width = bitmap.getWidth() * targetHeight / bitmap.getHeight();
						} else {
							lp.width = succPhenixEvent.e().getIntrinsicWidth() * targetHeight / succPhenixEvent.e().getIntrinsicHeight();
						}

					}
				}
				if (hdieIfFail) {
					imageView.setVisibility(bRsp ? VISIBLE : GONE);
				}
				// Params are reassigned even when unchanged, which requests a fresh layout pass.
				imageView.setLayoutParams(lp);
				if (listner != null) {
					listner.loadDone(imageView);
				}
				return bRsp;
			}
		});
		creator.m(new IPhenixListener<FailPhenixEvent>() {
			@Override
			public boolean onHappen(FailPhenixEvent failPhenixEvent) {
				if (hdieIfFail) {
					imageView.setVisibility(GONE);
				}
				if (listner != null) {
					listner.loadDone(imageView);
				}
				return false;
			}
		});
		creator.n();
    }

	/**
	 * Receives the same view that was passed to setImageUrlIntoView, after the load succeeds or
	 * fails; by then the view may already be hidden.
	 */
	public interface ImgLoadListner {
		void loadDone(ImageView loadedImg);
	}

	/**
	 * Params are stored before delegating so that the tracking keys built later from getSpm and
	 * getBizType use them.
	 */
	public void fetchData(marketingSectionRequestParams params) {
		mRequestParams = params;
		mMarketingSectionPresenter.fetchData(params);
	}

	/**
	 * The instanceof check also turns a null argument into a hidden card. Item limit is 2, or 3
	 * for flight: flight with 5 items renders 3, flight with 2 renders the two-slot layout, and
	 * any biz type with 1 item hides the card. Any exception during rendering, such as a bad color
	 * string in Color.parseColor, is logged and leaves the card partly filled.
	 */
	public void renderView(CrossHomeMarketingSectionNet.CrossHomeMarketingSectionData data) {

		if (!(data instanceof CrossHomeMarketingSectionNet.CrossHomeMarketingSectionData)) {
			setVisibility(GONE);
			return;
		}

		try {
			if (data.getItems() == null) {
				setVisibility(GONE);
				return;
			}

			//最多渲染2个Item哦
			int itemCount = data.getItems().size() > 2 ? 2 : data.getItems().size();
			if(TextUtils.equals(getBizType(), "flight")) {
				//机票最多渲染3个
				itemCount = data.getItems().size() > 3 ? 3 : data.getItems().size();
			}
			if (itemCount < 2) {
				setVisibility(GONE);
				return;
			}
			setVisibility(VISIBLE);

			trackExposure2("CrossHomeMarketingSectionMain", getSpm() + ".activity.main_plate_" + getBizType());
			if (!TextUtils.isEmpty(data.getBackgroundImgUrl())) {
				mCardBgImage.setImageUrl(data.getBackgroundImgUrl());
			}

			if (!TextUtils.isEmpty(data.getMainTitleText())) {
				mCardTitle.setText(data.getMainTitleText());
			}

			if (!TextUtils.isEmpty(data.getMainTitleColor())) {
				mCardTitle.setTextColor(Color.parseColor(data.getMainTitleColor()));
			}

			if (!TextUtils.isEmpty(data.getMainTitleImgUrl())) {
				mCardTitleImage.setImageUrl(data.getMainTitleImgUrl());
			}

			List<itemBean> itemBeans = data.getItems();
			// Both containers are hidden first, so only the one matching the item count ends up
			// visible.
			mRootView.findViewById(R.id.double_item_container).setVisibility(GONE);
			mRootView.findViewById(R.id.triple_item_container).setVisibility(GONE);

			if (itemCount == 2) {
				mRootView.findViewById(R.id.double_item_container).setVisibility(VISIBLE);
				// Both slots start hidden; renderDoubleItem shows each slot it fills.
				mRootView.findViewById(R.id.item_one).setVisibility(GONE);
				mRootView.findViewById(R.id.item_two).setVisibility(GONE);
				for (int i = 0; i < itemCount; i++) {
					renderDoubleItem(itemBeans.get(i), i);
				}
			} else if (itemCount == 3) {
				mRootView.findViewById(R.id.triple_item_container).setVisibility(VISIBLE);
				LinearLayout parentView = (LinearLayout) mRootView.findViewById(R.id.triple_item_container);
				// Clears items left by earlier renders, since renderTripleItem always appends new
				// views.
				parentView.removeAllViews();
				for (int i = 0; i < itemCount; i++) {
					renderTripleItem(itemBeans.get(i), i);
				}
			}
		} catch (Exception e) {
		    Log.w("StackTrace", e);
        }
	}

	/**
	 * Every constructor ends in initView, so the view is ready for fetchData whether it is built
	 * in code or inflated from XML.
	 */
	public CrossHomeMarketingSectionView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public CrossHomeMarketingSectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CrossHomeMarketingSectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
}
