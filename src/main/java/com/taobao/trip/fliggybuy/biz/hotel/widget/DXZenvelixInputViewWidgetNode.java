/*
 * Renders a labelled text field as a DinamicX node backed by ZenvelixHotelEditView. The engine
 * creates nodes through Builder or build, copies their settings in onClone, and feeds attribute
 * values into fields by long key. Measuring inflates a throwaway copy of the layout with the same
 * settings, and rendering applies them to the real view and wires listeners that turn focus and
 * text changes into DXEvents, whose payload is left as a list in the root view's tag. Every
 * overridden method first asks the static $surgeonFlag hook and, when it supports that method's
 * index, hands the call to surgeon$dispatch instead.
 */
package com.taobao.trip.fliggybuy.biz.hotel.widget;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.ultron.vfw.util.ViewUtil;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import mivevan.android.context.StaticContext;

import java.util.ArrayList;

/**
 * DinamicX node for a labelled name input. Numeric attribute keys are stored by the
 * onSet*Attribute methods, then applied to a ZenvelixHotelEditView in both onRenderView and
 * onMeasure.
 */
public class DXZenvelixInputViewWidgetNode extends DXWidgetNode {

    /**
     * Hook for the outer node's methods only; Builder and each anonymous listener check their own
     * flag field.
     */
    private static transient ISurgeon $surgeonFlag;

    private String emptyTip;
    /**
     * Zero counts as unset: render and measure substitute a fixed fallback color, so a color int
     * of exactly zero can never be applied. textColor and tintColor follow the same rule, and
     * labelColor does in onRenderView.
     */
    private int errorColor;
    private String errorTipText;
    private boolean bold = false;
    /**
     * Mapped in onRenderView as 0 plain text, 1 number, 2 phone; any other value falls back to
     * plain text, so 3 gives text.
     */
    private int inputType = 0;
    private String labelText;
    private int labelColor;
    /**
     * Handed straight to TextView.setWidth, so it is a pixel width; the default of zero is passed
     * through unchanged.
     */
    private int labelWidth;
    private int extraMode = 0;
    private String nameHintText;
    private int layoutMode;
    private String namePattern;
    /**
     * Applied to the inner EditText only; its int attribute default is 1, matching this
     * initializer.
     */
    private boolean enabled = true;
    private boolean showBorder = true;
    private String nameText;
    private int ruleLevel = 0;
    /**
     * Passed to setTextSize as-is, including the default of zero when no attribute arrives.
     */
    private int textSize;
    private int textColor;
    private int tintColor;


    /**
     * Factory the engine uses to make fresh nodes; the tag argument is ignored and the new node
     * holds only field defaults.
     */
    public static class Builder implements IDXBuilderWidgetNode {

        private static transient ISurgeon $surgeonFlag;

        public Builder() {
        }

