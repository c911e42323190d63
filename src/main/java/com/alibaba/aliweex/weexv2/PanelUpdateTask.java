/*
 * Declares an empty package-private RunnableEx subclass with no members of its own.
 */
package com.alibaba.aliweex.weexv2;

import com.taobao.android.weex_framework.util.RunnableEx;

class PanelUpdateTask extends RunnableEx {
}
