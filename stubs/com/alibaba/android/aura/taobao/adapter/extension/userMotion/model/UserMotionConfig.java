// Stand-in for UserMotionConfig from the maker's SDK (com.alibaba.android.aura.taobao.adapter.extension.userMotion.model): only the members the app calls.
package com.alibaba.android.aura.taobao.adapter.extension.userMotion.model;

public class UserMotionConfig {
}
