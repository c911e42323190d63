// Stand-in for com.anythink.basead.click.step.StepCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.step;

public interface StepCallback {
    default void onResult(java.lang.Object p0) {}
    default void onCancel() {}
}