        @Override
        public DXWidgetNode build(Object tag) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (DXWidgetNode) iSurgeon.surgeon$dispatch("1", new Object[]{this, tag});
            }
            return new DXZenvelixInputViewWidgetNode();
        }
    }


    /**
     * Returns a blank node, not a copy; attribute values reach it later through onClone or the
     * attribute setters.
     */
    @Override
    public DXWidgetNode build(Object builderParams) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (DXWidgetNode) iSurgeon.surgeon$dispatch("1", new Object[]{this, builderParams});
        }
        return new DXZenvelixInputViewWidgetNode();
    }

    /**
     * Copies only when the source is this same class; any other source, or null, leaves this node
     * untouched and skips super.onClone too. Every field declared here is copied by plain
     * assignment, so deepClone affects only the base class part.
     */
    @Override
    public void onClone(DXWidgetNode dXWidgetNode, boolean deepClone) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, dXWidgetNode, Boolean.valueOf(deepClone)});
            return;
        }
        if (dXWidgetNode != null && (dXWidgetNode instanceof DXZenvelixInputViewWidgetNode)) {
            super.onClone(dXWidgetNode, deepClone);
            DXZenvelixInputViewWidgetNode source = (DXZenvelixInputViewWidgetNode) dXWidgetNode;
            emptyTip = source.emptyTip;
            errorColor = source.errorColor;
            errorTipText = source.errorTipText;
            bold = source.bold;
            inputType = source.inputType;
            labelText = source.labelText;
            labelColor = source.labelColor;
            labelWidth = source.labelWidth;
            extraMode = source.extraMode;
            nameHintText = source.nameHintText;
            layoutMode = source.layoutMode;
            namePattern = source.namePattern;
            enabled = source.enabled;
            showBorder = source.showBorder;
            nameText = source.nameText;
            textColor = source.textColor;
            ruleLevel = source.ruleLevel;
            textSize = source.textSize;
            tintColor = source.tintColor;
        }
    }

    /**
     * Inflates without a parent so the root comes back detached for the engine to attach;
     * onMeasure inflates the same layout separately.
     */
    @Override
    protected View onCreateView(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (View) iSurgeon.surgeon$dispatch("3", new Object[]{this, context});
        } else {
            return LayoutInflater.from(context).inflate(R.layout.layout_zenvelix_input_view, null);
        }
    }

    /**
     * super.onRenderView runs even when view is null; only the local setup below is skipped.
     */
    @Override
    protected void onRenderView(final Context context, final View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, context, view});
            return;
        }
        super.onRenderView(context, view);
        if (view == null) {
            return;
        }
        // Declared final because the listeners below capture editView and view and read them on
        // later events.
        final ZenvelixHotelEditView editView = view.findViewById(R.id.edit_text_view);
        TextView mLabel = view.findViewById(R.id.label_view);
        // onMeasure runs the same setters with the same values; a change here that alters size
        // must be repeated there, or the measured size will not match the drawn one.
        editView.setCheckType(1);
        editView.setErrorTipText(errorTipText);
        editView.setNameHintText(nameHintText);
        editView.setNamePattern(namePattern);
        editView.setEmptyTip(emptyTip);
        editView.setNameText(nameText);
        editView.setBold(bold);
        editView.setTextSize(textSize);
        editView.setTextColor(textColor == 0 ? -15789286 : textColor);
        editView.setErrorColor(errorColor == 0 ? -52429 : errorColor);
        editView.setTintColor(tintColor == 0 ? -15426904 : tintColor);
        // Focus gain posts one event id without setting a tag. Blur and text change both post a
        // second event id after storing a list under ViewUtil.a on the root view: blur gives
        // ["finish", text, "true" or "false"], typing gives ["input", text], so a reader of the
        // tag can tell the two apart by its first element.
        editView.setEditChangeListener(new ZenvelixHotelEditView.EditChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFocusChanged(View v, boolean focused) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "2")) {
                    iSurgeon2.surgeon$dispatch("2", new Object[]{this, v, Boolean.valueOf(focused)});
                } else if (focused) {
                    postEvent(new DXEvent(5176468972316083785L));
                } else {
                    //onblur
                    ArrayList<Object> clickData = new ArrayList<>(5);
                    clickData.add("finish");
                    clickData.add(editView.mName.getText());
                    // "true" only if the edit view is in the ERROR state at the moment focus is
                    // lost.
                    clickData.add(editView.getEditState() == ZenvelixHotelEditView.EditStates.ERROR ? "true" : "false");
                    // The tag is overwritten on every blur or keystroke, so it only ever holds the
                    // latest payload.
                    view.setTag(ViewUtil.a, clickData);
                    postEvent(new DXEvent(5288693272742377286L));
                }
            }

            @Override
            public void onInputTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "3")) {
                    iSurgeon2.surgeon$dispatch("3", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
                } else {
                    //text change
                    ArrayList<Object> clickData = new ArrayList<>(5);
                    clickData.add("input");
                    clickData.add(editView.mName.getText());
                    view.setTag(ViewUtil.a, clickData);
                    postEvent(new DXEvent(5288693272742377286L));
                }
            }

            // Clicks and state changes have no local handling; only a supporting hook gives them
            // any effect.
            @Override
            public void onInputClick() {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "4")) {
                    iSurgeon2.surgeon$dispatch("4", new Object[]{this});
                }
            }

            @Override
            public void onStateChanged(View view, ZenvelixHotelEditView.EditStates editState) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this, view, editState});
                }
            }
        });
        mLabel.setText(labelText);
        mLabel.setWidth(labelWidth);
        // Fallback for an unset label color; onMeasure does not set label color at all.
        mLabel.setTextColor(labelColor == 0 ? -7236455 : labelColor);
        EditText editText = editView.mName;
        int i = inputType;
        // Input type setup has its own hook index "5" on the node's flag; when it is supported,
        // only this step is dispatched and the rest of the render still runs.
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "5")) {
            iSurgeon2.surgeon$dispatch("5", new Object[]{this, editText, Integer.valueOf(i)});
        } else if (i == 0) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (i == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (i != 2) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // The cursor stays hidden until the first touch release; the touch listener below turns it
        // on.
        editView.mName.setCursorVisible(false);
        editView.mName.setEnabled(enabled);
        editView.mName.setOnTouchListener(new View.OnTouchListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ISurgeon iSurgeon3 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon3, "1")) {
                    return ((Boolean) iSurgeon3.surgeon$dispatch("1", new Object[]{this, v, event})).booleanValue();
                } else if (event.getActionMasked() != 1) {
                    return false;
                } else {
                    editView.mName.setCursorVisible(true);
                    return false;
                }
            }
        });
    }

    /**
     * Defaults for six int keys, each one that onSetIntAttribute also handles: bold, inputType,
     * extraMode and ruleLevel default to 0, enabled and showBorder to 1, matching the field
     * initializers. Any other key falls to the base class.
     */
    @Override
    public int getDefaultValueForIntAttr(long j) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return ((Integer) iSurgeon.surgeon$dispatch("10", new Object[]{this, Long.valueOf(j)})).intValue();
        } else if (j == 9423384817756195L) {
            return 0;
        } else {
            if (j == 4100686809917705561L) {
                return 0;
            }
            if (j == -2628107586387168847L) {
                return 0;
            }
            if (j == 3986213551318142641L) {
                return 1;
            }
            if (j == 3986233666788775618L) {
                return 1;
            }
            if (j == -1564827143683948874L) {
                return 0;
            }
            return super.getDefaultValueForIntAttr(j);
        }
    }

    /**
     * Adds nothing beyond the hook check; events are posted from the listeners set in
     * onRenderView.
     */
    @Override
    protected void onBindEvent(Context context, View view, long j) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, context, view, Long.valueOf(j)});
            return;
        }
        super.onBindEvent(context, view, j);
    }

    /**
     * Inflates a fresh layout on each measure pass and applies the text, hint, pattern and style
     * settings, but no listeners, input type, enabled state or label color, then reports that
     * throwaway view's measured size as this node's.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        // onMeasure has no Context parameter, so the app-wide StaticContext is used for the
        // inflater.
        View inflate = LayoutInflater.from(StaticContext.context()).inflate(R.layout.layout_zenvelix_input_view, null);
        ZenvelixHotelEditView editView = (ZenvelixHotelEditView) inflate.findViewById(R.id.edit_text_view);
        TextView mLabel = inflate.findViewById(R.id.label_view);
        editView.setCheckType(1);
        editView.setErrorTipText(errorTipText);
        editView.setNameHintText(nameHintText);
        editView.setNamePattern(namePattern);
        editView.setEmptyTip(emptyTip);
        editView.setNameText(nameText);
        editView.setBold(bold);
        editView.setTextSize(textSize);
        editView.setTextColor(textColor == 0 ? -15789286 : textColor);
        editView.setErrorColor(errorColor == 0 ? -52429 : errorColor);
        editView.setTintColor(tintColor == 0 ? -15426904 : tintColor);
        mLabel.setText(labelText);
        mLabel.setWidth(labelWidth);
        inflate.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(inflate.getMeasuredWidth(), inflate.getMeasuredHeight());
    }

    /**
     * Each known key writes one field; ints become booleans as nonzero true, so a bold value of 2
     * gives true and 0 gives false. Unknown keys go to the base class.
     */
    @Override
    protected void onSetIntAttribute(long key, int value) {
        // Only used for showBorder: starts true and is cleared only when the value is 0.
        boolean z = true;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, Long.valueOf(key), Integer.valueOf(value)});
        } else if (key == -160489254462954701L) {
            errorColor = value;
        } else if (key == 9423384817756195L) {
            bold = value != 0;
        } else if (key == 4100686809917705561L) {
            inputType = value;
        } else if (key == -6181055957738969079L) {
            labelColor = value;
        } else if (key == -6180966632029790454L) {
            labelWidth = value;
        } else if (key == -2628107586387168847L) {
            extraMode = value;
        } else if (key == 1205272363096125842L) {
            layoutMode = value;
        } else if (key == 3986213551318142641L) {
            enabled = value != 0;
        } else if (key == 3986233666788775618L) {
            if (value == 0) {
                z = false;
            }
            showBorder = z;
        } else if (key == 5737767606580872653L) {
            textColor = value;
        } else if (key == -1564827143683948874L) {
            ruleLevel = value;
        } else if (key == 6751005219504497256L) {
            textSize = value;
        } else if (key == 8066154466404784583L) {
            tintColor = value;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }

    /**
     * Stores each known string as given, null included, for use in the next render and measure;
     * unknown keys go to the base class.
     */
    @Override
    protected void onSetStringAttribute(long key, String value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, Long.valueOf(key), value});
        } else if (key == -5101004019453710888L) {
            emptyTip = value;
        } else if (key == -2157415962847076909L) {
            errorTipText = value;
        } else if (key == 18464863811493L) {
            labelText = value;
        } else if (key == 5980555813819279758L) {
            nameHintText = value;
        } else if (key == 19330884495648L) {
            namePattern = value;
        } else if (key == 38178040921L) {
            nameText = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }
}
