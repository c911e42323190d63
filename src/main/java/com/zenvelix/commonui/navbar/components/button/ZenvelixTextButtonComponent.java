package com.zenvelix.commonui.navbar.components.button;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.zenvelix.fast.R;
import mivevan.android.navbar.thememanager.IZenvelixTheme;

import mivevan.android.uniapi.UniApi;

/**
 * Text title-bar button sized from the same dimensions as the icon buttons. setTextLayoutParams
 * can override the reported width.
 */
public class ZenvelixTextButtonComponent extends ZenvelixTextComponent{

	private  int buttonWidth2 = 0;
	private int buttonHeight = 0;

    public ZenvelixTextButtonComponent(Context context) {
        super(context);

        buttonWidth2 = mContext.getResources().getDimensionPixelOffset(R.dimen.zenvelix_title_bar_button_width);
        buttonHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.zenvelix_title_bar_height);
    }

    /**
     * Left empty, so theme changes leave this button's look unchanged.
     */
    @Override
    public void updateTheme(IZenvelixTheme theme) {
    }

    @Override
    public ZenvelixTextButtonComponent setText(String text) {
        // Every call resets the size to 14dp.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTextView.setText(text);
        return this;
    }

    @Override
    public CharSequence getText(){
		return mTextView.getText();
	}

    @Override
    public void onRangeChange(float range) {

    }

    public void setBackgroundResource(int resid) {
        // An id of zero or less clears the background.
        if(resid > 0) {
            mTextView.setBackgroundResource(resid);
		}else{
			mTextView.setBackground(null);
		}
	}

    public void setTextColor(String colorValue) {
		if (TextUtils.isEmpty(colorValue)) {
			return;
		}
		// Color.parseColor throws on unrecognised strings. The error is logged and the previous
		// color stays.
		try {
			int color = Color.parseColor(colorValue);
			mTextView.setTextColor(color);
		} catch (Throwable e) {
			UniApi.c().w("ZenvelixTextButtonComponent", e);
		}
    }
    public void setTextBold(boolean bold) {
		try {
			mTextView.getPaint().setFakeBoldText(bold);
		}catch (Throwable e){
			UniApi.c().w("ZenvelixTextButtonComponent", e);
		}
	}

    public void setTextLayoutParams(int width , int height){
		// With other parent layout types, nothing changes, including the reported width.
		if(!(mTextView.getLayoutParams() instanceof FrameLayout.LayoutParams)){
			return;
		}
		// The reported width follows the new width, while the reported height stays the title-bar
		// height.
		buttonWidth2 = width;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mTextView.getLayoutParams();
		// The params are changed in place and take effect on the next layout pass.
		layoutParams.width = width;
		layoutParams.height = height;
	}
    @Override
    public int getViewWidth() {
        return buttonWidth2;
    }

    @Override
    public int getViewHeight() {
        return buttonHeight;
    }
}
