// Stand-in for com.kwad.components.core.ad.click.ClickHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.ad.click;

public class ClickHelper extends com.kwad.components.core.click.ClickAction {
}
