/*
 * Calendar navigation bar made of a left button, a right button and a flipping middle title, all
 * found by id among the view's children. init() binds those children once and colors them by the
 * current style. Every text setter and enable setter calls init() first, so the children must
 * already be inflated by then. Left and right clicks ask the listener, and if it returns true the
 * title flips with a slide down or up; middle clicks only notify it. Style is applied only during
 * that first init, so setStyle must come before any other setter.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenvelix.fast.R;
import com.zenvelix.thememanager.ThemeManager;

public class CalendarNavBarView extends RelativeLayout implements View.OnClickListener{
	private View navigationBackground;
	private TextView middleSecondDownText;
	private TextView middleSecondText;
	private StateRelativeLayout stateLayout;
	private TextView middleFirstDownText;
	private TextView middleFirstText;
	private RelativeLayout rightLayout;
	private RelativeLayout leftLayout;
	private ViewFlipper flipper;
	private TextView leftSecondText;
	private IconFontTextView leftArrow;
	private IconFontTextView rightArrow;
	private TextView leftFirstText;
	private TextView rightFirstText;
	private TextView rightSecondText;
	/**
	 * Set by the first init(); later calls return at once, so views are looked up and styled only
	 * once.
	 */
	private boolean initialized;
	/**
	 * leftText and rightText keep the last text passed in; nothing in this class reads them back.
	 */
	private String leftText;
	private String rightText;
	/**
	 * May stay null; clicks are then ignored and the title does not flip.
	 */
	private onLeftRightClickListener clickListener;
	/**
	 * BLUE by default, which init() handles in its final else branch with a single background
	 * color.
	 */
	private STYLE style = STYLE.BLUE;

	public static enum STYLE {
		WHITE, BLUE,ZENVELIX,THEME
	}

	/**
	 * Does not call init(), so inflated children are bound only when a setter or setStyle first
	 * runs.
	 */
	public CalendarNavBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * backward picks the push_down pair, used for the left button, and otherwise the push_up pair,
	 * used for the right; both are forced to 400 ms. showNext is called either way, so the flipper
	 * always moves to its next child and wraps around at the end; only the slide direction tells
	 * back from forward.
	 */
	private void animateFlipper(boolean backward) {
		flipper.clearAnimation();
		Animation inAnimation, outAnimation;
		if (backward) {
            inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_in);
            outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_down_out);
        } else {
            inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
        }
		inAnimation.setDuration(400);
		outAnimation.setDuration(400);
			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			flipper.showNext();
	}
	/**
	 * Requires every child id below to exist; findViewById returns null otherwise, and the
	 * listener and color calls that follow would throw.
	 */
	public void init() {
		if (initialized)
			return;
		initialized = true;
		navigationBackground = findViewById(R.id.calendar_navigation_background);
		leftLayout = (RelativeLayout) findViewById(R.id.layout_calendarnav_left);
		rightLayout = (RelativeLayout) findViewById(R.id.layout_calendarnav_right);
		leftFirstText = (TextView) findViewById(R.id.text_calendarnav_left_1);
		leftSecondText = (TextView) findViewById(R.id.text_calendarnav_left_2);
		rightFirstText = (TextView) findViewById(R.id.text_calendarnav_right_1);
		rightSecondText = (TextView) findViewById(R.id.text_calendarnav_right_2);
		flipper = (ViewFlipper) findViewById(R.id.flipper_calendarnav_title);
		middleFirstText = (TextView) findViewById(R.id.text_calendarnav_title_1_1);
		middleSecondText = (TextView) findViewById(R.id.text_calendarnav_title_2_1);
		stateLayout = (StateRelativeLayout) findViewById(R.id.calendarnavbar_state);
		middleFirstDownText = (TextView) findViewById(R.id.text_calendarnav_title_1_2);
		middleSecondDownText = (TextView) findViewById(R.id.text_calendarnav_title_2_2);
		leftArrow = (IconFontTextView) findViewById(R.id.iconfont_calendarnav_left_arrow);
		rightArrow = (IconFontTextView) findViewById(R.id.iconfont_calendarnav_right_arrow);
		// One listener serves all three regions; onClick tells them apart by view id.
		stateLayout.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		// Only WHITE and THEME recolor the texts and arrows, and THEME also swaps the middle
		// region's background. ZENVELIX and the default BLUE change only the background and keep
		// the layout's own text colors.
		if(style == STYLE.WHITE){
			navigationBackground.setBackgroundColor(-1);
			leftFirstText.setTextColor(Color.parseColor("#666666"));
			rightFirstText.setTextColor(Color.parseColor("#666666"));
			leftSecondText.setTextColor(Color.parseColor("#666666"));
			rightSecondText.setTextColor(Color.parseColor("#666666"));
			middleFirstText.setTextColor(Color.parseColor("#666666"));
			middleSecondText.setTextColor(Color.parseColor("#666666"));
			middleFirstDownText.setTextColor(Color.parseColor("#666666"));
			middleSecondDownText.setTextColor(Color.parseColor("#666666"));
			leftArrow.setTextColor(Color.parseColor("#666666"));
			rightArrow.setTextColor(Color.parseColor("#666666"));
		}else if (style == STYLE.ZENVELIX){
			navigationBackground.setBackgroundResource(R.drawable.bg_navbar);
		}else if(style == STYLE.THEME){
			stateLayout.setBackgroundResource(R.drawable.bg_calendar_middle_theme);
			navigationBackground.setBackgroundColor(Color.parseColor("#ffffff"));
			leftFirstText.setTextColor(Color.parseColor("#3d3d3d"));
			rightFirstText.setTextColor(Color.parseColor("#3d3d3d"));
			leftSecondText.setTextColor(Color.parseColor("#3d3d3d"));
			rightSecondText.setTextColor(Color.parseColor("#3d3d3d"));
			leftArrow.setTextColor(Color.parseColor("#3d3d3d"));
			rightArrow.setTextColor(Color.parseColor("#3d3d3d"));
		}
		else{
			navigationBackground.setBackgroundColor(Color.parseColor("#ffc900"));
		}
	}
	/**
	 * Left and right flip the title only when the listener returns true, so the listener can
	 * refuse the move; the middle callback returns nothing and never flips.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.layout_calendarnav_left) {
			if (clickListener != null && clickListener.onLeftClick()) {
				animateFlipper(true);
			}
		} else if (v.getId() == R.id.layout_calendarnav_right) {
			if (clickListener != null && clickListener.onRightClick()) {
				animateFlipper(false);
			}
		} else if (v.getId() == R.id.calendarnavbar_state ){
		    if (clickListener != null ) {
                clickListener.onMiddleClick();
            }
		}
	}
	
	public void setLeftRightClickListener(
			onLeftRightClickListener clickListener) {
		this.clickListener = clickListener;
	}
	public void setLeftText(String text) {
		init();
		leftText = text;
		leftSecondText.setVisibility(View.VISIBLE);
		leftSecondText.setText(leftText);
	}
	/**
	 * Shrinks both the first title and its lower line to 13dip. setMiddleFirstText sets its own
	 * size again (12 or 15), so call it before this method or the 13dip is lost.
	 */
	public void setMiddleFirstDownText(String text) {
		init();
		middleFirstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		middleFirstDownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		middleFirstDownText.setVisibility(View.VISIBLE);
		middleFirstDownText.setText(text);
	}
	/**
	 * Size follows the displayed length: a 10-character title stays at 15dip, while an
	 * 11-character one drops to 12dip.
	 */
	public void setMiddleFirstText(String text) {
		init();
		middleFirstText.setVisibility(View.VISIBLE);
		middleFirstText.setText(text);
		if (middleFirstText.getText().length() > 10) {
			middleFirstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}else {
			middleFirstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		}
	}
	/**
	 * Same pairing as the first title: call setMiddleSecondText before this method, since it
	 * resets the title size.
	 */
	public void setMiddleSecondDownText(String text) {
		init();
		middleSecondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		middleSecondDownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		middleSecondDownText.setVisibility(View.VISIBLE);
		middleSecondDownText.setText(text);
	}
	public void setMiddleSecondText(String text) {
		init();
		middleSecondText.setVisibility(View.VISIBLE);
		middleSecondText.setText(text);
		if (middleSecondText.getText().length() > 10) {
			middleSecondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}else {
			middleSecondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		}
	}
	/**
	 * Enables the right layout through setNextNavEnabled, which runs init(), and then its two
	 * texts and arrow, looked up by id again. WHITE switches between two greys. THEME uses the
	 * enabled color with a 0x4c alpha prefix when disabled, so it draws faded. BLUE and ZENVELIX
	 * change only the enabled flags.
	 */
	public void setNextNavAvailable(boolean enable) {
		setNextNavEnabled(enable);
		findViewById(R.id.text_calendarnav_right_1).setEnabled(enable);
		findViewById(R.id.text_calendarnav_right_2).setEnabled(enable);
		findViewById(R.id.iconfont_calendarnav_right_arrow).setEnabled(enable);
		if (style == STYLE.WHITE) {
		if (enable) {
			rightFirstText.setTextColor(Color.parseColor("#666666"));
			rightSecondText.setTextColor(Color.parseColor("#666666"));
			rightArrow.setTextColor(Color.parseColor("#666666"));
		} else {
			rightFirstText.setTextColor(Color.parseColor("#999999"));
			rightSecondText.setTextColor(Color.parseColor("#999999"));
			rightArrow.setTextColor(Color.parseColor("#999999"));
		}
		}else if (style == STYLE.THEME) {
			ThemeManager.getInstance().getZenvelixTheme(getContext()).enable();
			if (enable) {
				rightFirstText.setTextColor(Color.parseColor("#3d3d3d"));
				rightSecondText.setTextColor(Color.parseColor("#3d3d3d"));
				rightArrow.setTextColor(Color.parseColor("#3d3d3d"));
			} else {
				rightFirstText.setTextColor(Color.parseColor("#4c3d3d3d"));
				rightSecondText.setTextColor(Color.parseColor("#4c3d3d3d"));
				rightArrow.setTextColor(Color.parseColor("#4c3d3d3d"));
			}

		}
	}
	public void setNextNavEnabled(boolean enable) {
		init();
		rightLayout.setEnabled(enable);
	}
	/**
	 * Mirror of setNextNavAvailable for the left side, with the same per-style colors.
	 */
	public void setPreNavAvailable(boolean enable) {
		setPreNavEnabled(enable);
		findViewById(R.id.text_calendarnav_left_1).setEnabled(enable);
		findViewById(R.id.text_calendarnav_left_2).setEnabled(enable);
		findViewById(R.id.iconfont_calendarnav_left_arrow).setEnabled(enable);
		if (style == STYLE.WHITE) {
		if (enable) {
			leftFirstText.setTextColor(Color.parseColor("#666666"));
			leftSecondText.setTextColor(Color.parseColor("#666666"));
			leftArrow.setTextColor(Color.parseColor("#666666"));
		} else {
			leftFirstText.setTextColor(Color.parseColor("#999999"));
			leftSecondText.setTextColor(Color.parseColor("#999999"));
			leftArrow.setTextColor(Color.parseColor("#999999"));
		}
		}else if (style == STYLE.THEME) {
			ThemeManager.getInstance().getZenvelixTheme(getContext()).enable();
			if (enable) {
				leftFirstText.setTextColor(Color.parseColor("#3d3d3d"));
				leftSecondText.setTextColor(Color.parseColor("#3d3d3d"));
				leftArrow.setTextColor(Color.parseColor("#3d3d3d"));
			} else {
				leftFirstText.setTextColor(Color.parseColor("#4c3d3d3d"));
				leftSecondText.setTextColor(Color.parseColor("#4c3d3d3d"));
				leftArrow.setTextColor(Color.parseColor("#4c3d3d3d"));
			}
		}
	}
	public void setPreNavEnabled(boolean enable) {
		init();
		leftLayout.setEnabled(enable);
	}
	public void setRightText(String text) {
		init();
		rightText = text;
		rightSecondText.setVisibility(View.VISIBLE);
		rightSecondText.setText(rightText);
	}
	/**
	 * Must run before any other setter. If init() already ran, the new style is stored but the
	 * colors are not reapplied, because init() returns early; only the NavAvailable methods read
	 * it later.
	 */
	public void setStyle(STYLE style) {
		this.style = style;
		init();
	}
	
	/**
	 * Left and right return whether the move is accepted, which decides the title flip.
	 */
	public static interface onLeftRightClickListener {
		boolean onLeftClick();
		boolean onRightClick();
        void onMiddleClick();
	}
}
