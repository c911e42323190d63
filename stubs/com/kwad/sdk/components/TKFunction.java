// Stand-in for com.kwad.sdk.components.TKFunction of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.components;

public class TKFunction {
}
