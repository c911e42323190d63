/*
 * A horizontal form row with a label, an optional sub-label, a text input and an optional
 * icon-font glyph on the right, configured from a JSON node. init keeps the node and parses its
 * "config" string to set the label, sub-label, hint, left margin and right icon. show later reads
 * the "optional" flag from that same stored node, so init must run before show. Callers read the
 * typed value through getResult, which strips spaces, and can switch colours with setError and
 * setNormal or make the field tap-only with setClickMode. Focus changes on the input are passed on
 * to an optional listener.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixBarShadowView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.usercenter.commoninfos.passenger.factory.model.BoardView;

import mivevan.android.context.StaticContext;

public class PassengerCommonInputCellView extends LinearLayout implements BoardView {

    private TextView labelView;
    private TextView subLabelView;
    protected EditText etCommonCellViewInput;
    private IconFontTextView rightIconView;
    private View rightIconContainer;
    /**
     * The node handed to init; show reads its "optional" flag, so it must be set before show is
     * called.
     */
    public JSONObject views;
    /**
     * Set through setOnInputFocusChangeListener and may stay null; the focus callback checks it
     * before each call.
     */
    OnInputFocusChangeListener focusListener;

    public PassengerCommonInputCellView(Context context) {
        this(context, null);
    }

    public PassengerCommonInputCellView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public boolean init(JSONObject views) {
        this.views = views;
        if (views != null) {
            JSONObject json = (JSON.parseObject(views.getString("config")));
            if (json != null) {
                // setTextOrHide hides the label or sub-label when its key is absent or empty, so a
                // row without a sub-label takes no space for it.
                setLabel(json.getString("label"));
                setSubLabel(json.getString("subLabel"));
                String hintStr = json.getString("hint");
                // An empty or missing hint is ignored, which keeps whatever hint the inflated
                // layout already has.
                setHint(hintStr);

                if (json.containsKey("margin")) {
                    // The configured value is halved with integer division before dp-to-px
                    // conversion, so both 30 and 31 give a 15dp left margin.
                    int margin=json.getInteger("margin");
                    LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                    // Only the left margin is kept; top, right and bottom margins are reset to 0.
                    layoutParams.setMargins(UIUtils.dip2px(margin/2),0,0,0);
                    setLayoutParams(layoutParams);
                }
                if(json.containsKey("rightIconType")){
                    String rightIconType=json.getString("rightIconType");

                    // the icon type names a string resource holding the icon-font glyph
                    Context context = StaticContext.c();
                    // getIdentifier returns 0 when no string resource has that name, and
                    // setRightIcon then hides the icon container.
                    int drawableId=context.getResources().getIdentifier(rightIconType,"string",context.getPackageName());
                    // Icons from config always use a 20dp size and a fixed amber colour, and they
                    // get no click listener here.
                    setRightIcon(drawableId, 20,"#FCA500");
                }
            }

            return true;
        }

        return false;
    }

    public void setOnInputFocusChangeListener(OnInputFocusChangeListener onInputFocusChangeListener) {
        this.focusListener = onInputFocusChangeListener;
    }

    @Override
    public void show(boolean isShow) {
        // A missing "optional" key counts as false, so only rows marked optional follow isShow;
        // every other row stays visible whatever is passed.
        if (views.containsKey("optional") ? views.getBoolean("optional") : false) {
            if (isShow) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }else {
            setVisibility(VISIBLE);
        }
    }

    public PassengerCommonInputCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // With attachToRoot true, the layout's children are added under this view, and inflate
        // returns this view, so the lookups below search its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.usercenter_passenger_common_fill_view, this, true);
        labelView = (TextView) rootView.findViewById(R.id.tv_common_fill_view_label);
        subLabelView = (TextView) rootView.findViewById(R.id.tv_common_fill_view_sub_label);
        etCommonCellViewInput = (EditText) rootView.findViewById(R.id.et_common_fill_view_input);
        rightIconView = (IconFontTextView) rootView.findViewById(R.id.iv_common_fill_view_right_icon);
        rightIconContainer = rootView.findViewById(R.id.rl_common_fill_view_right_icon);
        new ZenvelixBarShadowView(context);
        etCommonCellViewInput.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                // The focus change is applied again to the same input before the listener hears of
                // it, so the listener sees the new focus state.
                if (b) {
                    etCommonCellViewInput.requestFocus();
                } else {
                    etCommonCellViewInput.clearFocus();
                }
                if (focusListener != null) {
                    focusListener.onInputFocusChange(view, b);
                }
            }
        });
    }

    public EditText getEditText() {
        return etCommonCellViewInput;
    }

    /**
     * Returns the same EditText as getEditText.
     */
    public EditText getEtCommonCellViewInput() {
        return etCommonCellViewInput;
    }

    /**
     * Returns an empty string rather than null when the label view is absent.
     */
    public String getLabelText() {
        if (labelView != null) {
            return labelView.getText().toString();
        }
        return "";
    }

    public void addTextChangedListener(TextWatcher watcher) {
        if (etCommonCellViewInput != null && watcher != null) {
            etCommonCellViewInput.addTextChangedListener(watcher);
        }
    }

    public String getResult() {
        if (etCommonCellViewInput != null) {
            // Every space is removed, and trim then strips other leading and trailing whitespace,
            // so " 1234 5678\n" gives "12345678"; null is returned only when there is no input
            // view.
            return etCommonCellViewInput.getText().toString().replace(" ", "").trim();
        }
        return null;
    }

    public void setLabel(String text) {
        setTextOrHide(labelView, text);
    }

    public void setSubLabel(String text) {
        setTextOrHide(subLabelView, text);
    }

    public void setHint(String hint) {
        if (etCommonCellViewInput != null && !TextUtils.isEmpty(hint)) {
            etCommonCellViewInput.setHint(hint);
        }
    }

    /**
     * An empty default leaves the current text as it is, so it cannot be used to clear the field.
     */
    public void setDefaultValue(String defaultValue) {
        if (etCommonCellViewInput != null && !TextUtils.isEmpty(defaultValue)) {
            etCommonCellViewInput.setText(defaultValue);
        }
    }

    public void setInputType(int inputType) {
        if (etCommonCellViewInput != null) {
            etCommonCellViewInput.setInputType(inputType);
        }
    }

    /**
     * iconText is a string resource id holding the glyph; 0 hides the whole icon container. The
     * colour goes through Color.parseColor, which throws IllegalArgumentException for a string it
     * cannot parse.
     */
    public void setRightIcon(int iconText, float size, String color) {
        if (setRightIconText(rightIconView, iconText)) {
            rightIconContainer.setVisibility(View.VISIBLE);
            rightIconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            rightIconView.setTextColor(Color.parseColor(color));
        } else {
            rightIconContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the three-argument form, but also sets the icon's click listener when the icon is
     * shown.
     */
    public void setRightIcon(int iconRes, View.OnClickListener clickListener, float size, String color) {
        if (setRightIconText(rightIconView, iconRes)) {
            rightIconContainer.setVisibility(View.VISIBLE);
            rightIconView.setOnClickListener(clickListener);
            rightIconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            rightIconView.setTextColor(Color.parseColor(color));
        } else {
            rightIconContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener is ignored, so an existing icon listener stays in place.
     */
    public void setRightIconClickListener(View.OnClickListener clickListener) {
        if (clickListener != null) {
            rightIconView.setOnClickListener(clickListener);
        }
    }

    public void setClickMode(View.OnClickListener clickListener) {

        if (etCommonCellViewInput != null) {
            // Making the input unfocusable stops text entry, so a tap reaches the click listener
            // instead.
            etCommonCellViewInput.setFocusable(false);
            etCommonCellViewInput.setOnClickListener(clickListener);
        }
    }

    /**
     * Marks both the input text and the label red; setNormal undoes this.
     */
    public void setError() {
        if (etCommonCellViewInput != null) {
            etCommonCellViewInput.setTextColor(Color.parseColor("#FF0000"));
        }
        if (labelView != null) {
            labelView.setTextColor(Color.parseColor("#FF0000"));
        }

    }

    /**
     * Restores dark grey input text and a lighter grey label.
     */
    public void setNormal() {
        if (etCommonCellViewInput != null) {
            etCommonCellViewInput.setTextColor(Color.parseColor("#3D3D3D"));
        }
        if (labelView != null) {
            labelView.setTextColor(Color.parseColor("#A5A5A5"));
        }
    }

    /**
     * Returns true only when the view exists and the id is non-zero; the id is resolved as a
     * string resource.
     */
    private boolean setRightIconText(IconFontTextView iconTextView, int iconText) {
        if (iconTextView != null && iconText != 0) {
            iconTextView.setText(getResources().getString(iconText));
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the text was set and shown; null or empty text hides the view.
     */
    private boolean setTextOrHide(TextView label, String text) {
        if (label == null) {
            return false;
        }
        if (!TextUtils.isEmpty(text)) {
            label.setText(text);
            label.setVisibility(VISIBLE);
            return true;
        }
        label.setVisibility(GONE);
        return false;
    }

}
