/*
 * Holds the string keys that detail-page factories compare against incoming component data,
 * grouped by page area: description, main area, containers and bottom bar widgets.
 * MainViewConstants feeds the switch in MainUltronViewModelFactory, and ContainerConstants the
 * switch on the "type" field in ContainerUltronViewModelFactory. The values act as the data
 * contract: a factory matches only on exact equality, so changing a value changes which incoming
 * key matches it.
 */
package com.taobao.android.detail.core.model.constants;

/**
 * Only nested static classes of public static final String fields live here; there is no state or
 * behaviour.
 */
public class LayoutConstants {

    /** 描述区控件和容器的key值 */
    public static class DescViewConstants {

        /**
         * "weex" also appears as MainViewConstants.K_WEEX, so the same value can mean different
         * things depending on which group's factory looks at it.
         */
        public static final String K_WEEX = "weex";
        public static final String K_DIVISION_TITLE = "desc_division_title";
        public static final String K_DETAIL_FULLTEXT = "desc_simple_text";
        public static final String K_T3D_MODULE = "desc_3d_model";
        public static final String K_PRODUCT_INFO = "desc_product_info";
        public static final String K_VESSEL = "desc_weex_component";
        public static final String K_NB_VIDEO = "desc_video";
        public static final String K_DESC_DIVISION = "desc_division";
        public static final String K_PACKING_LIST = "desc_packing_list";
        public static final String K_CUSTOM_MODULE = "custom_module";
        public static final String K_DESC_STORE = "desc_store";
        public static final String K_DESC_GIF = "desc_gif";
        public static final String K_PICTURE_JUMPER = "desc_pic_jumper";
        public static final String K_QUALITY = "desc_quality";
        public static final String K_SERVICE = "desc_service";
        public static final String K_DESC_CHARITY = "desc_charity";
        public static final String K_COUPON = "desc_coupon";
        public static final String K_ITEM_INFO_2 = "desc_simple_item_info";
        public static final String K_PIC_WITH_TITLE = "desc_pic_with_title";
        public static final String K_GOODS_MATCHING = "desc_goods_matching";
        /**
         * The field name reads K_MODEL_WARE while the value is "model_wear"; matching uses the
         * value.
         */
        public static final String K_MODEL_WARE = "model_wear";
        public static final String K_USER_TALK = "desc_user_talk";
        public static final String K_HOT_AREA = "desc_hot_area";

        /** 图片&文字容器 */
        public static final String K_PIC_CONTAINER = "desc_single_image";

        /** 复合容器 */
        public static final String K_COMPOSITE_CONTAINER = "desc_size_chart_group";

        /** 分页容器 */
        public static final String K_SPLITABLE_CONTAINER = "desc_splitable_container";

        /** 固定高度容器 */
        public static final String K_SCROLLABLE_CONTAINER = "desc_scrollable_container";

        /** 视频&图片容器 */
        public static final String K_VIDEO_CONTAINER = "desc_threefigures_container";

        /** 视频信息 */
        public static final String K_VIDEO_INFO = "desc_video_info";

        /** 宝贝描述 */
        public static final String K_ITEM_INFO = "desc_item_info";

        /** 尺码pkg*/
        public static final String K_SIZE_CHART = "desc_single_size_chart";

        /**
         * K_SKU_BAR follows the "desc_" prefix shared by most keys in this group; "weex",
         * "custom_module" and "model_wear" are the only ones without it.
         */
        public static final String K_SKU_BAR = "desc_sku_bar";
    }

    /**
     * Keys for main-area components; MainUltronViewModelFactory handles eleven of them, while
     * "price_pack_trade", "dinamic_o2o", "price_qianggou", "multistage", "avatar_groups", "weex"
     * and "vessel" fall through to its null result.
     */
    public static class MainViewConstants {
        /**
         * K_TITLE's value is "title_share", not "title", so a component keyed "title" gets no
         * TitleViewModel from the main factory.
         */
        public static final String K_TITLE = "title_share";
        public static final String K_TIP = "tip";
        public static final String K_JHS_PRICE = "price_jhs";
        public static final String K_PRICE = "price";
        public static final String K_UNIFORM_PRICE = "uniform_price";
        public static final String K_CT_PACK_TRADE = "price_pack_trade";
        public static final String K_XSKU = "xsku";
        public static final String K_DINAMIC = "dinamic";
        public static final String K_DINAMIC_ASYNC = "dinamic_async";
        /**
         * Same value as ContainerConstants.K_DIVISION; the two factories map it to
         * DivisionViewModel and DetailDivisionViewModel respectively.
         */
        public static final String K_DIVISION = "division";
        public static final String K_PIC_GALLERY = "pic_gallery";
        public static final String K_DINAMIC_O2O = "dinamic_o2o";
        public static final String K_QIANG_GOU_PRICE = "price_qianggou";
        public static final String K_MULTISTAGE = "multistage";
        public static final String K_AVATAR_GROUPS = "avatar_groups";
        public static final String K_WEEX = "weex";
        public static final String K_WEEX_VESSEL = "vessel";
        public static final String K_H5 = "h5";
    }

    /**
     * 容器的类型
     */
    public static class ContainerConstants {
        /**
         * Container values are camelCase, unlike the snake_case keys of the other groups, and are
         * compared with the component's "type" field.
         */
        public static final String K_DETAIL_DESC = "detailDesc";
        /**
         * K_BOTTOM_BAR and GUESS_YOU_LIKE have no case in ContainerUltronViewModelFactory, so a
         * container of either type gets null from it.
         */
        public static final String K_BOTTOM_BAR = "bottomBar";
        /**
         * These three info values all build DetailInfoViewModel in the container factory.
         */
        public static final String K_DETAIL_INFO_ULTRON = "detailInfoUltron";
        public static final String K_DETAIL_INFO = "detailInfo";
        public static final String K_DETAIL_INFO_AURA = "detailInfoAura";
        public static final String K_DETAIL_HOME = "detailHome";
        public static final String K_DIVISION = "division";
        public static final String K_DETAIL_NAVI_BAR = "detailNavibar";
        public static final String K_DETAIL_NAVI_TAB = "detailNaviTabs";
        public static final String K_DETAIL_NAVI_TAB_ITEM = "detailNaviTabItem";
        public static final String K_DETAIL_NAVI_ITEM = "detailNaviItem";
        public static final String K_SHOP_RECOMMEND = "descRecmd";
        public static final String GUESS_YOU_LIKE = "guessYouLike";
    }

    /**
     * Bottom bar widget keys; the first eight share the "bottom_bar_" prefix, while "navi_item",
     * "shop_info_item" and "sys_button" do not.
     */
    public static class BottomBarWidgetViewConstants {
        public static final String K_BOTTOM_BAR_ICON = "bottom_bar_icon";
        public static final String K_BOTTOM_BAR_FAV = "bottom_bar_fav";
        public static final String K_BOTTOM_BAR_HOT_SPOT = "bottom_bar_hotspot";
        public static final String K_BOTTOM_BAR_PRE_SALE = "bottom_bar_presale";
        public static final String K_BOTTOM_BAR_REMINDER = "bottom_bar_remind";
        public static final String K_BOTTOM_BAR_SECKILL = "bottom_bar_seckill";
        public static final String K_BOTTOM_BAR_WAIT_FOR_START = "bottom_bar_timing_shelves";
        public static final String K_BOTTOM_BAR_SM_CART = "bottom_bar_sm_cart";
        public static final String K_NAVI_ITEM = "navi_item";
        public static final String K_SHOP_INFO_ITEM = "shop_info_item";
        public static final String K_SYS_BUTTON = "sys_button";
    }
}
