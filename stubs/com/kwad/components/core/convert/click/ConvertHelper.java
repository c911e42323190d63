// Stand-in for com.kwad.components.core.convert.click.ConvertHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.convert.click;

public class ConvertHelper {
}
