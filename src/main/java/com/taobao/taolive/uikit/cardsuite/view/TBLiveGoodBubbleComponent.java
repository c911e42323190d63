/*
 * A product bubble view that inflates its own layout into itself and shows one product's picture,
 * title and price. Its canShow flag is separate from visibility: a card sets it when it has a
 * product and checks it before animating the bubble in or out. resume and pause pass through to
 * the picture view.
 */
package com.taobao.taolive.uikit.cardsuite.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.uikit.extend.feature.view.TPriceTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class TBLiveGoodBubbleComponent extends LinearLayout{
    private Context mContext;
    private TUrlImageView mGoodPic;
    private TextView mGoodTitle;
    private TPriceTextView mGoodPrice;
    /**
     * Stays false until a card reports a product; canShow returns it unchanged.
     */
    private boolean mCanShowFlg = false;

    public TBLiveGoodBubbleComponent(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TBLiveGoodBubbleComponent(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        init();
    }

    public TBLiveGoodBubbleComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        // The layout is attached to this view, so the ids below are looked up among its own
        // children.
        View componentView = LayoutInflater.from(mContext).inflate(R.layout.tbliveuikit_bubble_good_frame, this);
        if (componentView != null) {
            mGoodPic = (TUrlImageView)findViewById(R.id.taolive_video_item_good_pic);
            mGoodTitle = (TextView)findViewById(R.id.taolive_video_item_good_name);
            mGoodPrice =(TPriceTextView)findViewById(R.id.taolive_video_item_good_price);
        }

    }

    public void hide() {
        // INVISIBLE keeps the bubble's space in the layout and leaves the canShow flag untouched.
        setVisibility(View.INVISIBLE);
    }

    public void destroy() {
    }

    public void resume() {
        if (mGoodPic != null) {
            mGoodPic.resume();
        }
    }

    public void pause() {
        if (mGoodPic != null) {
            mGoodPic.pause();
        }
    }

    public void setGoodPicUrl(String url) {
        // A null or empty URL keeps the earlier picture; setGoodTitle does the same for text, so a
        // reused bubble can still show an earlier title.
        if (mGoodPic != null && !TextUtils.isEmpty(url)) {
            mGoodPic.setImageUrl(url);
        }

    }

    public void setGoodTitle(String title) {
        if (mGoodTitle != null && !TextUtils.isEmpty(title)) {
            mGoodTitle.setText(title);
        }
    }

    public void setGoodPrice(float price) {
        if (mGoodPrice != null) {
            mGoodPrice.setPrice(price);
        }
    }

    public void setCanShowFlg(boolean canShow) {
        mCanShowFlg = canShow;
    }

    public boolean canShow() {
        return mCanShowFlg;
    }
}
