// Stand-in for com.kwad.components.core.urlReplace.UrlReplacer of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.urlReplace;

public class UrlReplacer {
    public <R> R cancel() { return null; }
    public void replaceUrl(java.lang.String p0, com.kwad.components.core.urlReplace.UrlReplaceCallback p1) { }
}
