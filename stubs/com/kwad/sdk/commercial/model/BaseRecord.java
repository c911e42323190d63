// Stand-in for com.kwad.sdk.commercial.model.BaseRecord of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.model;

public class BaseRecord extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
