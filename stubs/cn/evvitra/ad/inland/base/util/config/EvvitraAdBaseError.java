// Stand-in for cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.config;

public class EvvitraAdBaseError {
    public static int AD_IS_NOT_FILL;
    public static int AD_IS_NOT_FILL_TIME_OUT;
    public static int AD_AD_CONFIG_EMPTY;
    public static int AD_REWARD_VIDEO_PLAY_ERROR;
    public static int AD_RENDER_ERROR;
    public static int AD_INIT_TIMEOUT_ERROR;
    public static int OTHER_AD_RENDER_BLOCK;
    public static int AD_AD_CONFIG_ERROR;
    public static int AD_AD_CONFIG_FLOW_ERROR;
    public static int AD_AD_CONFIG_GROUP_ERROR;
    public static int AD_AD_CONFIG_SOURCESLIST_ERROR;
    public java.lang.Object getErrorMessage() { return null; }
    public java.lang.Object getErrorCode() { return null; }
    public static int LOAD_AD_CONTEXT_IS_NULL;
    public static int LOAD_AD_SLOT_IS_NULL;
    public static int AD_APP_ID_IS_EMPTY;
    public static java.lang.String AD_TAG_ID_IS_EMPTY;
}
