/*
 * Navigation bar component that inflates the title layout and sizes it to fill its parent. It
 * forwards taps on the back icon to the TitleViewEventListener given at construction. getView
 * hands that inflated view to the bar.
 */
package com.taobao.trip.messagecenter.imba;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import mivevan.android.navbar.components.AbstractLayoutComponent;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class ImbaTitleComponent extends AbstractLayoutComponent {
    private View mTitleView;
    private TitleViewEventListener mListener;
    private IconFontTextView mBackView;
    public interface TitleViewEventListener{
        /**
         * Called on each tap of the back icon.
         */
        void onBackAction();
    }

    public ImbaTitleComponent(Context context,TitleViewEventListener listener) {
        super(context);
        mListener = listener;
        mTitleView = LayoutInflater.from(context).inflate(R.layout.message_imba_title_view,null,false);
        // MATCH_PARENT in both directions lets the title fill the space the navigation bar gives
        // this component.
        mTitleView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        mBackView = mTitleView.findViewById(R.id.back_icon);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onBackAction();
            }
        });
    }

    @Override
    public View getView() {
        return mTitleView;
    }
}
