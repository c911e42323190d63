// Stand-in for com.kwad.sdk.core.response.model.BaseResultData of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class BaseResultData {
}
