/*
 * Declares the base binding for the protocol row, holding its icon image and its content and title
 * text views as final fields, which the constructor stores after passing the binding component,
 * root and observable field count to ViewDataBinding.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenvelix.commonui.widget.ZenvelixImageView;

public abstract class LayoutZenvelixBuyProtocolBinding extends ViewDataBinding {
  @NonNull
  public final ZenvelixImageView icon;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  protected LayoutZenvelixBuyProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ZenvelixImageView icon, TextView content, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.content = content;
    this.title = title;
  }
}
