/*
 * Builds a grey vertical panel from an inflated layout holding a check box and two text views,
 * used to show an authorization title and message and to report whether the box is ticked. The
 * three-argument constructor looks up the child views once. setData then fills or hides the texts
 * and sets the box, and hasUserAuthorized reads the box back. That constructor and each method
 * first ask the static ISurgeon hook whether it handles their index; if it does, the arguments are
 * forwarded and the local body is skipped.
 */
package com.taobao.trip.commonui.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class UserAuthorizationHint extends LinearLayout {
    /**
     * Static hook read at the start of each method; while InstrumentAPI.support reports no handler
     * for an index, the local code runs.
     */
    private static transient ISurgeon $surgeonFlag;
    private CheckBox authorizationBox;
    private TextView titleView;
    private TextView contentView;

    public UserAuthorizationHint(Context context) {
        this(context, null);
    }

    public UserAuthorizationHint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The hook receives only this and the context; when it claims index "1", orientation,
     * background and child lookup are all skipped, so the three view fields stay null, which the
     * null checks in the other methods tolerate.
     */
    public UserAuthorizationHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F3F4"));
        // Inflating with this as root attaches the layout's children directly to this panel, so
        // the findViewById calls below find them; a field stays null if the layout lacks that id.
        LayoutInflater.from(context).inflate(R.layout.commonui_passenger_authorization_hit, this);
        authorizationBox = (CheckBox) findViewById(R.id.cb_psg_author);
        titleView = (TextView) findViewById(R.id.tv_psg_title);
        contentView = (TextView) findViewById(R.id.tv_psg_content);
    }

    /**
     * Empty or null text makes the view INVISIBLE rather than GONE, so it keeps its space and the
     * panel does not shrink; a null view is ignored.
     */
    private void setTextOrHide(String text, TextView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, text, view});
            return;
        }
        if (null != view) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(INVISIBLE);

            } else {
                view.setText(text);
                view.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Returns true when the check box is missing, so a layout without it counts as authorized;
     * otherwise reflects the box's current checked state.
     */
    public boolean hasUserAuthorized() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return null == authorizationBox || authorizationBox.isChecked();
    }

    /**
     * Only strings starting with '#' are applied, so "#FFFFFF" sets white while "red" or an empty
     * string leaves the background unchanged; Color.parseColor throws IllegalArgumentException for
     * a malformed value such as "#XYZ".
     */
    public void setAuthorizedBackground(String color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, color});
            return;
        }
        if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
            setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Overwrites the previous title, content and check state in one call; a null or empty title or
     * content hides that view.
     */
    public void setData(String title, String content, boolean isChecked) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, title, content, isChecked});
            return;
        }
        setTextOrHide(title, titleView);
        setTextOrHide(content, contentView);
        if (null != authorizationBox) {
            authorizationBox.setChecked(isChecked);
        }
    }


    /**
     * Expects a packed ARGB colour int such as 0xFF333333; does nothing if the title view was not
     * found.
     */
    public void setPsgTitleTextColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, color});
            return;
        }
        if (null != titleView) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Replaces the title's typeface with the default bold one, dropping any custom font family set
     * in the layout.
     */
    public void setPsgTitleTextBold() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        if (null != titleView) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }
}
