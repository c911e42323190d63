/*
 * Widget node whose view is a DXAIAskInputView. Both the nested Builder and build(Object) ignore
 * their argument and return a new node. onCreateView makes a new input view on each call, and the
 * node adds no fields, so it keeps no state of its own.
 */
package com.zenvelix.android.fliggyai.aiask.view.dx.node;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.zenvelix.android.fliggyai.aiask.view.dx.DXAIAskInputView;

/**
 * DinamicX widget of the AI ask overlay that shows the text and voice input bar (DXAIAskInputView).
 */
public class DXZenvelixAiAskInputWidgetNode extends DXWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXZenvelixAiAskInputWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZenvelixAiAskInputWidgetNode();
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull Context context) {
        return new DXAIAskInputView(context);
    }
}
