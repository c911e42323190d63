// Stand-in for com.kwad.sdk.collect.record.RecordInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.collect.record;

public class RecordInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
