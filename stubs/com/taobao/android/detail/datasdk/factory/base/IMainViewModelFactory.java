// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.factory.base): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.factory.base;

public interface IMainViewModelFactory {
}
