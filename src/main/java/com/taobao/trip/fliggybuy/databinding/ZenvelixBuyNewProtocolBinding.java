/*
 * Abstract ViewDataBinding base whose constructor hands the binding component, root view and local
 * field count to the superclass; the image view and two text views it also receives are not kept
 * in fields.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenvelix.commonui.widget.ZenvelixImageView;

public abstract class ZenvelixBuyNewProtocolBinding extends ViewDataBinding {
    protected ZenvelixBuyNewProtocolBinding(Object bindingComponent, View root, int localFieldCount, ZenvelixImageView itvProtocol, TextView tvProtocolContent, TextView tvProtocolTitle) {
        super(bindingComponent, root, localFieldCount);
    }
}
