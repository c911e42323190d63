/*
 * Loading animation view that plays a GIF drawable chosen by mode, and starts in BIG mode from
 * either constructor.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvelix.fast.R;

public class BaseLoadingView extends GifView{
	/**
	 * 枚举varible的状态
	 */
	public static enum LoadingMode {
		BIG, SMALL , DARK
	}
	
	public BaseLoadingView(Context context) {
		super(context);
		setLoadingMode(LoadingMode.BIG);
	}
	
	
	public BaseLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLoadingMode(LoadingMode.BIG);
	}
	
    /**
     * BIG plays the large drawable; DARK, SMALL and any other value, null included, fall through
     * to the same tiny drawable.
     */
    public void setLoadingMode(LoadingMode mode) {
        if (mode == LoadingMode.BIG) {
            setMovieResource(R.drawable.loading_large_thin_74x74);
        } else if (mode == LoadingMode.DARK) {
			setMovieResource(R.drawable.loading_tiny);
        } else {
			setMovieResource(R.drawable.loading_tiny);
        } 
    }
}
