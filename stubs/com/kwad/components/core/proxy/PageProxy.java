// Stand-in for com.kwad.components.core.proxy.PageProxy of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.proxy;

public class PageProxy {
}
