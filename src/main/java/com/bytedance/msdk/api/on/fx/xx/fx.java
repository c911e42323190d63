/*
 * Callback contract of six argument-free notifications, one method taking a non-null extraInfo
 * object and one taking a non-null error.
 */
package com.bytedance.msdk.api.on.fx.xx;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.fx_2;
import com.bytedance.msdk.fx.gs.qa;

public interface fx extends qa {
    void K();

    void L();

    void M();

    void Q();

    void c(@NonNull com.bytedance.msdk.api.u.fx extraInfo);

    void h(@NonNull fx_2 msdkError);

    void qa();

    void z();
}
