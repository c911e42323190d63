// Stand-in for com.kwad.components.core.convert.click.AdClickAction of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.convert.click;

public class AdClickAction {
    public static class Builder {
        public java.lang.Object duration;
    }
}
