// Stand-in for com.kwad.components.core.urlReplace.UrlReplaceCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.urlReplace;

public interface UrlReplaceCallback {
    default void onSuccess(java.lang.String p0) {}
}
