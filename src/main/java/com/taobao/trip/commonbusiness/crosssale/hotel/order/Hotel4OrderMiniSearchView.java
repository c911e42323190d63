/*
 * Wraps a LinearLayout around the hotel mini search card. Every constructor inflates the card
 * layout, passes the inflated view to a MiniSearchOlderControlImpl so it can bind its child views,
 * and then adds the view as a child. The public setters and getControl forward to that one control
 * instance, so whoever owns the view configures the card through it.
 */
package com.taobao.trip.commonbusiness.crosssale.hotel.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.crosssale.hotel.IMiniSearchClickCallback;
import com.taobao.trip.commonbusiness.crosssale.hotel.IMiniSearchControl;
import com.taobao.trip.commonbusiness.crosssale.hotel.IVisibilityChangeListener;
import com.taobao.trip.commonbusiness.crosssale.hotel.MiniSearchControlImpl;

public class Hotel4OrderMiniSearchView extends LinearLayout {

    /**
     * Initialised as a field, which runs after super() and before the constructor body, so the
     * control already exists when inflateSearchView uses it.
     */
    private MiniSearchControlImpl mMiniSearchControl = new MiniSearchOlderControlImpl();

    public Hotel4OrderMiniSearchView(@NonNull Context context) {
        super(context);
        inflateSearchView(context);
    }

    public Hotel4OrderMiniSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateSearchView(context);
    }

    public Hotel4OrderMiniSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateSearchView(context);
    }

    private void inflateSearchView(Context context){
        // Passing false for attachToRoot returns the layout's own root view, so the control binds
        // the inflated subtree itself. The view is added to this layout only afterwards.
        View view = LayoutInflater.from(context).inflate(R.layout.commbiz_cross_hotel_mini_search_4_order_view, this, false);
        mMiniSearchControl.initView(view);
        this.addView(view);
    }

    @NonNull
    public IMiniSearchControl getControl(){
        // Returns the same instance the setters below delegate to, so changes made through it and
        // through the setters apply to one control.
        return mMiniSearchControl;
    }

    public void setClickCallback(IMiniSearchClickCallback clickCallback){
        mMiniSearchControl.setClickCallback(clickCallback);
    }

    public void setForceHideView(boolean forceHide){
        mMiniSearchControl.setForceHideView(forceHide);
    }

    public void setVisibilityChangeListener(IVisibilityChangeListener visibilityChangeListener){
        mMiniSearchControl.setVisibilityChangeListener(visibilityChangeListener);
    }

}
