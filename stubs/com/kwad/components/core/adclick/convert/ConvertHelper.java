// Stand-in for com.kwad.components.core.adclick.convert.ConvertHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.adclick.convert;

public class ConvertHelper {
}
