/*
 * Plain callback contract, extending nothing: one method takes a non-null error, two take nothing.
 */
package com.bytedance.msdk.api.on.fx.qa;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.fx_2;

public interface gs {
    void a(@NonNull fx_2 adError);

    void fx();

    void gs();

}
