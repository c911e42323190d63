/*
 * Callback contract whose two int methods receive values named duration and progress, plus one
 * error method and two bare notifications.
 */
package com.bytedance.msdk.api.on.fx.p;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.fx_2;
import com.bytedance.msdk.fx.gs.qa;

public interface gs extends qa {
    void eb();

    void fx(int duration);

    void gs(int progress);

    void j(@NonNull fx_2 msdkError);

    void t();
}
