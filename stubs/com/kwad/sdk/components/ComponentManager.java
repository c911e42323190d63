// Stand-in for com.kwad.sdk.components.ComponentManager of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.components;

public class ComponentManager {
    public static <R> R get(java.lang.Class p0) { return null; }
}
