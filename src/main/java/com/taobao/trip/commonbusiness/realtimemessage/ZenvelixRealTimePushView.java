/*
 * Shows an in-app push banner: the layout is inflated into this FrameLayout, and setData fills the
 * title, content and click target and loads an icon from a URL through Phenix with a
 * CropCircleBitmapProcessor. Every constructor calls initView, so the child views are bound before
 * setData can run. The icon's visibility is settled later by the success or failure listener, but
 * an empty URL hides it at once.
 */
package com.taobao.trip.commonbusiness.realtimemessage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class ZenvelixRealTimePushView extends FrameLayout {

    private View mRootView;
    private ZenvelixImageView mIconIv;
    private TextView mTitleTv;
    private TextView mContentTv;

    public ZenvelixRealTimePushView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ZenvelixRealTimePushView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZenvelixRealTimePushView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the parent attaches the layout and returns this view, so
        // mRootView is the push view itself and the click listener covers the whole banner.
        mRootView = LayoutInflater.from(context).inflate(R.layout.zenvelix_message_push_in_app, this);
        mIconIv = (ZenvelixImageView) mRootView.findViewById(R.id.message_push_in_app_icon);
        mTitleTv = (TextView) mRootView.findViewById(R.id.message_push_in_app_title);
        mContentTv = (TextView) mRootView.findViewById(R.id.message_push_in_app_content);
    }

    public void setData(String title, String content, String iconUrl, OnClickListener listener) {
        if (!TextUtils.isEmpty(iconUrl)) {
            PhenixCreator creator = Phenix.A().F(iconUrl);
            creator.h(new CropCircleBitmapProcessor());
            creator.S(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                    // The bitmap is shown only when the event's e() drawable is present and its
                    // h() check is false; otherwise visibility is left as it was before.
                    if (succPhenixEvent.e() != null && !succPhenixEvent.h()) {
                        BitmapDrawable drawable = succPhenixEvent.e();
                        mIconIv.setVisibility(View.VISIBLE);
                        mIconIv.setImageBitmap(drawable.getBitmap());
                    }
                    // Both listeners return true after handling their event.
                    return true;
                }
            });
            creator.m(new IPhenixListener<FailPhenixEvent>() {
                @Override
                public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                    mIconIv.setVisibility(View.GONE);
                    return true;
                }
            });
            // Called only after the processor and both listeners are attached to the creator.
            creator.n();
        } else {
            mIconIv.setVisibility(View.GONE);
        }
        // Title and content are set straight away and do not wait for the icon load to finish.
        mTitleTv.setText(title);
        mContentTv.setText(content);
        // A null listener clears any listener set by an earlier call.
        mRootView.setOnClickListener(listener);
    }
}
