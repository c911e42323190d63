/*
 * Has no members, and the RestrictTo annotation limits its use to the same library.
 */
package com.alibaba.android.ultron.ext.utils;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class OrangeUtlis {
}
