/*
 * Callback contract pairing one method that takes a non-null error with five argument-free
 * notifications.
 */
package com.bytedance.msdk.api.on.fx.o;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.fx_2;
import com.bytedance.msdk.fx.gs.qa;

public interface fx extends qa {
    void a(@NonNull fx_2 adError);

    void fx();

    void gs();

    void o();

    void on();

    void u();

}
