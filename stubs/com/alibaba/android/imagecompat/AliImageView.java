// Stand-in for AliImageView from the maker's SDK (com.alibaba.android.imagecompat): only the members the app calls.
package com.alibaba.android.imagecompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view of the image library. */
public class AliImageView extends AppCompatImageView {
    public AliImageView(Context context) {
        super(context);
    }

    public AliImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
