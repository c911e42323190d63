/*
 * Drives a free-text comment box inside a rating form. onInit inflates the box, attaches the text
 * watcher and touch handler, can stretch it to fill the space left by the other templates, and
 * reads length limits from extraParams. init then picks the hint format and whether to open the
 * keyboard from bizType, and onCreate sets the placeholder hint. While the user types, the watcher
 * mirrors the text into templateParams under "content", reports its length to monitor and shows
 * how many characters are still missing. canSubmit enforces the length bounds, and onRelease
 * detaches the watcher and hides the keyboard.
 */
package com.taobao.trip.picturecomment.ui.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;
import com.taobao.trip.picturecomment.ui.base.RateTemplateParam;
import com.taobao.trip.picturecomment.ui.config.RatingConfig;

import java.util.Map;

import app.util.TextEmptyChecker;

public class RatingEdittextTemplate extends RateBaseTemplate {
	private EditText editText = null;
	private boolean focusRequested = false;
	private boolean autoFocus = false;
	/**
	 * The defaults are 1000 and 10, and onInit may replace them from extraParams. Both bounds are
	 * inclusive: with minLength 10, a 10-character text passes and a 9-character one is rejected.
	 */
	private int maxLength = 1000, minLength = 10;
	private String hintFormat;
	private TextView countHint = null;
	private boolean scrollOnFocus = true;

	public RatingEdittextTemplate(boolean scrollOnFocus) {
		super();
		this.scrollOnFocus = scrollOnFocus;
	}

    @Override
    public boolean onIntentResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

	@Override
	public boolean canSubmit() {
		// A failing check shows hintFormat filled with a qualifier and the limit. For example, 7
		// characters against minLength 10 formats "至少" and 10. The 9800/9802 format has no
		// placeholders, so String.format returns it unchanged.
		String text = editText.getText().toString();
		if (text.length() < minLength) {
			showToast(String.format(hintFormat, "至少", minLength),
					Toast.LENGTH_SHORT);
			return false;
		}
		if (text.length() > maxLength) {
			showToast(String.format(hintFormat, "最多", maxLength),
					Toast.LENGTH_SHORT);
			return false;
		}

		// The content is stored here only when both bounds pass, so a rejected submit keeps
		// whatever the watcher last wrote.
		templateParams.put("content", text);
		return true;
	}

	@Override
	public boolean isValid() {
		return !TextEmptyChecker.isTextEmpty(editText);
	}

