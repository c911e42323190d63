// Stand-in for com.kwad.sdk.callback.ResultCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.callback;

public interface ResultCallback<T> {
    default void accept(java.lang.Object p0) {}
}
