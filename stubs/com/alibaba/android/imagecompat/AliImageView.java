// Stand-in for AliImageView from the maker's SDK (com.alibaba.android.imagecompat): only the members the app calls.
package com.alibaba.android.imagecompat;

public class AliImageView {
    private Object onClickListenerValue;
    public void setOnClickListener(Object a0) {
        this.onClickListenerValue = a0;
    }
}