	/**
	 * onTextChanged keeps the latest sequence so that afterTextChanged can read it once the edit
	 * is done.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		private CharSequence text;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			this.text = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			templateParams.put("content", text + "");
			// A missing sequence counts as length 0, so monitor always receives a number.
			int textLength = text == null ? 0 : text.length();
			monitor.onTextLengthChanged(textLength);

			if (this.text == null || countHint == null)
				return;

			// The counter shows only for partly typed text. With minLength 10 and 7 characters,
			// left is 3 and the text reads "亲，还差3个字". Empty text, or text at or above the minimum,
			// hides it.
			if (textLength > 0 && textLength < minLength) {
				countHint.setVisibility(View.VISIBLE);

				int left = minLength - textLength;
				if ("1100".equals(bizType))
				{
					countHint.setText("还差" + left + "个字，亲亲加油哦");
				} else {
					countHint.setText("亲，还差" + left + "个字");
				}
			} else {
				countHint.setVisibility(View.GONE);
			}
		}
	};

    @Override
    protected boolean handleEvent(int eventType, String extra) {
        // Event 1 opens the keyboard and event 2 closes it. Event 3 replaces the hint only when
        // extra is non-empty, and any other code goes to the base class.
        if (eventType == 1) {
            showKeyboard();
            return true;
        } else if (eventType == 2) {
            hideKeyboard();
            return true;
        } else if (eventType == 3) {
            if (!TextUtils.isEmpty(extra))
                editText.setHint(extra);
            return true;
        } else
            return super.handleEvent(eventType, extra);
    }

    @Override
    public void init(RateTemplateParam param, Map<String, Object> extraParams) {
        // This method uses editText, so onInit must already have inflated the view before this
        // code runs.
        super.init(param, extraParams);
        // 根据业务确定输入框的一些基本业务逻辑
        if ("1100".equals(bizType))
        {
            hintFormat = "亲，点评%1$s %2$s个字";
            autoFocus = true;
        } else if ("9800".equals(bizType) || "9802".equals(bizType))
        {
            hintFormat = "亲，请写点建议或者描述一下您遇到的问题吧，不要什么都不说嘛~";
            autoFocus = false;
            {
                // These business types get a fixed box height of 175 dp, converted to pixels for
                // the layout params.
                ViewGroup.LayoutParams params = editText.getLayoutParams();
                params.height = UIUtils.dip2px(this.param.getContext(),
                        175.0f);
                editText.setLayoutParams(params);
            }
        } else if ("1000".equals(bizType))
        {
            hintFormat = "亲，点评%1$s %2$s个字";
            autoFocus = false;
        } else if ("1000".equals(bizType))
        {
            hintFormat = "亲，点评%1$s %2$s个字";
            autoFocus = false;
        } else {
            hintFormat = "亲，点评%1$s %2$s个字";
            autoFocus = true;
        }

        // Opening the keyboard here focuses the box as soon as the template is set up.
        if (autoFocus)
            showKeyboard();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 解析自定义提示文本
        String hint = RatingConfig.getHint(bizType, extraParams);
        // This hint can later be replaced by event 3.
        editText.setHint(hint);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Passing true attaches the inflated view to the shared template layout, so it is counted
        // among that layout's children below.
        rootView = param.getInflater().inflate(
                R.layout.photo_select_template_edittext_layout,
                param.getLayout(), true);

        editText = (EditText) rootView
                .findViewById(R.id.photo_select_trip_tv_extra_val);

        editText.addTextChangedListener(textWatcher);

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.photo_select_trip_tv_extra_val) {
                    if (editText.isFocused()) {
                        // While the focused box is touched, the parent is told not to intercept,
                        // so drags scroll the box's own text instead of the outer page. ACTION_UP
                        // hands interception back.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent()
                                        .requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                }
                // Returning false leaves normal EditText touch handling, such as cursor placement,
                // intact.
                return false;
            }
        });

        {
            // 当当前模板是配置为底部对齐的时需要特殊处理大小和位置
            if (extraParams != null) {

                if (extraParams.containsKey("is_bottom_align")) {
                    String isAlign = (String) extraParams.get("is_bottom_align");
                    if ("1".equals(isAlign)) {
                        LinearLayout templateLayout = param.getLayout();
                        // The box height becomes the given position minus the measured heights of
                        // all children, including this template. For example, position 900 and
                        // children totalling 600 give a 300-pixel box.
                        int commentItemsHeight = 0;
                        for (int i = 0; i < templateLayout.getChildCount(); i++) {
                            View subView = templateLayout.getChildAt(i);
                            UIUtils.measureView(subView);
                            commentItemsHeight += subView.getMeasuredHeight();
                        }

                        int editTextHeight = param.getPosition()
                                - commentItemsHeight;

                        ViewGroup.LayoutParams params = editText
                                .getLayoutParams();
                        params.height = editTextHeight;
                        editText.setLayoutParams(params);
                    }
                }

                if (extraParams.containsKey("rate_edittext_max")) {
                    // A non-numeric or non-String value is logged and the previous limit is kept.
                    try {
                        String max = (String) extraParams.get("rate_edittext_max");
                        maxLength = Integer.parseInt(max);
                    } catch (Exception e) {
                        Log.w("StackTrace", e);
                    }
                }
                if (extraParams.containsKey("rate_edittext_min")) {
                    try {
                        String min = (String) extraParams.get("rate_edittext_min");
                        minLength = Integer.parseInt(min);
                    } catch (Exception e) {
                        Log.w("StackTrace", e);
                    }
                }
            }
        }

        // The initial counter text uses minLength after any override. Its visibility stays as the
        // layout defines it until the first text change.
        countHint = (TextView) rootView.findViewById(R.id.textcount_hint);
        countHint.setText(new StringBuilder(8).append("亲，还差").append(minLength)
                .append("个字").toString());
    }

	@Override
	protected void onPostInit() {
		super.onPostInit();

	}

	// ////////////////////////////////////
	private void showKeyboard() {
		// Focus is requested, the box is made focusable, and the input method is shown.
		// focusRequested then lets hideKeyboard act, and it stays true afterwards.
		editText.requestFocus();

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
		UIUtils.showInputMethod(param.getContext(), editText);

		focusRequested = true;

		try {
			editText.performClick();
		} catch (Exception e) {
			Log.w("StackTrace", e);
		}

        if (!scrollOnFocus)
            return;

		// 用定时器方式滚到底部
		new android.os.Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				param.getScrollView().fullScroll(
						ScrollView.FOCUS_DOWN);

				// 这里获取了焦点，所以输入法一直显示着
				editText.requestFocus();
			}
		}, 200);
	}

	private void hideKeyboard() {
		if (focusRequested) {
			try {
				// The context must be an Activity; a failed cast or hide is only logged.
				Utils.hideKeyboard((Activity)param.getContext());
			} catch (Exception e) {
				Log.w("StackTrace", e);
			}
		}
	}

    @Override
    public void onRelease() {
        // Removing the watcher stops later changes from writing into templateParams or calling
        // monitor.
        editText.removeTextChangedListener(textWatcher);
        hideKeyboard();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
