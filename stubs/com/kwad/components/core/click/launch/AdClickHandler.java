// Stand-in for com.kwad.components.core.click.launch.AdClickHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.click.launch;

public class AdClickHandler {
    public void clear() { }
}
