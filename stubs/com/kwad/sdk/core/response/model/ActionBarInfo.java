// Stand-in for com.kwad.sdk.core.response.model.ActionBarInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class ActionBarInfo {
}
