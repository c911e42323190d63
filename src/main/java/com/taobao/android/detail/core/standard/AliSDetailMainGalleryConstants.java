/*
 * Holds the constants for a detail page's main picture gallery, grouped into nested static
 * classes: error reporting, field keys, a workflow code, a layout type, scale modes, an image biz
 * name and id, global data keys and a component key. None of these classes holds state or runs
 * logic. Each member is a static final field set from a literal, so Java inlines it into any class
 * that reads it. Changing a value therefore means recompiling those readers as well.
 */
package com.taobao.android.detail.core.standard;

public class AliSDetailMainGalleryConstants {

    /**
     * Keeps the single error domain string next to the nested Code table, so an error can be
     * described by this domain together with one of the codes below.
     */
    public static class Error {
        public static final String DOMAIN = "AliSDetailMainGallery";

        /**
         * Most codes take the form "category#detail", where the text before the hash names the
         * area: protocolInValid, abort, pageLifecycle, video, picture, locatorbar or trwidget. The
         * mainGallery codes and the resize-frame code are plain strings with no hash.
         */
        public static class Code {
            /**
             * These two protocolInValid codes share their prefix with
             * PROTOCOL_INVALID_DO_NOT_CONTAIN_DETAIL_HEADER_PIC and
             * PROTOCOL_INVALID_HEADER_NODE_IS_ZERO further down, so all four fall under one
             * category.
             */
            public static final String PROTOCOL_IS_EMPTY = "protocolInValid#protocolIsEmpty";
            public static final String PROTOCOL_WRONG_TYPE = "protocolInValid#wrongTypeNotAURAParseIO";
            public static final String ABORT_EMPTY_HEADER_PIC_PROTOCOL = "abort#headerPicProtocolIsEmpty";
            public static final String ABORT_HEADER_PIC_CANNOT_SHIFT_ROOT = "abort#headerPicCannotShiftRoot";
            public static final String MAIN_GALLERY_REFRESH_ERROR = "mainGalleryRefreshError";
            public static final String PAGE_LIFECYCLE_ERROR = "pageLifecycle#error";
            public static final String MAIN_GALLERY_GET_CONTENT_VIEW_TAG_ERROR = "mainGalleryGetContentViewTagError";
            public static final String MAIN_GALLERY_GET_BACKGROUND_VIEW_TAG_ERROR = "mainGalleryGetBackgroundViewError";
            public static final String MAIN_GALLERY_ASYNC_LOAD_BACKGROUND_ERROR = "mainGalleryAsyncLoadBackgroundError";
            public static final String MAIN_GALLERY_GET_CONTENT_VIEW_TAG_FROM_RESIZE_ERROR = "mainGalleryGetContentViewFromResizeError";

            /**
             * Unlike the camel-case codes around it, this value is upper snake case with no
             * category prefix.
             */
            public static final String MAIN_GALLERY_RESIZE_FRAME_SET_LAYOUTPARAMS_ERROR = "RESIZE_FRAME_SET_LAYOUTPARAMS_ERROR";

            /**
             * The seven codes from here on all start with "video#". The part after the hash names
             * the step or input involved: player creation, player view creation, fields, url, id
             * or the video manager.
             */
            public static final String VIDEO_CREATE_PLAYER_FAILED = "video#createPlayerFailed";
            public static final String VIDEO_CREATE_PLAYER_VIEW_FAILED = "video#createPlayerViewFailed";
            public static final String VIDEO_FIELDS_IS_NULL = "video#fieldsIsNull";
            public static final String VIDEO_URL_IS_EMPTY = "video#urlIsEmpty";
            public static final String VIDEO_URL_IS_NOT_STRING = "video#urlIsNotString";
            public static final String VIDEO_ID_IS_NOT_STRING = "video#idIsNotString";
            public static final String VIDEO_MANAGER_IS_NULL = "video#videoManagerIsNull";

            public static final String PICTURE_COMPONENT_INVALID_URL = "picture#componentInvalidUrl";

            public static final String PROTOCOL_INVALID_DO_NOT_CONTAIN_DETAIL_HEADER_PIC = "protocolInValid#doNotContainDetailHeaderPic";
            public static final String PROTOCOL_INVALID_HEADER_NODE_IS_ZERO = "protocolInValid#headerNodeIsZero";

