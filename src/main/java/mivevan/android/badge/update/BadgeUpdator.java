/*
 * Keeps badge counts for node ids in step with the server and pushes changes to listeners. Refresh
 * and mark-as-read requests go out through the request helper. Their replies become NodeItems and
 * pass through updateNode or applyMarkResponse, which apply an item only when the cache reports it
 * newer, notify listeners through dispatchBadge, then store it. Ids requested while logged out
 * wait in pendingIds for onLoginSuccess, and onLogoutSuccess zeros known nodes and clears the
 * cache and the failed-mark records.
 */
package mivevan.android.badge.update;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.badge.BadgeListener;
import mivevan.android.badge.Config;
import mivevan.android.badge.NodeItem;
import mivevan.android.badge.cache.BadgeCache;
import mivevan.android.badge.listener.BadgeListenerManager;
import mivevan.android.badge.request.BadgeMtopRequestHelper;
import mivevan.android.badge.request.MarkResponse;
import mivevan.android.badge.request.MtopCallback;
import mivevan.android.badge.request.QueryResponse;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BadgeUpdator implements LoginMonitor.LoginCallback {
    /**
     * Static instrumentation hook. Every method first checks whether the hook supports that
     * method's id; if so, the call and its arguments are forwarded and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private BadgeCache badgeCache = new BadgeCache();
    private Login login = UniApi.getLogin();
    private BadgeListenerManager listenerManager;
    /**
     * Holds every item passed to updateNode, keyed by node id, with the last item winning.
     * onLogoutSuccess uses it to zero badges, and items applied only from mark replies never land
     * here.
     */
    private Map<String, NodeItem> nodeItems = new HashMap();
    /**
     * Ids asked for by refreshNodes, kept without duplicates and never removed in this class, so
     * onLoginSuccess re-requests all of them after each login.
     */
    private List<String> pendingIds = new ArrayList();
    private BadgeMtopRequestHelper requestHelper = new BadgeMtopRequestHelper();
    /**
     * Node ids whose mark request failed. An id leaves this set once an update for it arrives
     * through updateNode or applyMarkResponse.
     */
    MarkErrorNodeManager markErrorNodeManager = new MarkErrorNodeManager();
    private WangMonitor wangMonitor;

    public BadgeUpdator(BadgeListenerManager badgeListenerManager) {
        this.listenerManager = badgeListenerManager;
        this.wangMonitor = new WangMonitor(this.badgeCache, this.listenerManager);
    }

    /**
     * Each item with a node id is dropped from the failed-mark set, and if the cache judges it
     * newer it is dispatched before being stored. Because the store comes after the dispatch, the
     * newer check compares against the previous cached entry. Unlike updateNode, this method does
     * not record the item in nodeItems.
     */
    void applyMarkResponse(MarkResponse markResponse) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, markResponse});
            return;
        }
        for (NodeItem nodeItem : ObjectParserUtils.toMarkNodeItems(markResponse)) {
            if (!(nodeItem == null || nodeItem.getNodeId() == null)) {
                this.markErrorNodeManager.remove(nodeItem.getNodeId());
                if (this.badgeCache.isNewer(nodeItem)) {
                    dispatchBadge(nodeItem);
                    this.badgeCache.put(nodeItem);
                }
            }
        }
    }

    /**
     * A null reply or a missing DTO list converts to no items, so nothing is applied.
     */
    void applyQueryResponse(QueryResponse queryResponse) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, queryResponse});
            return;
        }
        for (NodeItem nodeItem : ObjectParserUtils.toQueryNodeItems(queryResponse)) {
            updateNode(nodeItem);
        }
    }

    /**
     * Listeners get a clone, so they never hold the instance that is cached, and a null clone is
     * ignored. Wildcard node ids go to WangMonitor.mergeBadge; every other id goes to the listener
     * manager under its node id.
     */
    private void dispatchBadge(NodeItem nodeItem) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, nodeItem});
            return;
        }
        NodeItem nodeItem2 = (NodeItem) nodeItem.clone();
        if (nodeItem2 != null) {
            if (this.wangMonitor.isWildcardNode(nodeItem.getNodeId())) {
                this.wangMonitor.mergeBadge(nodeItem2, null);
            } else {
                this.listenerManager.notifyBadgeChanged(nodeItem2.getNodeId(), nodeItem2);
            }
        }
    }

    public void clearNodes(String... strArr) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, strArr});
            return;
        }
        // Null or empty input does nothing. The ids are copied into a mutable ArrayList because
        // the loop below removes entries through the iterator.
        if (strArr != null && strArr.length != 0) {
            List<String> asList = new ArrayList<>(Arrays.asList(strArr));
            ISurgeon iSurgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon2, "11")) {
                iSurgeon2.surgeon$dispatch("11", new Object[]{this, asList});
                return;
            }
            if (!(asList == null || asList.size() == 0)) {
                ISurgeon iSurgeon3 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon3, "12")) {
                    iSurgeon3.surgeon$dispatch("12", new Object[]{this, asList});
                } else {
                    Iterator<String> it = asList.iterator();
                    while (it.hasNext()) {
                        NodeItem cachedItem = this.badgeCache.get(it.next());
                        if (cachedItem != null) {
                            // Nodes already at zero need no mark request
                            if (cachedItem.getCount() == 0) {
                                it.remove();
                            } else if (cachedItem.getElimination() == 0) {
                                NodeItem nodeItem = (NodeItem) cachedItem.clone();
                                if (nodeItem != null) {
                                    nodeItem.setCount(0);
                                    // The version is raised by one so the zeroed clone is ordered
                                    // after the cached item; for example, cached version 7 becomes
                                    // 8 before the clone is dispatched and cached.
                                    nodeItem.setVersion(nodeItem.getVersion() + 1);
                                    dispatchBadge(nodeItem);
                                    this.badgeCache.put(nodeItem);
                                }
                            }
                        }
                    }
                }
                // Every id left, including the ones just zeroed locally, is sent as a JSON array
                // such as ["a","b"].
                if (asList.size() != 0) {
                    this.requestHelper.markBadgeAsync(JSON.toJSONString(asList), new MtopCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override // mivevan.android.badge.request.MtopCallback
                        public void failed(Object obj) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "2")) {
                                iSurgeon.surgeon$dispatch("2", new Object[]{this, obj});
                                return;
                            }
                            // The whole request failed, so every id that was sent is recorded as
                            // failed.
                            BadgeUpdator.this.markErrorNodeManager.addAll(asList);
                        }

                        @Override // mivevan.android.badge.request.MtopCallback
                        public void success(Object obj) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                iSurgeon.surgeon$dispatch("1", new Object[]{this, obj});
                                return;
                            }
                            MarkResponse markResponse = (MarkResponse) obj;
                            if (markResponse != null) {
                                BadgeUpdator.this.applyMarkResponse(markResponse);
                                // Failed nodes are added after applyMarkResponse has removed
                                // returned ids from the set. An id that is both returned and
                                // listed as failed therefore ends up recorded as failed.
                                BadgeUpdator.this.markErrorNodeManager.addAll(markResponse.getFailNodes());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * A null id or listener does nothing. Wang message ids and wildcard ids are handed, with the
     * listener, to WangMonitor.refreshNode. For any other id, a cached item is replayed at once to
     * this listener as a clone, and nothing happens when no item is cached.
     */
    public void registerListener(String str, BadgeListener badgeListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, str, badgeListener});
        } else if (str != null && badgeListener != null) {
            if (this.wangMonitor.isWangMessage(str) || this.wangMonitor.isWildcardNode(str)) {
                this.wangMonitor.refreshNode(str, badgeListener);
                return;
            }
            NodeItem cachedItem = this.badgeCache.get(str);
            if (cachedItem != null) {
                NodeItem nodeItem = (NodeItem) cachedItem.clone();
                if (nodeItem != null) {
                    badgeListener.badgeChanged(nodeItem.getNodeId(), nodeItem);
                }
            }
        }
    }

    public void refreshNodes(String... strArr) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, strArr});
        } else if (strArr != null && strArr.length != 0) {
            List<String> asList = Arrays.asList(strArr);
            int size = asList.size();
            for (int i = 0; i < size; i++) {
                // Ids are queued before the login check. When no login exists or it reports logged
                // out, they simply wait here until onLoginSuccess.
                if (!this.pendingIds.contains(asList.get(i))) {
                    this.pendingIds.add(asList.get(i));
                }
            }
            Login login2 = this.login;
            if (login2 != null && login2.isLogin()) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "3")) {
                    asList = (List) iSurgeon2.surgeon$dispatch("3", new Object[]{this, asList});
                } else {
                    // The message wildcard node is queried through the message count API instead
                    ArrayList arrayList = new ArrayList();
                    // The marker is set only when the wildcard id "Message_*" appears, and every
                    // other id is collected for the generic badge query.
                    String str = "";
                    int size2 = asList.size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        if ("Message_*".equals(asList.get(i2))) {
                            str = "Message_*";
                        } else {
                            arrayList.add(asList.get(i2));
                        }
                    }
                    if ("Message_*".equals(str)) {
                        ISurgeon iSurgeon3 = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon3, "4")) {
                            iSurgeon3.surgeon$dispatch("4", new Object[]{this});
                        } else {
                            // The wildcard message node is answered by a separate count query, and
                            // its reply is turned into a NodeItem here.
                            this.requestHelper.queryMessageCount(new MtopCallback() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override // mivevan.android.badge.request.MtopCallback
                                public void success(Object obj) {
                                    ISurgeon iSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(iSurgeon, "1")) {
                                        iSurgeon.surgeon$dispatch("1", new Object[]{this, obj});
                                    } else if (obj instanceof JSONObject) {
                                        JSONObject jSONObject = ((JSONObject) obj).getJSONObject("result");
                                        int intValue = jSONObject.getInteger("redCount").intValue();
                                        int intValue2 = jSONObject.getInteger("unreadCount").intValue();
                                        int intValue3 = jSONObject.getInteger("activeUnreadCount").intValue();
                                        int intValue4 = jSONObject.getInteger("activeRedCount").intValue();
                                        NodeItem nodeItem = new NodeItem();
                                        nodeItem.setNodeId("Message_*");
                                        // The red count wins. With redCount 4, the badge gets
                                        // style 0 and count 4. Otherwise, when unreadCount or
                                        // activeRedCount is non-negative, the count is their sum
                                        // with style 1; for example, unread 3 and activeRed 2 give
                                        // count 5. If both are negative, count and style keep the
                                        // NodeItem defaults.
                                        if (intValue > 0) {
                                            nodeItem.setStyle(0);
                                            nodeItem.setCount(intValue);
                                        } else if (intValue2 >= 0 || intValue4 >= 0) {
                                            nodeItem.setCount(intValue2 + intValue4);
                                            nodeItem.setStyle(1);
                                        }
                                        nodeItem.setActiveCount(intValue4);
                                        nodeItem.setUnDisturbActiveCount(intValue3);
                                        // The current time in milliseconds becomes the version,
                                        // which updateNode then hands to the cache's isNewer
                                        // check.
                                        nodeItem.setVersion(System.currentTimeMillis());
                                        BadgeUpdator.this.updateNode(nodeItem);
                                    }
                                }

                                @Override // mivevan.android.badge.request.MtopCallback
                                public void failed(Object obj) {
                                    ISurgeon iSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(iSurgeon, "2")) {
                                        iSurgeon.surgeon$dispatch("2", new Object[]{this, obj});
                                    }
                                }
                            });
                        }
                    }
                    // The generic query gets the ids without the wildcard. When the hook handles
                    // id "3", the list it returns is used instead.
                    asList = arrayList;
                }
                this.requestHelper.queryBadgeAsync(JSON.toJSONString(asList), new MtopCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // mivevan.android.badge.request.MtopCallback
                    public void success(Object obj) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, obj});
                        } else if (obj != null && (obj instanceof QueryResponse)) {
                            // Only a QueryResponse reply is applied. A failure does nothing beyond
                            // offering the call to the hook.
                            BadgeUpdator.this.applyQueryResponse((QueryResponse) obj);
                        }
                    }

                    @Override // mivevan.android.badge.request.MtopCallback
                    public void failed(Object obj) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "2")) {
                            iSurgeon.surgeon$dispatch("2", new Object[]{this, obj});
                        }
                    }
                });
            }
        }
    }

    /**
     * Central path for query results. It records the item in nodeItems, clears any failed-mark
     * entry for it, then dispatches and caches it only if the cache reports it newer. Items that
     * are null or have no node id are ignored.
     */
    final void updateNode(NodeItem nodeItem) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, nodeItem});
        } else if (nodeItem != null && nodeItem.getNodeId() != null) {
            this.nodeItems.put(nodeItem.getNodeId(), nodeItem);
            this.markErrorNodeManager.remove(nodeItem.getNodeId());
            if (this.badgeCache.isNewer(nodeItem)) {
                dispatchBadge(nodeItem);
                this.badgeCache.put(nodeItem);
            }
        }
    }

    @Override // mivevan.android.badge.update.LoginMonitor.LoginCallback
    public void onLoginSuccess() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this});
        } else if (this.pendingIds != null && this.pendingIds.size() > 0) {
            Iterator<String> it = this.pendingIds.iterator();
            while (it.hasNext()) {
                refreshNodes(it.next());
            }
        }
    }

    @Override // mivevan.android.badge.update.LoginMonitor.LoginCallback
    public void onLogoutSuccess() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        // Config is reset first. Then every item recorded by updateNode has its count set to zero
        // in place and is dispatched, so listeners show empty badges. The cache is cleared only
        // after those dispatches, and the failed-mark set last.
        Config.reset();
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "16")) {
            iSurgeon2.surgeon$dispatch("16", new Object[]{this});
        } else {
            for (NodeItem nodeItem : this.nodeItems.values()) {
                nodeItem.setCount(0);
                dispatchBadge(nodeItem);
            }
            BadgeCache badgeCache2 = this.badgeCache;
            if (badgeCache2 != null) {
                badgeCache2.clear();
            }
        }
        MarkErrorNodeManager markErrorNodeManager2 = this.markErrorNodeManager;
        if (markErrorNodeManager2 != null) {
            markErrorNodeManager2.clear();
        }
    }
}
