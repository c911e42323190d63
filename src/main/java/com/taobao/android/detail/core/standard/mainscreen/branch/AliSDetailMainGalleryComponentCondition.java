/*
 * Branch condition that holds only when the AURA user context's "instanceType" entry equals
 * "MainPage", with case ignored. onCreate reads and caches that entry once, and conditionValue
 * compares it without consulting params.
 */
package com.taobao.android.detail.core.standard.mainscreen.branch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURABranchCondition;
import com.alibaba.android.aura.branch.AbsAURABranchCondition;
import com.alibaba.android.aura.logger.AURALogger;
import com.alibaba.android.aura.logger.IAURALogger;

import java.util.Map;

@AURABranchCondition(code = "alidetail.condition.mainpage")
public final class AliSDetailMainGalleryComponentCondition extends AbsAURABranchCondition {

    @Nullable
    private String mInstanceType;

    @Override
    public boolean conditionValue(@NonNull Map<String, String> params) {
        // Calling equalsIgnoreCase on the literal means a null field, left when onCreate failed or
        // found no entry, does not throw; the condition simply yields false.
        return "MainPage".equalsIgnoreCase(mInstanceType);
    }

    @Override
    public void onCreate(@NonNull AURAUserContext context) {
        try {
            mInstanceType = context.f("instanceType", String.class);
        } catch (Exception e) {
            IAURALogger logger = AURALogger.g();
            ((AURALogger) logger).f("AliSDetailMainGalleryComponentCondition", "onCreate", e.getMessage());
        }
    }

    @Override
    public void onDestroy() {

    }
}
