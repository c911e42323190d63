// Stand-in for com.kwad.sdk.core.response.model.AdStyleInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class AdStyleInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class AdBrowseInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class ExposeTagInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class ExtraDisplayInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class FeedAdInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class PlayDetailInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public static class ActionBarInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
        public static class DetailCommonInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
        public static class DetailTopToolBarInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
            public long callButtonShowTime;
        }
        public static class DetailWebCardInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
        public static class DrawAdInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
        public static class PatchAdInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
        public static class PatchEcInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
        public static class WidgetAdInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
        public com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo;
    }
    public static class PlayEndInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public static class AdWebCardInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
        public static class EndTopToolBarInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
    }
    public com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo playDetailInfo;
    public static class ActionBarInfo {
        public int cardType;
    }
}
