/*
 * Holds one text field and returns it unchanged as its string form.
 */
package com.taobao.stable.probe.monitor.image;

import androidx.annotation.NonNull;

public class ImageState {

    private String text;


    @NonNull
    @Override
    public String toString() {
        return text;
    }

}
