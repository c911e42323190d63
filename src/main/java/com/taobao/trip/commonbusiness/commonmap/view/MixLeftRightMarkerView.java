/*
 * Map marker view that inflates a layout with an icon, a title and a subtitle and keeps references
 * to them. setMarkerData fills both texts in one call. The getters hand the child views to callers
 * for changes this class never makes itself, such as setting the icon's image.
 */
package com.taobao.trip.commonbusiness.commonmap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class MixLeftRightMarkerView extends FrameLayout {
    private Context mContext;
    private View mRootView;
    private TextView textMarkerSubTitle;
    private LinearLayout mixMarkerLayout;
    private TextView textMarkerTitle;
    private ImageView mapMixIcon;

    public MixLeftRightMarkerView(@NonNull Context context) {
        super(context);
        initMarkerView(context);
    }

    public MixLeftRightMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMarkerView(context);
    }

    public MixLeftRightMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarkerView(context);
    }


    /**
     * All three constructors end here; the children are looked up inside the inflated layout, so
     * each getter returns null if the layout lacks that id.
     */
    private void initMarkerView(Context context) {
        this.mContext = context;
        mRootView = inflate(context, R.layout.common_map_mix_marker_view, this);
        mapMixIcon = (ImageView) mRootView.findViewById(R.id.map_mix_icon);
        textMarkerTitle = (TextView) mRootView.findViewById(R.id.text_marker_title);
        mixMarkerLayout = (LinearLayout) mRootView.findViewById(R.id.mix_marker_rl_layout);
        textMarkerSubTitle = (TextView) mRootView.findViewById(R.id.text_marker_sub_title);
    }

    public ImageView getMapMixIcon() {
        return mapMixIcon;
    }

    public TextView getSubTtile() {
        return textMarkerSubTitle;
    }

    public TextView getTitle() {
        return textMarkerTitle;
    }

    /**
     * Sets title and subtitle together; a null argument leaves that TextView empty.
     */
    public void setMarkerData(String title, String subTittle) {
        textMarkerTitle.setText(title);
        textMarkerSubTitle.setText(subTittle);
    }
}
