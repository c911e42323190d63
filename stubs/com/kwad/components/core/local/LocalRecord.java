// Stand-in for com.kwad.components.core.local.LocalRecord of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.local;

public class LocalRecord extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
