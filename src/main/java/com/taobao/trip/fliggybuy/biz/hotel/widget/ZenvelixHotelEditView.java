/*
 * A passenger-name input widget that inflates its own layout and runs a four-value EditStates
 * machine driven by focus changes, text edits and setNameText. Each handler sets editState and
 * showDeleteIcon, consults checkName where validation applies, then calls updateViewState, which
 * maps both fields onto the underline, error-tip row and delete button and reports the state to
 * the EditChangeListener. Patterns, tips and colors must be set before the events they should
 * affect. Every method first asks InstrumentAPI whether the static surgeon supports its key and,
 * if so, dispatches the call there and skips its own body.
 */
package com.taobao.trip.fliggybuy.biz.hotel.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.biz.hotel.model.HotelOccupancy;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ZenvelixHotelEditView extends FrameLayout {
    /**
     * Shared by all instances; when InstrumentAPI.support accepts it for a key, the matching
     * method's body is replaced by surgeon$dispatch with that key.
     */
    private static transient ISurgeon $surgeonFlag;

    public EditText mName;
    private View nameLine;
    private ImageView deleteButton;
    private LinearLayout errorTipsLayout;
    private TextView errorTipView;

    /**
     * Underline color in the ERROR state; setErrorColor overwrites it and the tip text color
     * together.
     */
    private int errorColor = 0xffff3333;
    /**
     * Underline color in the INPUT state, replaceable through setTintColor.
     */
    private int tintColor = 0xff149aa8;
    /**
     * Current state. Only the listeners and setNameText change it, and updateViewState renders it.
     */
    private EditStates editState = EditStates.DEFAULT;
    private Context context;
    private EditChangeListener editChangeListener;
    /**
     * Mirrors the EditText focus as last reported to the focus listener, and is read by the text
     * watcher.
     */
    protected boolean isFocus;
    /**
     * Read only by updateViewState: true shows the delete button, false hides it with GONE.
     */
    private boolean showDeleteIcon;
    /**
     * Inverted in the INPUT state: true makes the underline INVISIBLE while typing, false makes it
     * VISIBLE.
     */
    private boolean nameLineVisible;
    /**
     * 0 validates on every text change; 1 validates only when focus is lost; other values never
     * validate from the listeners.
     */
    private int checkType;


    public ZenvelixHotelEditView(@NonNull Context context) {
        this(context, null);
    }

    public ZenvelixHotelEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixHotelEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ISurgeon surgeon = $surgeonFlag;
        // The layout must be inflated before updateViewState and setListener run, because both
        // dereference the child views found here.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
        } else {
			View rootView = LayoutInflater.from(this.context).inflate(R.layout.zenvelix_hotel_edit_view, this);
            mName = (EditText) rootView.findViewById(R.id.passenger_name);
            nameLine = rootView.findViewById(R.id.passenger_name_line);
            deleteButton = (ImageView) rootView.findViewById(R.id.passenger_name_delete);
            errorTipsLayout = (LinearLayout) rootView.findViewById(R.id.passenger_name_error_tips);
            errorTipView = (TextView) rootView.findViewById(R.id.passenger_name_error_tip1);
            // editState is DEFAULT here, so the first render hides the underline, the error row
            // and the delete button.
            updateViewState();
            setListener();
        }
    }

    public void setListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        mName.setOnFocusChangeListener(new OnFocusChangeListener() {
            private static transient ISurgeon $surgeonFlag;

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ISurgeon surgeon = $surgeonFlag;
				if (InstrumentAPI.support(surgeon, "1")) {
					surgeon.surgeon$dispatch("1", new Object[]{this, v, hasFocus});
					return;
				}
				// Stored first so that text changes arriving later see the new focus value.
				isFocus = hasFocus;

				if (hasFocus) {
					// On gaining focus, the delete button appears only when there is text to
					// clear.
					showDeleteIcon = !TextUtils.isEmpty(getTextString());
					editState = EditStates.INPUT;
				} else {
					// With checkType other than 1, editState is left as it was, e.g. INPUT from
					// the earlier focus gain, and only the delete icon is recalculated.
					if (checkType == 1) {
						if(!checkName(getTextString())) {
							editState = EditStates.ERROR;
						} else {
							editState = EditStates.DEFOCUS;
						}
					}

					// After focus is lost, the delete button stays only for a non-empty invalid
					// entry, so the user can clear it.
					if(editState == EditStates.ERROR && !TextUtils.isEmpty(getTextString())) {
						showDeleteIcon = true;
					} else {
						showDeleteIcon = false;
					}
				}
				// Render before notifying, so the listener sees the updated views.
				updateViewState();
				if(editChangeListener != null) {
					editChangeListener.onFocusChanged(v, hasFocus);
				}

			}
		});

        mName.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                if (editChangeListener != null) {
                    editChangeListener.onInputClick();
                }
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
				// Clearing the text triggers onTextChanged with an empty string, which resets the
				// state to INPUT or DEFAULT and hides this button.
				mName.setText("");
            }
        });
        mName.addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, s, start, count, after});
                }
			}

			@Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, s, start, before, count});
                    return;
                }
                // Empty text never shows an error here, even when emptyTip is set; the state
                // depends only on whether the field holds focus.
                if (TextUtils.isEmpty(s.toString())) {
                    showDeleteIcon = false;
					if(mName.hasFocus()) {
						editState = EditStates.INPUT;
					} else {
						editState = EditStates.DEFAULT;
					}
                } else {
                	// Per-keystroke validation. A failing entry shows the error row and the delete
                	// button whatever the focus.
                	if(checkType == 0) {
						if(!checkName(s.toString())) {
							editState = EditStates.ERROR;
							showDeleteIcon = true;
						} else {
							if(isFocus) {
								showDeleteIcon = true;
								editState = EditStates.INPUT;
							} else {
								showDeleteIcon = false;
								editState = EditStates.DEFOCUS;
							}
						}
					} else {
						// When checkType is not 0, editState is kept and only the delete button
						// follows focus.
						if(isFocus) {
							showDeleteIcon = true;
						} else {
							showDeleteIcon = false;
						}
					}
                }
                updateViewState();
                if(editChangeListener != null) {
                    editChangeListener.onInputTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, s});
                }
			}
        });
    }

    /**
     * Single regex used as a fallback when namePatternList is null or empty; it only applies when
     * errorTipText is also non-empty.
     */
    private String namePattern;
    private String errorTipText;
    private String emptyTip;
    /**
     * Ordered rules each with their own tip; when non-empty they take priority over namePattern
     * and emptyTip.
     */
    private List<HotelOccupancy.PassengerNamePattern> namePatternList;

    /**
     * Returns false for an invalid name and, as a side effect, writes the matching tip into
     * errorTipView. The rules are tried in order: pattern list, empty tip, then the single
     * pattern.
     */
    private boolean checkName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Boolean) surgeon.surgeon$dispatch("17", new Object[]{this, name});
        }
        // Each pattern must match the whole name; the first miss sets that rule's errorTips and
        // fails. If any pattern throws, the trace is printed and the name passes.
        if(!TextUtils.isEmpty(name) && namePatternList != null && namePatternList.size() > 0) {
            try {
                for (HotelOccupancy.PassengerNamePattern namePattern: namePatternList) {
                    Pattern pattern = Pattern.compile(namePattern.pattern);
                    if(!pattern.matcher(name).matches()) {
                        errorTipView.setText(namePattern.errorTips);
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // Reached for an empty name or when no pattern list is set. An empty name fails only when
        // emptyTip is set.
        if(TextUtils.isEmpty(name) && !TextUtils.isEmpty(emptyTip)) {
			errorTipView.setText(emptyTip);
			return false;
		}

        ISurgeon patternSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(patternSurgeon, "16")) {
            return (Boolean) patternSurgeon.surgeon$dispatch("16", new Object[]{this, name});
        }

        // An empty name passes here. All three of name, namePattern and errorTipText must be
        // non-empty for this check to run.
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(this.namePattern) && !TextUtils.isEmpty(errorTipText)) {
            // 正则编译或埋点异常时视为校验通过
            boolean isVaild = true;
            try {
                Pattern pattern = Pattern.compile(this.namePattern);
				// Spaces are stripped before matching, so "Li Lei" is tested as "LiLei" and passes
				// a pattern that forbids spaces.
				name = name.replace(" ", "");
                boolean matched = false;
                if(name != null && pattern.matcher(name).matches()) {
                    matched = true;
                }
				// Each failed match sends a "HotelNewOrderWarning" commit event carrying a fixed
				// errorMessage entry.
				if(!matched) {
					HashMap<String, String> map = new HashMap<>();
					map.put("errorMessage", "passengers format check fail");
					UniApi.g().trackCommitEvent("HotelNewOrderWarning", null, map);
				}
                isVaild = matched;
            } catch (Throwable e) {
				// isVaild stays true, so a pattern that fails to compile accepts the name.
				UniApi.c().e("PassengerEditView checkWordsIsEn", e);
            }
            return isVaild;
        }
        return true;
    }

    public String getTextString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (String) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        // Never returns null: an absent EditText or Editable yields "".
        String text = "";
        if(mName != null && mName.getText() != null) {
            text = mName.getText().toString();
        }
        return text;
    }

    private void updateViewState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        // Every branch assigns lineColor, so the initial value only matters if the switch is
        // bypassed.
        int lineColor = 0xFF149AA8;
        switch (editState) {
            case INPUT:
                lineColor = tintColor;
                // When nameLineVisible is false the underline shows while typing, and when true it
                // is hidden.
                if(!nameLineVisible) {
                    nameLine.setVisibility(VISIBLE);
                } else {
                    nameLine.setVisibility(INVISIBLE);
                }
                errorTipsLayout.setVisibility(GONE);
                break;
            case DEFAULT:
                lineColor = 0xFF149AA8;
                nameLine.setVisibility(INVISIBLE);
                errorTipsLayout.setVisibility(GONE);
                break;
            case ERROR:
                lineColor = errorColor;
                nameLine.setVisibility(VISIBLE);
                errorTipsLayout.setVisibility(VISIBLE);
                break;
            // DEFOCUS lands here and looks the same as DEFAULT.
            default:
                lineColor = 0xFF149AA8;
                nameLine.setVisibility(INVISIBLE);
                errorTipsLayout.setVisibility(GONE);
                break;
        }
        // Runs even when the line is invisible, so the color is already correct when it next
        // becomes visible.
        nameLine.setBackgroundColor(lineColor);
        if (showDeleteIcon == true) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }
        // Fires on every render, including renders where the state value has not changed.
        if (editChangeListener != null) {
            editChangeListener.onStateChanged(this, editState);
        }
    }

    public EditStates getEditState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (EditStates) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return editState;
    }

    /**
     * Returns the live Editable of the EditText, not a copy.
     */
    public Editable getText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (Editable) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return mName.getText();
    }

    public static enum EditStates {
        DEFAULT,
        INPUT,
        ERROR,
        DEFOCUS
    }

    public void setBold(boolean isBold) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, isBold});
            return;
        }
        // Only swaps the typeface; size and color are left unchanged.
        mName.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setCheckType(int checkType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, checkType});
            return;
        }
        // Takes effect on the next focus or text event; it does not re-validate the current text.
        this.checkType = checkType;
    }

    public void setEditChangeListener(EditChangeListener editChangeListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, editChangeListener});
            return;
        }
        this.editChangeListener = editChangeListener;
    }

    public void setEditable(boolean editable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, editable});
            return;
        }
        // Only enabled state and text color change; the current editState and decorations are left
        // as they are.
        if (!editable) {
            mName.setEnabled(false);
            mName.setTextColor(ContextCompat.getColor(this.context, R.color.color_lightgray));
        } else {
            mName.setEnabled(true);
            mName.setTextColor(ContextCompat.getColor(this.context, R.color.color_darkgray));
        }
    }

    public void setEmptyTip(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, text});
            return;
        }
        this.emptyTip = text;
    }

    public void setErrorColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, color});
            return;
        }
        // A value of 0 is ignored, and the previous error color stays.
        if(color != 0) {
            errorTipView.setTextColor(color);
            this.errorColor = color;
        }
    }

    public void setErrorTipText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, text});
            return;
        }
        this.errorTipText = text;
        // Shown at once, but checkName may overwrite the tip view later with a tip from the
        // pattern list or with emptyTip.
        errorTipView.setText(text);
    }

    public void setNameHintText(String hintText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, hintText});
            return;
        }
        mName.setHint(hintText);
    }

    public void setNameLineVisiable(boolean nameLineVisiable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, nameLineVisiable});
            return;
        }
        // Read only in the INPUT branch of updateViewState, on the next render.
        this.nameLineVisible = nameLineVisiable;
    }

    public void setNamePattern(String namePattern) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, namePattern});
            return;
        }
        this.namePattern = namePattern;
    }

    public void setNamePatternList(List<HotelOccupancy.PassengerNamePattern> patternList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, patternList});
            return;
        }
        this.namePatternList = patternList;
    }

    /**
     * Sets the text and then validates it. setText also fires onTextChanged, whose own render is
     * replaced by the state chosen below.
     */
    public void setNameText(CharSequence text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, text});
            return;
        }
        mName.setText(text);
        // A null text skips validation. An invalid text is shown as ERROR with the delete button
        // only when non-empty, e.g. "" with emptyTip set gives ERROR with no button.
        if(text != null && !checkName(text.toString())) {
			showDeleteIcon = !TextUtils.isEmpty(text.toString());
			editState = EditStates.ERROR;
			updateViewState();
		} else {
			// A valid text is shown as INPUT with the delete button when focused, or as DEFAULT
			// without it when not, even if the text is empty.
			if(mName.hasFocus()) {
				editState = EditStates.INPUT;
				showDeleteIcon = true;
			} else {
				editState = EditStates.DEFAULT;
				showDeleteIcon = false;
			}
			updateViewState();
		}
    }

    public void setTextColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, color});
            return;
        }
        mName.setTextColor(color);
    }

    public void setTextSize(float textSize) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, textSize});
            return;
        }
        // The size is taken in raw pixels, so callers must pass an already converted value.
        mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置输入状态下的下划线颜色
     *
     * @param tintColor 颜色值，为 0 时忽略
     */
    public void setTintColor(int tintColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, tintColor});
            return;
        }
        // Updates the stored color only; the underline picks it up on the next render in the INPUT
        // state.
        if(tintColor != 0) {
            this.tintColor = tintColor;
        }
    }

    /**
     * All four callbacks run on the thread that drives the EditText events, after the view has
     * rendered the change, except onInputClick, which has no render.
     */
    public interface EditChangeListener {
        void onInputTextChanged(CharSequence s, int start, int before, int count);

        void onFocusChanged(View view, boolean hasFocus);

        void onInputClick();

        void onStateChanged(View view, EditStates editState);
    }
}
