/*
 * Implements a passenger-name input row: an EditText with a highlight line under it, a delete
 * icon, a tips block and an error-tips block. Focus and text listeners check the name against
 * either a list of regex patterns or one pattern, then pick one of four EditStates. refreshState
 * turns that state and showDelete into line visibility, line colour and delete-icon visibility,
 * and reports the state to an optional EditChangeListener. Callers set enameType, checkType and
 * the patterns before input arrives. An enameType of 0 turns off validation and state changes in
 * the listeners.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.fliggybuy.biz.hotel.model.HotelOccupancy;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.ZenvelixBuyNewHotelTrackUtil;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.TextEmptyChecker;

public class PassengerEditViewV3 extends FrameLayout {
    /**
     * Every method first asks InstrumentAPI.support about its own string id. When that returns
     * true, the arguments go to surgeon$dispatch, and that result is returned in place of running
     * the body. The anonymous listener classes carry their own flag of the same name.
     */
    private static transient ISurgeon $surgeonFlag;
    public EditText mPassengerName;
    /**
     * Read only by refreshState, which shows the delete icon when true and removes it (GONE) when
     * false.
     */
    private boolean showDelete;
    protected boolean isFocus;
    /**
     * Only 0 changes the listeners: they then skip validation and state changes. Among the
     * setEnameType cases, 1 shows the tips block and 2 hides it.
     */
    private int enameType;
    private Context context;
    private LinearLayout passengerNameTips;
    private TextView passengerNameTip1;
    private View passengerNameLine;
    public View mPassengerNameAllLine;
    private ImageView passengerNameDelete;
    private TextView passengerNameTip2;
    private LinearLayout passengerNameErrorTips;
    private TextView passengerNameErrorTip1;
    /**
     * Any value other than 0 or 1 means the listeners never validate on their own. Only
     * showErrorTips and setPassengerNameText can then raise an error.
     */
    private int checkType;// 0:输入时校验  1：离开edittext时校验
    private EditChangeListener editChangeListener;

    /**
     * Read only in the INPUT case of refreshState, where true hides the highlight line instead of
     * showing it.
     */
    private boolean nameLineVisible;

    public PassengerEditViewV3(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Returns true when the text is accepted. A non-empty namePatternList wins: every pattern must
     * match the whole text. The first failing pattern writes its errorTips to the error view and
     * to errorTip, then returns false. Otherwise the single namePattern is checked with spaces
     * removed. A mismatch there is reported to the user tracker, but the error view is left for
     * the caller to fill.
     */
    private boolean validateName(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return ((Boolean) surgeon.surgeon$dispatch("14", new Object[]{this, text})).booleanValue();
        }
        // List mode does not strip spaces, so "ZHANG SAN" fails a pattern like "[A-Za-z/]+",
        // although single-pattern mode would accept it as "ZHANGSAN".
        if (!TextUtils.isEmpty(text) && namePatternList != null && namePatternList.size() > 0) {
            try {
                for (HotelOccupancy.PassengerNamePattern passengerNamePattern : namePatternList) {
                    Pattern pattern = Pattern.compile(passengerNamePattern.pattern);
                    Matcher matcher = pattern.matcher(text);
                    if (!matcher.matches()) {
                        passengerNameErrorTip1.setText(passengerNamePattern.errorTips);
                        errorTip = passengerNamePattern.errorTips;
                        return false;
                    }
                }
            } catch (Exception e) {
                // Any exception, such as an uncompilable pattern, ends the loop and falls through
                // to true, so the name is accepted.
                e.printStackTrace();
            }
            return true;
        } else if (InstrumentAPI.support($surgeonFlag, "13")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, text})).booleanValue();
        } else if (TextUtils.isEmpty(text) || TextUtils.isEmpty(namePattern) || TextUtils.isEmpty(errorTip)) {
            return true;
        } else {
            try {
                if (text != null) {
                    // For example, "ZHANG SAN" is matched as "ZHANGSAN".
                    text = text.replace(" ", "");
                }
                Pattern pattern = Pattern.compile(namePattern);
                Matcher matcher = pattern.matcher(text);
                boolean match = matcher.matches();
                if (!match) {
                    Map<String, String> args = new HashMap<String, String>();
                    args.put("errorMessage", "passengers format check fail");
                    UniApi.getUserTracker().trackCommitEvent("HotelNewOrderWarning", null, args);
                }
                return match;
            } catch (Throwable e) {
                UniApi.getLogger().e("PassengerEditView checkWordsIsEn", e);
            }
            // Reached only after a Throwable has been logged, so a broken pattern lets the name
            // pass.
            return true;
        }
    }

    /**
     * Single pattern used by validateName when namePatternList is null or empty.
     */
    private String namePattern;
    /**
     * Shown under the field on failure. setPassengerNameErrorTip1Text sets it, and list-mode
     * validation overwrites it.
     */
    private String errorTip;

    /**
     * Must run after editState and showDelete are updated, because it only reads them. ERROR shows
     * a red line, and DEFAULT or DEFOCUS hide the line. INPUT uses the teal colour and shows the
     * line unless nameLineVisible is true.
     */
    private void refreshState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        String passengerLineColor = "#cccccc";
        switch (editState) {
            case ERROR:
                passengerNameLine.setVisibility(View.VISIBLE);
                passengerLineColor = "#ffff3333";
                break;
            case DEFOCUS:
            case DEFAULT:
                passengerNameLine.setVisibility(View.INVISIBLE);
                passengerLineColor = "#cccccc";
                break;
            case INPUT:
                // The colour below is still applied when the line is hidden, so it shows once
                // visibility changes.
                if(!nameLineVisible)
                    passengerNameLine.setVisibility(View.VISIBLE);
                else passengerNameLine.setVisibility(View.INVISIBLE);
                passengerLineColor = "#ff149aa8";
                break;
        }
        passengerNameLine.setBackgroundColor(ColorUtils.parseColor(passengerLineColor));
        if (showDelete) {
            passengerNameDelete.setVisibility(View.VISIBLE);
        } else {
            passengerNameDelete.setVisibility(View.GONE);
        }
        // The listener hears every refresh, including ones where the state did not change.
        if (editChangeListener != null) {
            editChangeListener.onStateChanged(this, editState);
        }
    }

    public PassengerEditViewV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The listeners set DEFOCUS after focus is lost with no error, and DEFAULT after text changes
     * while unfocused. refreshState draws both the same way.
     */
    public enum EditStates {DEFAULT, INPUT, ERROR, DEFOCUS}

    private EditStates editState = EditStates.DEFAULT;

    public EditStates getEditState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (EditStates) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return editState;
    }

    public String getPassengerNameTextString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        // Returns "" rather than null when there is no text.
        if (mPassengerName != null && mPassengerName.getText() != null) {
            return mPassengerName.getText().toString();
        } else {
            return "";
        }
    }

    public void setCheckType(int checkType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, checkType});
            return;
        }
        this.checkType = checkType;
    }

    public void setEditChangeListener(EditChangeListener editChangeListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, editChangeListener});
            return;
        }
        this.editChangeListener = editChangeListener;
    }

    /**
     * Only the tips and error-tips views change here. editState, showDelete and the line stay as
     * they are until the next refreshState.
     */
    public void setEnameType(int enameType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, enameType});
            return;
        }
        this.enameType = enameType;
        switch (enameType) {
            case 1:
                passengerNameTips.setVisibility(View.VISIBLE);
                break;
            case 2:
                passengerNameTips.setVisibility(View.GONE);
                break;
            default:
                passengerNameTips.setVisibility(View.GONE);
                passengerNameErrorTips.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Called once from the constructor. A second call replaces the focus and click listeners but
     * adds another TextWatcher, so text-change handling would then run twice.
     */
    public void setListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        mPassengerName.setOnFocusChangeListener(new OnFocusChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v, hasFocus});
                    return;
                }
                // isFocus is updated even when enameType is 0, and onTextChanged later reads it.
                isFocus = hasFocus;
                if (enameType != 0) {
                    // The delete icon shows while focused with text, or whenever an error is
                    // visible, so the user can clear bad input.
                    if (hasFocus && !TextEmptyChecker.isTextEmpty(mPassengerName)) {
                        showDelete = true;
                    } else {
                        if (passengerNameErrorTips.getVisibility() == View.VISIBLE) {
                            showDelete = true;
                        } else {
                            showDelete = false;
                        }
                    }
                    if (hasFocus) {
                        //聚焦->输入状态或者报错状态
                        if (passengerNameErrorTips.getVisibility() == View.VISIBLE) {
                            editState = EditStates.ERROR;
                        } else {
                            editState = EditStates.INPUT;
                        }
                    } else {
                        // In blur-check mode the name is validated as focus leaves. Writing
                        // errorTip again after validateName keeps the single-pattern tip, which
                        // validateName does not set itself.
                        if (checkType == 1) {
                            if (!validateName(getPassengerNameTextString())) {
                                showDelete = true;
                                passengerNameErrorTips.setVisibility(View.VISIBLE);
                                passengerNameErrorTip1.setText(errorTip);
                                editState = EditStates.ERROR;
                            }
                        }
                        //失焦-> 报错状态或者失焦状态
                        if (passengerNameErrorTips.getVisibility() == View.VISIBLE) {
                            editState = EditStates.ERROR;
                        } else {
                            editState = EditStates.DEFOCUS;
                        }
                    }
                }
                // This runs even when enameType is 0, so the line and delete icon still reflect
                // the unchanged state.
                refreshState();
                if (editState == EditStates.ERROR) {
                    // Tracked on every focus change that ends in ERROR, including gaining focus
                    // while an error is shown.
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackInputError();
                }
                if (editChangeListener != null) {
                    editChangeListener.onFocusChanged(v, hasFocus);
                }
            }
        });
        mPassengerName.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                if (editChangeListener != null) {
                    editChangeListener.onClick();
                }
            }
        });
        passengerNameDelete.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Clearing the text goes through onTextChanged's empty-text branch, which hides
                // the error and the delete icon.
                mPassengerName.setText("");
            }
        });
        mPassengerName.addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, s, start, count, after});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, s, start, before, count});
                    return;
                }
                if (enameType != 0) {
                    // Empty text always clears the error, whatever checkType is.
                    if (TextUtils.isEmpty(s.toString())) {
                        showDelete = false;
                        passengerNameErrorTips.setVisibility(View.GONE);
                        if (mPassengerName.hasFocus()) {
                            editState = EditStates.INPUT;
                        } else {
                            editState = EditStates.DEFAULT;
                        }
                    } else if (checkType == 0 && !validateName(s.toString())) {
                        showDelete = true;
                        passengerNameErrorTips.setVisibility(View.VISIBLE);
                        passengerNameErrorTip1.setText(errorTip);
                        editState = EditStates.ERROR;
                    } else {
                        if (isFocus) {
                            showDelete = true;
                        } else {
                            showDelete = false;
                        }
                        passengerNameErrorTips.setVisibility(View.GONE);
                        if (mPassengerName.hasFocus()) {
                            editState = EditStates.INPUT;
                        } else {
                            editState = EditStates.DEFAULT;
                        }
                    }
                }
                // State is redrawn before the outside listener sees the text change, so
                // getEditState already returns the new state there.
                refreshState();

                if (editChangeListener != null) {
                    editChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
            }
        });
    }

    /**
     * Only stored here. It takes effect on the next refreshState while in INPUT.
     */
    public void setNameLineVisiable(boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, b});
            return;
        }
       this.nameLineVisible = b;
    }

    private List<HotelOccupancy.PassengerNamePattern> namePatternList;

    /**
     * A non-empty list takes priority over the single namePattern in validateName.
     */
    public void setNamePatternList(List<HotelOccupancy.PassengerNamePattern> patternList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, patternList});
            return;
        }
        this.namePatternList = patternList;
    }

    public void setPassengerNameErrorTip1Text(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, msg});
            return;
        }
        // This text is also one of the three values single-pattern validation needs. Passing an
        // empty message disables that mode.
        errorTip = msg;
        passengerNameErrorTip1.setText(msg);

    }

    public void setPassengerNameHintText(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, msg});
            return;
        }
        mPassengerName.setHint(msg);

    }

    public void setPassengerNamePattern(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, msg});
            return;
        }
        this.namePattern = msg;
    }

    /**
     * setText already triggers onTextChanged, which validates only under checkType 0. This extra
     * check runs under any checkType, so a prefilled invalid name is flagged at once. A valid
     * value leaves the state to onTextChanged.
     */
    public void setPassengerNameText(CharSequence msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, msg});
            return;
        }
        mPassengerName.setText(msg);
        if (enameType != 0) {
            if (msg != null) {
                if (!validateName(msg.toString())) {
                    showDelete = true;
                    passengerNameErrorTips.setVisibility(View.VISIBLE);
                    // The error view keeps its current text unless list-mode validation just
                    // replaced it.
                    editState = EditStates.ERROR;
                    refreshState();
                }
            }
        }
    }

    /**
     * 设置提示文字（第一行）
     */
    public void setPassengerNameTip1(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, msg});
            return;
        }
        passengerNameTip1.setText(msg);
    }

    /**
     * 设置提示文字（第二行）
     */
    public void setPassengerNameTip2(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, msg});
            return;
        }
        passengerNameTip2.setText(msg);
    }

    public void setRawInputType(int msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, msg});
            return;
        }
        mPassengerName.setRawInputType(msg);
    }

    /**
     * 展示错误提示
     *
     * @param errorTips
     */
    public void showErrorTips(String errorTips) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, errorTips});
            return;
        }
        // An empty or null message is ignored, leaving the current state as it is.
        if (TextUtils.isEmpty(errorTips)) {
            return;
        }
        passengerNameErrorTip1.setText(errorTips);
        passengerNameErrorTips.setVisibility(View.VISIBLE);
        // showDelete is left unchanged, unlike the listener-driven error paths.
        editState = EditStates.ERROR;
        refreshState();
    }

    /**
     * The two shorter constructors end here. The superclass runs first, so the editState field
     * already holds DEFAULT by the time refreshState is called.
     */
    public PassengerEditViewV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        // Inflating with this as the root attaches the layout directly to this FrameLayout. All
        // later findViewById calls rely on the layout having these ids.
        View view = LayoutInflater.from(this.context).inflate(R.layout.passenger_edit_view_v3, this);
        mPassengerName = (EditText) view.findViewById(R.id.passenger_name);
        // The field's current typeface is kept and only made bold.
        mPassengerName.setTypeface(mPassengerName.getTypeface(), Typeface.BOLD);
        passengerNameTips = (LinearLayout) view.findViewById(R.id.passenger_name_tips);
        passengerNameTip1 = (TextView) view.findViewById(R.id.passenger_name_tip1);
        passengerNameTip2 = (TextView) view.findViewById(R.id.passenger_name_tip2);
        passengerNameLine = view.findViewById(R.id.passenger_name_line);
        mPassengerNameAllLine = view.findViewById(R.id.passenger_name_all_line);
        passengerNameDelete = (ImageView) view.findViewById(R.id.passenger_name_delete);
        passengerNameErrorTips = (LinearLayout) view.findViewById(R.id.passenger_name_error_tips);
        passengerNameErrorTip1 = (TextView) view.findViewById(R.id.passenger_name_error_tip1);
        // The first refresh happens before any listener exists. It hides the line and delete icon
        // and notifies no one, since editChangeListener is still null.
        refreshState();
        setListener();
    }

    /**
     * onStateChanged fires on every refreshState. onFocusChanged and onTextChanged fire after the
     * internal state has been redrawn.
     */
    public interface EditChangeListener {

        void onFocusChanged(View v, boolean hasFocus);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void onClick();

        void onStateChanged(View view, EditStates state);
    }
}
