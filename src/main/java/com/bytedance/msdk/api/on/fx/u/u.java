/*
 * Result callback delivering either an error or a list of fx items; unlike the sibling error
 * callbacks, its error argument is marked nullable.
 */
package com.bytedance.msdk.api.on.fx.u;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.fx_2;

import java.util.List;

public interface u {
    void a(@Nullable fx_2 msdkError);

    void fx(List<fx> ads);

}
