/*
 * Shows a bubble tip in a PopupWindow next to a given point. The constructor builds a
 * RelativeLayout container, the inflated tip layout and an arrow image. Each show call fills the
 * text, lays out the arrow on the chosen side, creates a fresh PopupWindow around the container
 * and places it gap pixels from the point. Gravity 0 to 3 puts the bubble left, right, above or
 * below the point, and dismiss and isShowing act on the most recently created popup.
 */
package com.taobao.trip.fliggybuy.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;

/**
 * 气泡提示
 */
public class BubbleTipsWindow {
	// 热修复插桩标记
	private static transient ISurgeon $surgeonFlag;

	/**
	 * Inflated with a null parent, so its XML root layout params are dropped; initArrow supplies
	 * RelativeLayout params when adding it.
	 */
	private View contentView;

	/**
	 * Recreated on every show; null until the first show, which makes dismiss do nothing and
	 * isShowing return false.
	 */
	private PopupWindow popupWindow;

	public interface OnClickCloseListener {
	}

	/**
	 * Read by initPopWindow: 0 makes the popup non-touchable with outside touches enabled, while
	 * any other value leaves the PopupWindow defaults.
	 */
	private int touchMode = 0; // 0 不拦截touch事件

	private ImageView arrowView;
	private TextView contentText;
	private RelativeLayout container;
	private Context context;

