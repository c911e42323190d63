/*
 * Callback contract of six argument-free notifications, one method taking a non-null extraInfo
 * object and one taking a non-null error.
 */
package com.bytedance.msdk.api.on.fx.on;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.fx_2;
import com.bytedance.msdk.fx.gs.qa;

public interface fx extends qa {
    void P();

    void R();

    void T();

    void U();

    void Y();

    void c(@NonNull com.bytedance.msdk.api.u.fx extraInfo);

    void p(@NonNull fx_2 msdkError);

    void qa();

}
