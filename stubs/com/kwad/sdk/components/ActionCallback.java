// Stand-in for com.kwad.sdk.components.ActionCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.components;

public interface ActionCallback {
    default void onResult(com.kwad.sdk.components.ActionResult p0) {}
    default void onCancel() {}
}
