/*
 * Minimal callback contract: a non-null error method and one argument-free notification.
 */
package com.bytedance.msdk.api.on.fx.p;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.fx_2;

public interface u {
    void a(@NonNull fx_2 adError);

    void fx();
}