	public BubbleTipsWindow(Context context) {
		// Assigned before the dispatch check so a dispatched constructor body still sees the
		// context.
		this.context = context;
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{this});
			return;
		}
		initContainer();
		initBubbleTipsLayout();
		initArrowView();
	}

	/**
	 * 初始化container
	 */
	private void initContainer() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this});
			return;
		}
		container = new RelativeLayout(context);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 初始化bubble tips layout
	 */
	private void initBubbleTipsLayout() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this});
			return;
		}
		contentView = LayoutInflater.from(context).inflate(
				R.layout.bubble_tips_layout, null, false);
		contentText = (TextView) contentView
				.findViewById(R.id.bubble_tips_content);
	}

	/**
	 * 初始化箭头view
	 */
	private void initArrowView() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			surgeon.surgeon$dispatch("5", new Object[]{this});
			return;
		}
		arrowView = new ImageView(context);
		arrowView.setScaleType(ScaleType.FIT_CENTER);
		arrowView.setImageResource(R.drawable.shape_tips_arrow);
	}

	/**
	 * An UNSPECIFIED spec with size 0 places no limit, so measure reports each view's natural
	 * size.
	 */
	private int unspecifiedMeasureSpec() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "11")) {
			return (Integer) surgeon.surgeon$dispatch("11", new Object[]{this});
		}
		return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	public void dismiss() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			surgeon.surgeon$dispatch("9", new Object[]{this});
			return;
		}
		// Exceptions thrown while dismissing are logged under the tag StackTrace and not rethrown.
		if (popupWindow != null) {
			try {
				popupWindow.dismiss();
			} catch (Exception e) {
				Log.w("StackTrace", e);
			}
		}
	}

	public boolean isShowing() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "13")) {
			return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this});
		}
		return popupWindow != null && popupWindow.isShowing();
	}

	/**
	 * 设置是否拦截touch事件
	 *
	 * @param touchMode
	 */
	public void setTouchMode(int touchMode) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, touchMode});
			return;
		}
		this.touchMode = touchMode;
	}

	/**
	 * 在参照点旁边弹出气泡框
	 *
	 * @param anchorView
	 *            根View
	 * @param x
	 *            参照点x坐标
	 * @param y
	 *            参照点y坐标
	 * @param gravity
	 *            气泡框的方位<br/>
	 *            0 - left<br/>
	 *            1 - right<br/>
	 *            2 - top<br/>
	 *            3 - bottom
	 * @param gap
	 *            与参照点的间隔距离
	 * @param content
	 *            提示语
	 * @param onDismissListener
	 */
	public void show(View anchorView, int x, int y,
			int gravity, int gap, String content,
			OnDismissListener onDismissListener) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, anchorView, x, y, gravity, gap, content, onDismissListener});
			return;
		}
		// Delegates with touchMode 0; the popup's touch handling still follows the field set by
		// setTouchMode.
		show(anchorView, x, y, gravity, gap, 0, content,
				onDismissListener);
	}

	/**
	 * @param anchorView
	 *            根View
	 * @param x
	 *            参照点x坐标
	 * @param y
	 *            参照点y坐标
	 * @param gravity
	 *            气泡框的方位<br/>
	 *            0 - left<br/>
	 *            1 - right<br/>
	 *            2 - top<br/>
	 *            3 - bottom
	 * @param gap
	 *            与参照点的间隔距离
	 * @param touchMode
	 * @param content
	 *            提示语
	 * @param onDismissListener
	 */
	public void show(View anchorView, int x, int y, int gravity,
			int gap, int touchMode, String content,
			OnDismissListener onDismissListener) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			surgeon.surgeon$dispatch("7", new Object[]{this, anchorView, x, y, gravity, gap, touchMode, content, onDismissListener});
			return;
		}
		// TODO Add some state to avoid pop duplication.
		setContent(content);
		// Text and arrow layout must both be in place before showPopWindow measures the container,
		// since its width and height drive the offsets.
		initArrow(gravity, touchMode);
		initPopWindow(onDismissListener);
		showPopWindow(anchorView, x, y, gravity, gap);
	}

	/**
	 * 设置提示语
	 *
	 * @param content
	 */
	private void setContent(String content) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{this, content});
			return;
		}
		contentText.setText(content);
	}

	/**
	 * init arrow
	 *
	 * @param gravity
	 * @param touchMode
	 */
	private void initArrow(int gravity, int touchMode) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10", new Object[]{this, gravity, touchMode});
			return;
		}
		// Fixed ids let the RelativeLayout rules below refer to the arrow (123) and the content
		// (124).
		arrowView.setId(123);
		contentView.setId(124);
		int spec = unspecifiedMeasureSpec();
		// Measures the arrow at its natural image size; arrowW and arrowH come from this, not from
		// the 9dp height set below.
		arrowView.measure(spec, spec);
		float arrowW = arrowView.getMeasuredWidth();
		float arrowH = arrowView.getMeasuredHeight();

		RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		arrowParam.height = ScreenUtils.dpToPx(context, 9.0f);
		RelativeLayout.LayoutParams tipsParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		float rotation = 0;
		switch (gravity) {
		case 0:
			arrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rotation = 270;
			// With the arrow turned 270 degrees, its layout box stays arrowW wide, so the bubble
			// is pulled toward it by a negative margin of half of arrowW minus arrowH. For arrowW
			// 30 and arrowH 18 the margin is 6, giving rightMargin -6; the cast comes before the
			// division, so a difference of 13 also gives 6.
			int rightMargin = (int) (arrowW - arrowH) / 2;
			tipsParam.addRule(RelativeLayout.LEFT_OF, 123);
			tipsParam.rightMargin = -rightMargin;
			break;
		case 1:
			arrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rotation = 90;
			// Same correction mirrored: the bubble sits right of an arrow aligned to the parent's
			// left edge, so leftMargin is negative.
			int leftMargin = (int) (arrowW - arrowH) / 2;
			tipsParam.addRule(RelativeLayout.RIGHT_OF, 123);
			tipsParam.leftMargin = -leftMargin;
			break;
		case 2:
			arrowParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Bubble above the point: the arrow sits below the content, unrotated, and the content
			// gets no rule and stays at the top.
			arrowParam.addRule(RelativeLayout.BELOW, 124);
			rotation = 0;
			break;
		case 3:
			// Bubble below the point: the arrow is at the top, turned 180 degrees, with the
			// content below it. Any other gravity adds no rules, leaving both views at the
			// top-left corner with no rotation.
			rotation = 180;
			arrowParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			arrowParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			tipsParam.addRule(RelativeLayout.BELOW, 123);
			break;
		}

		arrowView.setRotation(rotation);
		// Clears the previous show's children, since adding a view that still has a parent would
		// throw IllegalStateException.
		container.removeAllViews();
		container.addView(arrowView, arrowParam);
		container.addView(contentView, tipsParam);
	}

	/**
	 * init pop window
	 *
	 * @param onDismissListener
	 */
	private void initPopWindow(OnDismissListener onDismissListener) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "12")) {
			surgeon.surgeon$dispatch("12", new Object[]{this, onDismissListener});
			return;
		}
		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(container);
		popupWindow.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// With mode 0 the popup window is made non-touchable, so touches on it pass to the window
		// beneath; outside touchability is also turned on.
		if (touchMode == 0) {
			popupWindow.setTouchable(false);
			popupWindow.setOutsideTouchable(true);
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(onDismissListener);
	}

	private void showPopWindow(View anchorView, int x, int y,
			int gravity, int gap) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "14")) {
			surgeon.surgeon$dispatch("14", new Object[]{this, anchorView, x, y, gravity, gap});
			return;
		}
		int spec = unspecifiedMeasureSpec();
		// Measured at natural size with both children in place; width and height then shift the
		// point so the bubble sits beside it.
		container.measure(spec, spec);
		int width = container.getMeasuredWidth();
		int height = container.getMeasuredHeight();

		switch (gravity) {
		case 0:
			// Example for gravity 0 with x 500, y 300, gap 10 and a 200 by 80 container: x becomes
			// 290 and y 260, so the bubble ends gap pixels left of the point and is centred on it
			// vertically.
			x -= gap + width;
			y -= height / 2;
			break;
		case 1:
			x += gap;
			y -= height / 2;
			break;
		case 2:
			// Gravity 2 with the same numbers gives x 400 and y 210, so the bubble's bottom edge
			// is gap pixels above the point.
			x -= width / 2;
			y -= gap + height;
			break;
		case 3:
			x -= width / 2;
			y += gap;
			break;
		}
		// NO_GRAVITY keeps x and y as offsets from the window's top-left corner; anchorView
		// supplies only the window token.
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);

	}
}
