// Stand-in for com.kwad.sdk.collect.record.RecordGroup of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.collect.record;

public class RecordGroup extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class GroupEntry extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class GroupExtra extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
