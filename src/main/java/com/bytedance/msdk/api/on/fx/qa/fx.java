/*
 * Callback contract with eight argument-free notifications, one method taking a non-null error and
 * one taking a non-null extraInfo object.
 */
package com.bytedance.msdk.api.on.fx.qa;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.fx_2;
import com.bytedance.msdk.fx.gs.qa;

public interface fx extends qa {

    void a(@NonNull fx_2 msdkError);

    void c(@NonNull com.bytedance.msdk.api.u.fx extraInfo);

    void eb();

    void fx();

    void gs();

    void o();

    void on();

    void qa();

    void u();

    void xx();

}
