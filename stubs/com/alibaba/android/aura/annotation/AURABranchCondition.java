// Stand-in for AURABranchCondition from the maker's SDK (com.alibaba.android.aura.annotation): only the members the app calls.
package com.alibaba.android.aura.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AURABranchCondition {
    String code();
}
