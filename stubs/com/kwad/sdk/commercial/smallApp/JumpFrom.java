// Stand-in for com.kwad.sdk.commercial.smallApp.JumpFrom of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.smallApp;

public class JumpFrom {
    public static int AD_PAGE;
}
