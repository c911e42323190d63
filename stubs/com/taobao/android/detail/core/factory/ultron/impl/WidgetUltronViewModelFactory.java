// Stand-in for the item-detail SDK (com.taobao.android.detail.core.factory.ultron.impl): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.factory.ultron.impl;

public class WidgetUltronViewModelFactory {
}
