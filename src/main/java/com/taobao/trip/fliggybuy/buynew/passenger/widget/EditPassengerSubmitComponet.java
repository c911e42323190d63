/*
 * Draws the order submit button. initViews finds and sizes the button and makes the root view pass
 * taps to the presenter's createOrder. bindData only updates the button label from the text field.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.zenvelix.commonui.widget.ZenvelixButton;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

/**
 * 编辑页面提交按钮
 */
public class EditPassengerSubmitComponet extends EditPassengerBaseComponet {
    public static final IViewHolderCreator submitCreator = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            return new EditPassengerSubmitComponet(viewEngine);
        }
    };

    private ZenvelixButton submitButton;

    public EditPassengerSubmitComponet(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public void bindData() {
        // Without a text key the button keeps its current label; submitButton is assigned in
        // initViews, which must run before this.
        if (fields != null && fields.containsKey("text")) {
            this.submitButton.setText(fields.getString("text"));
        }
    }

    @Override
    public void initViews() {
        this.submitButton = (ZenvelixButton) mRootView.findViewById(R.id.passenger_submit_view_title);
        // Width is the screen width minus 24dp and height is 42dp, with 12dp side margins and 9dp
        // top and bottom margins. A 1080px screen at density 3 gives a 1008px by 126px button.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) UIUtils.getScreenWidth(activity) - UIUtils.dip2px(24), UIUtils.dip2px(42));
        layoutParams.leftMargin = UIUtils.dip2px(12);
        layoutParams.rightMargin = UIUtils.dip2px(12);
        layoutParams.topMargin = UIUtils.dip2px(9);
        layoutParams.bottomMargin = UIUtils.dip2px(9);
        this.submitButton.setLayoutParams(layoutParams);
        // The listener is attached to the root view, not to submitButton.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditPassengerSubmitComponet.this.submitOrder();
            }
        });
    }

    private void submitOrder() {
        presenter.createOrder();
    }

    @Override
    public int getLayoutId() {
        return R.layout.passenger_submit_view;
    }

    @Override
    public View getCornerTarget() {
        return null;
    }
}
