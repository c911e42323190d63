// Stand-in for com.kwad.sdk.collect.data.model.DataInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.collect.data.model;

public class DataInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
