/*
 * Widget node whose view is a DXZenvelixLottieView. The nested Builder and build(Object) each
 * ignore their argument and return a fresh node, and the node declares no fields. Each call to
 * onCreateView gives a new Lottie view, so no view instance is reused between calls.
 */
package com.zenvelix.android.fliggyai.aiask.view.dx.node;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.zenvelix.android.fliggyai.aiask.view.dx.DXZenvelixLottieView;

/**
 * DinamicX widget of the AI ask overlay that shows a Lottie animation (DXZenvelixLottieView).
 */
public class DXZenvelixLottieViewWidgetNode extends DXWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXZenvelixLottieViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZenvelixLottieViewWidgetNode();
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull Context context) {
        return new DXZenvelixLottieView(context);
    }
}
