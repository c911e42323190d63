// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.widget): the template engine's text node; keeps its text, and no engine draws it.
package com.taobao.android.dinamicx.widget;

public class DXTextViewWidgetNode extends DXWidgetNode {
    private CharSequence text;

    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public void onSetIntAttribute(long key, int value) {
    }
}
