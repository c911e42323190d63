package com.zenvelix.android.fliggyai.aiask.view.dx.node;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.zenvelix.android.fliggyai.aiask.view.dx.AiAskShakeImageView;

/**
 * DinamicX widget of the AI ask overlay that shows the input entry image that shakes to draw attention (AiAskShakeImageView).
 */
public class DXZenvelixAiAskShakeImageViewWidgetNode extends DXWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXZenvelixAiAskShakeImageViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZenvelixAiAskShakeImageViewWidgetNode();
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull Context context) {
        return new AiAskShakeImageView(context);
    }
}
