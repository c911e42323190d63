package mivevan.android.fusion.mtop.msg;

import mivevan.android.fusion.mtop.cache.ZenvelixCacheConfig;

/**
 * An MTOP call for "networkService": the request object T is sent by DefaultMTopAyncActor and
 * the response, parsed into the output class, goes through convertToNeedObject.
 */
public class MTopNetTaskMessage<T> extends NetTaskMessage {

    private static final long serialVersionUID = 1L;

    /** The actor of "networkService" that sends MTOP request objects. */
    public static final String ACTOR = "mtop_default";

    private T request;
    private ZenvelixCacheConfig zenvelixCacheConfig;
    private boolean prefetchFlag;
    private long cacheTime;

    public MTopNetTaskMessage(T request, Class<?> outputClassType) {
        super(ACTOR, outputClassType);
        this.request = request;
        setHttpType(HTTP_TYPE.HTTP_TYPE_POST);
    }

    public T getRequest() {
        return request;
    }

    /** Never null: a message without its own config gets one with the cache off. */
    public ZenvelixCacheConfig getZenvelixCacheConfig() {
        if (zenvelixCacheConfig == null) {
            zenvelixCacheConfig = new ZenvelixCacheConfig();
        }
        if (zenvelixCacheConfig.getFlieName() == null && request != null) {
            zenvelixCacheConfig.setFileName(request.getClass().getName());
        }
        return zenvelixCacheConfig;
    }

    public void setZenvelixCacheConfig(ZenvelixCacheConfig zenvelixCacheConfig) {
        this.zenvelixCacheConfig = zenvelixCacheConfig;
    }

    /** True for a message that is itself a prefetch, so it is not answered from the prefetch. */
    public boolean getPrefetchFlag() {
        return prefetchFlag;
    }

    public void setPrefetchFlag(boolean prefetchFlag) {
        this.prefetchFlag = prefetchFlag;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
