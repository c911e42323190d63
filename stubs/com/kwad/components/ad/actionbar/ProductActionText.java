// Stand-in for com.kwad.components.ad.actionbar.ProductActionText of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.actionbar;

public class ProductActionText {
    public static java.lang.String getBuyText() { return null; }
}
