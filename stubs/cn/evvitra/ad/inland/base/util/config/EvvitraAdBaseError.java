// Stand-in for cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.config;

public class EvvitraAdBaseError {
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_IS_NOT_FILL = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_IS_NOT_FILL_TIME_OUT = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_AD_CONFIG_EMPTY = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_REWARD_VIDEO_PLAY_ERROR = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_RENDER_ERROR = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_INIT_TIMEOUT_ERROR = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError OTHER_AD_RENDER_BLOCK = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_AD_CONFIG_ERROR = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_AD_CONFIG_FLOW_ERROR = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_AD_CONFIG_GROUP_ERROR = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_AD_CONFIG_SOURCESLIST_ERROR = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public java.lang.String getErrorMessage() { return null; }
    public int getErrorCode() { return 0; }
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError LOAD_AD_CONTEXT_IS_NULL = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError LOAD_AD_SLOT_IS_NULL = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_APP_ID_IS_EMPTY = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
    public static cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError AD_TAG_ID_IS_EMPTY = new cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError();
}
