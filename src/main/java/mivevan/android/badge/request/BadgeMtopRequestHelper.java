/*
 * Sends badge query, badge mark and message count requests over the FusionBus and reports each
 * result to an MtopCallback. queryBadgeAsync and markBadgeAsync run on the global executor and
 * drop empty input without calling back; queryMessageCount runs on the caller's thread. Each
 * request is sent as a POST MTopNetTaskMessage. Its convertToNeedObject unwraps the data payload,
 * and its FusionCallBack passes the response data to success or the error message to failed. All
 * requests share one lazily created bus.
 */
package mivevan.android.badge.request;

import android.text.TextUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.uniapi.UniApi;

public class BadgeMtopRequestHelper {
    /**
     * Created on first use by getFusionBus and reused by every request this helper sends.
     */
    private FusionBus fusionBus;

    public void queryBadgeAsync(final String queryStr, final MtopCallback callback) {
        if (TextUtils.isEmpty(queryStr)) {
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Anything thrown while building or sending the request is logged as a warning and
                // swallowed, so the callback is then never called.
                try {
                    queryBadge(BadgeMtopRequestHelper.this, queryStr, callback);
                } catch (Throwable e) {
                    UniApi.getLogger().w("BadgeMtopRequestHelper", e);
                }
            }
        });
    }

    public void markBadgeAsync(final String markString, final MtopCallback callback) {
        if (TextUtils.isEmpty(markString)) {
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    markBadge(BadgeMtopRequestHelper.this, markString, callback);
                } catch (Throwable e) {
                    UniApi.getLogger().w("BadgeMtopRequestHelper", e);
                }
            }
        });
    }

    /**
     * Unlike the async methods, this takes no input to check and builds and sends on the calling
     * thread; only the reply arrives later through the callback.
     */
    public void queryMessageCount(final MtopCallback callback) {
        MessageCountQueryMtop.Request request = new MessageCountQueryMtop.Request();
        MTopNetTaskMessage messageCount = new MTopNetTaskMessage(request, MessageCountQueryMtop.Response.class) {
            @Override
            public Object convertToNeedObject(Object mtopResult) {

                // A result that is not the expected response type becomes null instead of failing
                // on a cast.
                if (mtopResult instanceof MessageCountQueryMtop.Response) {
                    return ((MessageCountQueryMtop.Response) mtopResult).getData();
                }
                return null;
            }
        };
        messageCount.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        messageCount.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                // Passes on the message's response data as it is, which can be null when
                // convertToNeedObject found no matching response.
                callback.success(fusionMessage.getResponseData());
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                callback.failed(fusionMessage.getErrorMsg());
            }
        });
        getFusionBus().sendMessage(messageCount);
    }

    /**
     * Queries badge data for the given query string.
     *
     * @param queryStr query string
     */
    static void queryBadge(BadgeMtopRequestHelper badgeMtopRequestHelper, String queryStr, MtopCallback callback) {
        // Static and given the helper explicitly so that it uses that helper's shared bus;
        // queryBadgeAsync calls it on an executor thread only after rejecting an empty query
        // string.
        BadgeQueryMtop.Request request = new BadgeQueryMtop.Request();
        request.setQueryString(queryStr);
        MTopNetTaskMessage messageCount = new MTopNetTaskMessage(request, BadgeQueryMtop.Response.class) {
            @Override
            public Object convertToNeedObject(Object mtopResult) {
                if (mtopResult instanceof BadgeQueryMtop.Response) {
                    return ((BadgeQueryMtop.Response) mtopResult).getData();
                }
                return null;
            }
        };
        messageCount.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        messageCount.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                callback.success(fusionMessage.getResponseData());
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                callback.failed(fusionMessage.getErrorMsg());
            }
        });
        badgeMtopRequestHelper.getFusionBus().sendMessage(messageCount);
    }

    /**
     * Same flow as queryBadge but with a mark request, so success receives the MarkResponse
     * carried by the reply.
     */
    static void markBadge(BadgeMtopRequestHelper badgeMtopRequestHelper, String markString, MtopCallback callback) {
        BadgeMarkMtop.Request request = new BadgeMarkMtop.Request();
        request.setMarkString(markString);

        MTopNetTaskMessage messageCount = new MTopNetTaskMessage(request, BadgeMarkMtop.Response.class) {
            @Override
            public Object convertToNeedObject(Object mtopResult) {
                if (mtopResult instanceof BadgeMarkMtop.Response) {
                    return ((BadgeMarkMtop.Response) mtopResult).getData();
                }
                return null;
            }
        };
        messageCount.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        messageCount.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                callback.success(fusionMessage.getResponseData());
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                callback.failed(fusionMessage.getErrorMsg());
            }
        });
        badgeMtopRequestHelper.getFusionBus().sendMessage(messageCount);
    }

    /**
     * Synchronized so that two executor threads asking at once still get a single bus, built from
     * the context held by StaticContext.
     */
    private synchronized FusionBus getFusionBus() {
        if (fusionBus == null) {
            fusionBus = FusionBus.getInstance(StaticContext.getContext());
        }
        return fusionBus;
    }
}