            /**
             * These six codes share the "locatorbar#" prefix. Each suffix names what was missing
             * or empty.
             */
            public static final String LOCATORBAR_RECYCLER_VIEW_IS_NULL = "locatorbar#RecyclerViewIsNull";
            public static final String LOCATORBAR_CANNOT_FIND_LOCATOR_COMPONENT = "locatorbar#cannotFindLocatorComponent";
            public static final String LOCATORBAR_GLOBAL_DATA_IS_NULL = "locatorbar#globalDataIsNull";
            public static final String LOCATORBAR_CANNOT_FIND_LOCATORMODEL = "locatorbar#cannotFindLocatormodel";
            public static final String LOCATORBAR_SELECT_ANCHOR_WHEN_FRAME_IDLE_VIEW_IS_NULL = "locatorbar#selectAnchorWhenFrameIdleViewIsNull";
            public static final String LOCATORBAR_LOCATOR_ID_IS_EMPTY = "locatorbar#locatorIdIsEmpty";

            /**
             * These five codes share the "trwidget#" prefix and cover render, container, script
             * and a flutter-related case.
             */
            public static final String TRWIDGET_RENDER_BLANK_ERROR = "trwidget#renderBlankError";
            public static final String TRWIDGET_RENDER_VIEW_ERROR = "trwidget#renderError";
            public static final String TRWIDGET_CONTAINER_VIEW_ERROR = "trwidget#containerViewError";
            public static final String TRWIDGET_RENDER_JS_ERROR = "trwidget#jsError";
            public static final String TRWIDGET_RENDER_FIX_FLUTTER_BUG = "trwidget#fixFlutterBug";
        }
    }

    /**
     * Plain string keys. KEY_PULL_STYLE_POSITION and VALUE_PULL_STYLE_POSITION_NONE are named as a
     * key and one value for it, "position" and "none".
     */
    public static class Fields {
        public static final String PARAMS = "params";
        public static final String URL = "url";
        public static final String IS_FLOAT = "isFloat";
        public static final String KEY_PULL_STYLE_POSITION = "position";
        public static final String VALUE_PULL_STYLE_POSITION_NONE = "none";
    }

    public static class WorkFlow {
        /**
         * The workflow code is a dotted identifier string.
         */
        public static final String BUILD_PIC_GALLERY_FLOW_CODE = "tbdetail.workflow.mainpic";
    }

    public static class LayoutType {
        public static final String LOCATOR = "locator";
    }

    public static class ScaleMode {
        //view (except video view) will display in this mode
        public static final String IMAGE_MODE = "imageMode";
        //video play view will display in this mode
        public static final String VIDEO_MODE = "videoMode";
        //video cover display this mode
        public static final String VIDEO_THUMBNAIL_IMAGE_MODE = "videoThumbnailMode";
    }

    /**
     * BIZ_ID is an int, the only constant in this file that is not a String.
     */
    public static class Phenix {
        //biz name
        public static final String BIZ_NAME = "detail";
        //biz id
        public static final int BIZ_ID = 15;
    }

    /**
     * All nine keys begin with "AliDetail", which keeps them apart from keys that lack that
     * prefix.
     */
    public static class GlobalDataKey {
        public static final String KEY_PIC_GALLERY_VIDEO_MANAGER = "AliDetailPicGalleryVideoManager";
        public static final String KEY_PIC_GALLERY_PROGRESS_BAR_POSITION = "AliDetailPicGalleryProgressBarPosition";
        public static final String KEY_PIC_GALLERY_LIGHT_OFF_MANAGER = "AliDetailPicGalleryLightOffManager";
        public static final String KEY_PIC_GALLERY_EXPAND_ENTRANCE = "AliDetailPicGalleryExpandEntrance";
        public static final String KEY_PIC_GALLERY_PROGRESS_BAR = "AliDetailPicGalleryProgressBar";
        public static final String KEY_PIC_GALLERY_ANCHOR_VIEW = "AliDetailMainGalleryAnchorView";
        public static final String PRE_ITEM_ID = "AliDetailPreItemId";
        public static final String KEY_TRWIDGET_INSTANCE_MAP = "AliDetailTrWidgetInstanceMap";
        public static final String HAS_MAIN_GALLERY_RENDERED = "AliDetailHasMainGalleryRendered";
    }

    public static class ComponentKey {
        /**
         * Despite its lower-case "s" prefix, this is a static final constant like every other
         * member here.
         */
        public static final String sDimension = "dimension";
    }
}
