/*
 * Groups the string constants used by the detail page's AURA code into four static holder classes:
 * error identifiers with their domain, protocol root keys, workflow names and user-context keys.
 * Every member is a public static final String, so nothing here holds state.
 */
package com.taobao.android.detail.core.aura;

public class AliDetailAURAConstants {

    /**
     * The DOMAIN value sits beside the identifiers, so callers can pair any of these codes with
     * that one domain string.
     */
    public static class AliDetailError {
        public static final String AURA_UNCOVERED_EVENT = "auraUncoveredEvent"; // 诊断Aura事件未处理的阶段

        public static final String PROTOCOL_COMPARE_FAILED = "protocolCompareFailed";
        public static final String NEED_PROTOCOL_COMPARE = "needProtocolCompare";
        public static final String OPEN_URL_POP_LAYER_FAILED = "openUrlPopLayerFailed"; // 打开url弹层失败事件
        public static final String PIC_GALLERY_CREATE_EMPTY_VIEW = "picGalleryCreateEmptyView";
        public static final String INDUSTRY_PIC_GALLERY_VIDEO_ERROR = "industryPicGalleryVideoError"; // 行业图文详情视频错误
        public static final String INDUSTRY_PIC_GALLERY_LIGHT_OFF_ERROR = "industryPicGalleryLightOffError";
        public static final String DOMAIN = "AURADetail";
        public static final String DOWNGRADE_MAIN_LISTENER_EXCEPTION = "downgradeMainRequestListenerException";
        public static final String DOWNGRADE_MAIN_PAGE_EXCEPTION = "downgradeMainPageException";
        public static final String DOWNGRADE_OLD_PROTOCOL = "downgradeOldProtocol";
    }

    /**
     * Each root key names one part of the protocol data, one for the main detail info and one for
     * the bottom bar.
     */
    public static class ProtocolRootKey {
        public static final String DETAIL_INFO_AURA = "detailInfoAura";
        public static final String BOTTOM_BAR = "bottomBar";
    }

    /**
     * There are two workflow names, one per page: one for the detail info build and one for the
     * bottom bar build.
     */
    public static class Workflow {
        public static final String WORKFLOW_DETAIL_INFO_BUILD = "aura.workflow.detailInfo.build";
        public static final String WORKFLOW_BOTTOM_BAR_BUILD = "aura.workflow.bottomBar.build";
    }

    /**
     * These are keys for values placed in a user context, such as the main recycler view, adapter
     * and token.
     */
    public static class UserContextKey {
        public static final String MAIN_RECYCLER_VIEW = "mainRecyclerView";
        public static final String INSTANCE_TYPE = "instanceType";
        public static final String MAIN_DETAIL_ADAPTER = "detailAdapter";
        public static final String TOKEN = "token";
    }
}
