/*
 * A DinamicX widget node that provides a feedback input and copies what the user types into the
 * NpsFeedbackGlobal singleton. onSetStringAttribute receives the hint and text, and onClone copies
 * them from another node of this type. onCreateView inflates the input layout and attaches a
 * TextWatcher, and onRenderView pushes the hint and text into the view. The typed feedback lives
 * in that singleton, not in this node, and is rewritten after each edit. Each overridden method
 * first offers the call to $surgeonFlag under its own key and runs its local body only when that
 * key isn't supported.
 */
package com.taobao.trip.ultronbusiness.orderdetail.weight;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ScrollViewEditText;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.ultronbusiness.orderdetail.event.nps.NpsFeedbackGlobal;

public class DXFDetailFeedbackViewWidgetNode extends DXWidgetNode {

    /**
     * Hint for the input. It is set from an attribute, copied on clone and applied on render.
     */
    private String hint;

    /**
     * Initial text of the input, handled the same way as hint. Typed text is never written back
     * into this field.
     */
    private String text;

    private static transient ISurgeon $surgeonFlag;

    /**
     * builderParams is not used, and the new node starts with null hint and text.
     */
    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public DXWidgetNode build(Object builderParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, builderParams});
        }
        return new DXFDetailFeedbackViewWidgetNode();
    }

    /**
     * Creates the node the same way as build above, but checks its own separate $surgeonFlag.
     */
    public static class Builder implements IDXBuilderWidgetNode {

        private static transient ISurgeon $surgeonFlag;

        @Override // com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode
        public DXWidgetNode build(Object builderParams) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (DXWidgetNode) surgeon.surgeon$dispatch("1", new Object[]{this, builderParams});
            }
            return new DXFDetailFeedbackViewWidgetNode();
        }
    }

    /**
     * On the local path this only defers to the base class.
     */
    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    protected void onBindEvent(Context context, View view, long eventId) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            super.onBindEvent(context, view, eventId);
        } else {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, view, eventId});
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onClone(DXWidgetNode dXWidgetNode, boolean deepClone) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            // A null source, or one of another node type, is ignored completely, including the
            // base-class clone.
            if (dXWidgetNode != null && (dXWidgetNode instanceof DXFDetailFeedbackViewWidgetNode)) {
                super.onClone(dXWidgetNode, deepClone);
                DXFDetailFeedbackViewWidgetNode dXFDetailFeedbackViewWidgetNode = (DXFDetailFeedbackViewWidgetNode) dXWidgetNode;
                this.hint = dXFDetailFeedbackViewWidgetNode.hint;
                this.text = dXFDetailFeedbackViewWidgetNode.text;
            }
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{this, dXWidgetNode, deepClone});
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    protected View onCreateView(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        // Inflates with a null root and attach false, so no container's layout params are applied
        // and nothing is attached here.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_nps_input, null, false);
        ScrollViewEditText scrollViewEditText = (ScrollViewEditText) inflate.findViewById(R.id.order_detail_nps_input);
        // Keep the shared feedback state in sync with what the user types
        scrollViewEditText.addTextChangedListener(new TextWatcher() {

            private static transient ISurgeon $surgeonFlag;

            // Only afterTextChanged does work locally. This method and onTextChanged do nothing
            // unless their key is dispatched.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    return;
                }
                surgeon.surgeon$dispatch("1", new Object[]{this, s, start, count, after});
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "2")) {
                    return;
                }
                surgeon.surgeon$dispatch("2", new Object[]{this, s, start, before, count});
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "3")) {
                    // Stores the whole current text after every change, so the singleton holds the
                    // latest content, which is empty after the field is cleared.
                    NpsFeedbackGlobal.getInstance().setFeedbackText(editable.toString());
                } else {
                    surgeon.surgeon$dispatch("3", new Object[]{this, editable});
                }
            }
        });
        return inflate;
    }

    /**
     * Measures exactly as the base class does.
     */
    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            surgeon.surgeon$dispatch("6", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
        }
    }

    /**
     * Applies hint and text only when the given view is itself a ScrollViewEditText. Any other
     * view is left untouched.
     */
    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    protected void onRenderView(Context context, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            super.onRenderView(context, view);
            if (view instanceof ScrollViewEditText) {
                ScrollViewEditText scrollViewEditText = (ScrollViewEditText) view;
                scrollViewEditText.setHint(this.hint);
                // If this is the view that carries the watcher from onCreateView, setText fires it
                // and overwrites the shared feedback text with this.text.
                scrollViewEditText.setText(this.text);
            }
        } else {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, view});
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    protected void onSetStringAttribute(long key, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "7")) {
            // Attribute keys for the hint and the text of the input
            if (key == -1621072615776877867L) {
                this.hint = value;
            } else if (key == 9196570547979945L) {
                this.text = value;
            } else {
                super.onSetStringAttribute(key, value);
            }
        } else {
            surgeon.surgeon$dispatch("7", new Object[]{this, key, value});
        }
    }
}
