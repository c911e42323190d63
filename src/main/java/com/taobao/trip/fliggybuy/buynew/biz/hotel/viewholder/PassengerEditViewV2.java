/*
 * Custom FrameLayout that inflates a passenger-name input row and keeps its look in step with what
 * the user types. A focus listener and a TextWatcher on the EditText both update shared fields
 * (editState, deleteVisible and the error-tip visibility). They validate the name through
 * isValidPassengerName according to enameType and checkType, call refreshStyle to recolour the
 * tips and underline and to show or hide the delete icon, and then forward the event to an
 * optional EditChangeListener. Validation rules come from setters: either a list of patterns with
 * their own error texts, or a single pattern that only applies once an error text is set. Most
 * methods first check whether ISurgeon supports their key and, if so, forward the call there
 * instead of running their own body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder;

import android.content.Context;
import android.content.res.TypedArray;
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

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import app.util.IntStringConcat;
import app.util.StringBuilderFactory2;
import app.util.TextEmptyChecker;
import app.util.TextViewAppender;

public class PassengerEditViewV2 extends FrameLayout {
    /**
     * Shared by the methods of this class: when InstrumentAPI.support reports that it handles a
     * method's key, the method hands its arguments to surgeon$dispatch and skips its own body.
     * Each anonymous listener below holds its own field of the same name.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Mirrors the EditText focus as last reported to the focus listener. onTextChanged uses it,
     * not hasFocus(), to decide whether a valid non-empty name shows the delete icon.
     */
    protected boolean isFocus;
    private Context context;
    /**
     * Read only by refreshStyle to show or hide the delete icon. It is set by the listeners and by
     * setPassengerNameText, so the screen changes only after the next refreshStyle.
     */
    private boolean deleteVisible;
    private EditChangeListener editChangeListener;
    /**
     * Drives the colours in refreshStyle; DEFOCUS has no case there and is drawn like DEFAULT.
     */
    private EditStates editState = EditStates.DEFAULT;
    /**
     * 0 turns off all state and validation handling in both listeners; 1 also shows the tips row;
     * see setEnameType.
     */
    private int enameType;
    /**
     * 0 validates on every text change and 1 validates when focus is lost. Any other value skips
     * both, though setPassengerNameText still validates.
     */
    private int checkType;
    public EditText mPassengerName;
    private LinearLayout passengerNameTips;
    private TextView passengerNameTip1;
    private TextView passengerNameTip2;
    private View passengerNameLine;
    public View mPassengerNameAllLine;
    private ImageView passengerNameDelete;
    private LinearLayout passengerNameErrorTips;
    private TextView passengerNameErrorTip1;
    public TextView mChildTag;
    private String childTagText;

    /**
     * Single-pattern rule, used only when namePatternList is null or empty and
     * passengerNameErrorTip1Text is non-empty.
     */
    private String passengerNamePattern;
    private String passengerNameErrorTip1Text;
    /**
     * Only consulted in the INPUT state: true hides the focused underline, false shows it.
     */
    private boolean nameLineVisible;
    /**
     * When non-empty, replaces the single pattern for non-empty names; each entry carries its own
     * error text.
     */
    private List<HotelOccupancy.PassengerNamePattern> namePatternList;

    /**
     * Returns whether name passes the configured rules; in list mode it also puts the failing
     * rule's error text into the error tip. With a non-empty name and a non-empty list, every
     * pattern must match the whole name as typed, spaces included, and the first mismatch sets
     * that entry's errorTips and returns false. Otherwise the single pattern is applied after
     * removing spaces, and an empty name, pattern or error text counts as valid.
     */
    private boolean isValidPassengerName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        boolean valid = false;
        if (InstrumentAPI.support(surgeon, "16")) {
            return ((Boolean) surgeon.surgeon$dispatch("16", new Object[]{this, name}))
                    .booleanValue();
        }
        // Example: with patterns [A-Z ]+ then .{2,20}, the name "LI MING" passes both, while "li"
        // fails the first and shows that entry's errorTips.
        if (!TextUtils.isEmpty(name) && this.namePatternList != null && this.namePatternList.size() > 0) {
            try {
                for (HotelOccupancy.PassengerNamePattern namePattern : this.namePatternList) {
                    if (!Pattern.compile(namePattern.pattern).matcher(name).matches()) {
                        this.passengerNameErrorTip1.setText(namePattern.errorTips);
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // Reached for an empty name or when no list is set; an empty name still returns true
        // below.
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "15")) {
            return ((Boolean) surgeon2.surgeon$dispatch("15", new Object[]{this, name}))
                    .booleanValue();
        }
        // Without both a pattern and an error text the check cannot fail.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(this.passengerNamePattern) || TextUtils.isEmpty(this.passengerNameErrorTip1Text)) {
            return true;
        }
        boolean booleanValue = true;
        try {
            // Spaces are stripped first, so with pattern [A-Z]+ the name "LI MING" is tested as
            // "LIMING" and passes.
            if (name != null && Pattern.compile(this.passengerNamePattern).matcher(name.replace(" ", "")).matches()) {
                valid = true;
            }
            // A failed check reports a HotelNewOrderWarning commit event with a fixed errorMessage
            // before returning false.
            if (!valid) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("errorMessage", "passengers format check fail");
                UniApi.g().trackCommitEvent("HotelNewOrderWarning", null, hashMap);
            }
            booleanValue = valid;
        } catch (Throwable e) {
            UniApi.c().e("PassengerEditView checkWordsIsEn", e);
        }
        return booleanValue;
    }

    public PassengerEditViewV2(@NonNull Context context2) {
        this(context2, (AttributeSet) null);
    }

    public PassengerEditViewV2(@NonNull Context context2, @Nullable AttributeSet attributeSet) {
        this(context2, attributeSet, 0);
    }

    /**
     * Selects colour sets in refreshStyle; only ERROR and INPUT have their own case there.
     */
    private enum EditStates {
        DEFAULT,
        INPUT,
        ERROR,
        DEFOCUS
    }

    /**
     * Each callback fires after the view has updated its own state and style.
     */
    public interface EditChangeListener {
        void onFocusChanged(View view, boolean hasFocus);

        void onPassengerNameClick();

        void onTextChanged3(CharSequence charSequence, int i, int i2, int i3);
    }

    /**
     * Stores the context before the ISurgeon check because inflation reads this.context. The
     * layout is attached to this view, so inflate returns this and every findViewById looks inside
     * it.
     */
    public PassengerEditViewV2(@NonNull Context context2, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context2, attributeSet, defStyleAttr);
        this.context = context2;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context2, attributeSet});
            return;
        }
        View inflate = LayoutInflater.from(this.context)
                               .inflate(R.layout.passenger_edit_view_v2, this);
        this.mPassengerName = (EditText) inflate.findViewById(R.id.passenger_name);
        this.passengerNameTips = (LinearLayout) inflate.findViewById(R.id.passenger_name_tips);
        this.passengerNameTip1 = (TextView) inflate.findViewById(R.id.passenger_name_tip1);
        this.passengerNameTip2 = (TextView) inflate.findViewById(R.id.passenger_name_tip2);
        this.passengerNameLine = inflate.findViewById(R.id.passenger_name_line);
        this.mPassengerNameAllLine = inflate.findViewById(R.id.passenger_name_all_line);
        this.passengerNameDelete = (ImageView) inflate.findViewById(R.id.passenger_name_delete);
        this.passengerNameErrorTips = (LinearLayout) inflate.findViewById(R.id.passenger_name_error_tips);
        this.passengerNameErrorTip1 = (TextView) inflate.findViewById(R.id.passenger_name_error_tip1);
        this.mChildTag = (TextView) inflate.findViewById(R.id.passenger_child_tag);
        // Any non-empty show_extra_space value makes the child tag INVISIBLE rather than GONE, so
        // it still takes up its space. The TypedArray is recycled in finally even if reading
        // throws.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(attributeSet, R.styleable.ZenvelixHotelPassenger);
            try {
                if (!TextUtils.isEmpty(obtainStyledAttributes.getString(R.styleable.ZenvelixHotelPassenger_show_extra_space))) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "4")) {
                        surgeon2.surgeon$dispatch("4", new Object[]{this});
                    } else {
                        this.mChildTag.setVisibility(View.INVISIBLE);
                    }
                }
            } finally {
                obtainStyledAttributes.recycle();
            }
        }
        // Views must be bound before these run. editState starts as DEFAULT, so the first draw has
        // a hidden underline, dark tip text and no delete icon.
        refreshStyle();
        setListener();
    }

    /**
     * 1 shows the hint tips row, 2 hides it, and any other value also hides the error tips; 0
     * additionally makes both listeners skip state updates. Tip colours are not redrawn here and
     * change on the next refreshStyle.
     */
    public void setEnameType(int enameType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(enameType)});
            return;
        }
        this.enameType = enameType;
        if (enameType == 1) {
            this.passengerNameTips.setVisibility(View.VISIBLE);
        } else if (enameType == 2) {
            this.passengerNameTips.setVisibility(View.GONE);
        } else {
            this.passengerNameTips.setVisibility(View.GONE);
            this.passengerNameErrorTips.setVisibility(View.GONE);
        }
    }

    /**
     * Wires listeners on the name field and the delete icon and is called once from the
     * constructor. Calling it again replaces the focus and click listeners but adds a second
     * TextWatcher.
     */
    public void setListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        this.mPassengerName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view, Boolean.valueOf(hasFocus)});
                    return;
                }
                PassengerEditViewV2.this.isFocus = hasFocus;
                // With enameType 0 no state changes here, but the style refresh and callback below
                // still run.
                if (PassengerEditViewV2.this.enameType != 0) {
                    // Losing focus, or focusing an empty field, keeps the delete icon only while
                    // an error is shown; focusing a non-empty field always shows it.
                    if (!hasFocus || TextEmptyChecker.isTextEmpty(PassengerEditViewV2.this.mPassengerName)) {
                        if (PassengerEditViewV2.this.passengerNameErrorTips.getVisibility() == View.VISIBLE) {
                            PassengerEditViewV2.this.deleteVisible = true;
                        } else {
                            PassengerEditViewV2.this.deleteVisible = false;
                        }
                    } else {
                        PassengerEditViewV2.this.deleteVisible = true;
                    }
                    if (hasFocus) {
                        if (PassengerEditViewV2.this.passengerNameErrorTips.getVisibility() == View.VISIBLE) {
                            PassengerEditViewV2.this.editState = EditStates.ERROR;
                        } else {
                            PassengerEditViewV2.this.editState = EditStates.INPUT;
                        }
                    } else {
                        // Validation on blur happens only for checkType 1; a failure shows the
                        // error tips and keeps the delete icon visible.
                        if (PassengerEditViewV2.this.checkType == 1 && !PassengerEditViewV2.this.isValidPassengerName(PassengerEditViewV2.this.getPassengerNameTextString())) {
                            PassengerEditViewV2.this.deleteVisible = true;
                            PassengerEditViewV2.this.passengerNameErrorTips.setVisibility(View.VISIBLE);
                            PassengerEditViewV2.this.editState = EditStates.ERROR;
                        }
                        // Re-read after the check above so that a newly shown error wins.
                        // Otherwise a blurred field goes to DEFOCUS, which refreshStyle draws like
                        // DEFAULT.
                        if (PassengerEditViewV2.this.passengerNameErrorTips.getVisibility() == View.VISIBLE) {
                            PassengerEditViewV2.this.editState = EditStates.ERROR;
                        } else {
                            PassengerEditViewV2.this.editState = EditStates.DEFOCUS;
                        }
                    }
                }
                // Runs on every focus change, even when enameType is 0, before the listener is
                // told, so the callback sees the updated style.
                PassengerEditViewV2.this.refreshStyle();
                if (PassengerEditViewV2.this.editChangeListener != null) {
                    PassengerEditViewV2.this.editChangeListener.onFocusChanged(view, hasFocus);
                }
            }
        });
        this.mPassengerName.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                if (PassengerEditViewV2.this.editChangeListener != null) {
                    PassengerEditViewV2.this.editChangeListener.onPassengerNameClick();
                }
            }
        });
        // Clearing the text goes through onTextChanged below, which hides the error and the delete
        // icon when enameType is not 0.
        this.passengerNameDelete.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                PassengerEditViewV2.this.mPassengerName.setText("");
            }
        });
        this.mPassengerName.addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            // Only forwards to ISurgeon; there is no local work here or in afterTextChanged.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, charSequence, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)});
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, charSequence, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)});
                    return;
                }
                // There are three outcomes. Empty text clears the error; text treated as valid
                // also clears it and shows the delete icon only while focused; invalid text shows
                // the error. With a checkType other than 0 the text counts as valid here, and
                // checking waits for blur.
                if (PassengerEditViewV2.this.enameType != 0) {
                    if (TextUtils.isEmpty(charSequence.toString())) {
                        PassengerEditViewV2.this.deleteVisible = false;
                        PassengerEditViewV2.this.passengerNameErrorTips.setVisibility(View.GONE);
                        if (PassengerEditViewV2.this.mPassengerName.hasFocus()) {
                            PassengerEditViewV2.this.editState = EditStates.INPUT;
                        } else {
                            PassengerEditViewV2.this.editState = EditStates.DEFAULT;
                        }
                    } else if (PassengerEditViewV2.this.checkType != 0 || PassengerEditViewV2.this.isValidPassengerName(charSequence.toString())) {
                        if (PassengerEditViewV2.this.isFocus) {
                            PassengerEditViewV2.this.deleteVisible = true;
                        } else {
                            PassengerEditViewV2.this.deleteVisible = false;
                        }
                        PassengerEditViewV2.this.passengerNameErrorTips.setVisibility(View.GONE);
                        if (PassengerEditViewV2.this.mPassengerName.hasFocus()) {
                            PassengerEditViewV2.this.editState = EditStates.INPUT;
                        } else {
                            PassengerEditViewV2.this.editState = EditStates.DEFAULT;
                        }
                    } else {
                        PassengerEditViewV2.this.deleteVisible = true;
                        PassengerEditViewV2.this.passengerNameErrorTips.setVisibility(View.VISIBLE);
                        PassengerEditViewV2.this.editState = EditStates.ERROR;
                    }
                }
                // The listener's onTextChanged3 gets the raw watcher arguments after the view has
                // updated itself.
                PassengerEditViewV2.this.refreshStyle();
                if (PassengerEditViewV2.this.editChangeListener != null) {
                    PassengerEditViewV2.this.editChangeListener.onTextChanged3(charSequence, i, i2, i3);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "3")) {
                    iSurgeon.surgeon$dispatch("3", new Object[]{this, editable});
                }
            }
        });
    }

    /**
     * Shows the tag but sets no text; pair it with setChildTagText.
     */
    public void showChildTagView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            this.mChildTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * i below 1 gives 婴; otherwise IntStringConcat builds the text from i and 岁. Either result is
     * appended to 儿童· and shown in the tag, so i = 0 shows 儿童·婴. The tag's visibility is not
     * changed here.
     */
    public void setChildTagText(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        if (i < 1) {
            this.childTagText = "婴";
        } else {
            this.childTagText = IntStringConcat.concatIntString(i, "岁");
        }
        TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("儿童·"), this.childTagText, this.mChildTag);
    }

    /**
     * Maps editState to underline visibility and to the colours of the two tips and the underline.
     * ERROR gives red text and a shown red line. INPUT keeps blue text and a blue line, shown
     * unless nameLineVisible is true. DEFAULT and DEFOCUS hide the line and use dark text with a
     * grey line colour. The delete icon simply follows deleteVisible.
     */
    private void refreshStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        // Blue is the INPUT text colour; the other cases overwrite it.
        String textColor = "#00A2FF";
        String lineColor;
        switch (this.editState) {
            case ERROR:
                this.passengerNameLine.setVisibility(View.VISIBLE);
                lineColor = "#FF0040";
                textColor = "#FF0040";
                break;
            case INPUT:
                if (this.nameLineVisible) {
                    this.passengerNameLine.setVisibility(View.GONE);
                } else {
                    this.passengerNameLine.setVisibility(View.VISIBLE);
                }
                lineColor = "#00A2FF";
                break;
            default:
                this.passengerNameLine.setVisibility(View.GONE);
                textColor = "#292C33";
                lineColor = "#cccccc";
                break;
        }
        this.passengerNameTip1.setTextColor(ColorUtils.parseColor(textColor));
        this.passengerNameTip2.setTextColor(ColorUtils.parseColor(textColor));
        this.passengerNameLine.setBackgroundColor(ColorUtils.parseColor(lineColor));
        if (this.deleteVisible) {
            this.passengerNameDelete.setVisibility(View.VISIBLE);
        } else {
            this.passengerNameDelete.setVisibility(View.GONE);
        }
    }

    public String getPassengerNameTextString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        EditText editText = this.mPassengerName;
        // Never returns null: a missing field or Editable yields an empty string, which
        // isValidPassengerName treats as valid.
        return (editText == null || editText.getText() == null) ? "" : this.mPassengerName.getText().toString();
    }

    /**
     * Stored only; it takes effect at the next validation, and the current text is not re-checked.
     */
    public void setPassengerNamePattern(String pattern) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, pattern});
        } else {
            this.passengerNamePattern = pattern;
        }
    }

    /**
     * The list reference itself is kept, so later changes to it affect validation. The current
     * text is not re-checked.
     */
    public void setNamePatternList(List<HotelOccupancy.PassengerNamePattern> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, list});
        } else {
            this.namePatternList = list;
        }
    }

    /**
     * setText runs the TextWatcher first, which validates only when checkType is 0. This method
     * then validates again whatever checkType is, so text set from code is shown as an error at
     * once. A valid value leaves what the watcher decided, and null text skips the extra check.
     */
    public void setPassengerNameText(CharSequence charSequence) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, charSequence});
            return;
        }
        this.mPassengerName.setText(charSequence);
        if (this.enameType != 0 && charSequence != null && !isValidPassengerName(charSequence.toString())) {
            this.deleteVisible = true;
            this.passengerNameErrorTips.setVisibility(View.VISIBLE);
            this.editState = EditStates.ERROR;
            refreshStyle();
        }
    }

    public void setPassengerNameHintText(String hint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, hint});
            return;
        }
        this.mPassengerName.setHint(hint);
    }

    /**
     * The stored text is a precondition for the single-pattern check: empty text makes that check
     * always pass. In list mode, a failing entry later overwrites the shown text but not this
     * field.
     */
    public void setPassengerNameErrorTip1Text(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, text});
            return;
        }
        this.passengerNameErrorTip1Text = text;
        this.passengerNameErrorTip1.setText(text);
    }

    public void setEditChangeListener(EditChangeListener editChangeListener2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, editChangeListener2});
            return;
        }
        this.editChangeListener = editChangeListener2;
    }

    /**
     * Stored only; see the field for what each value does.
     */
    public void setCheckType(int checkType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, Integer.valueOf(checkType)});
        } else {
            this.checkType = checkType;
        }
    }

    public void setPassengerNameTip1(String tip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, tip});
            return;
        }
        this.passengerNameTip1.setText(tip);
    }

    public void setPassengerNameTip2(String tip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, tip});
            return;
        }
        this.passengerNameTip2.setText(tip);
    }

    public void setRawInputType(int inputType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, Integer.valueOf(inputType)});
        } else {
            this.mPassengerName.setRawInputType(inputType);
        }
    }

    /**
     * Stored only; the underline changes at the next refreshStyle while in the INPUT state.
     */
    public void setNameLineVisiable(boolean visible) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, Boolean.valueOf(visible)});
        } else {
            this.nameLineVisible = visible;
        }
    }
}
