/*
 * Keeps badge nodes in step with the server and pushes each change to listeners. queryNode sends
 * node ids to the server and passes every parsed item through applyNodeItem, which asks BadgeCache
 * whether the item is worth announcing, dispatches a clone, and then stores the item. The message
 * wildcard is split out into its own count request. markNode clears some badges locally before
 * sending the mark request, and it records failed nodes in MarkErrorNodeManager. Login replays
 * every id queried so far, and logout zeroes every applied item and empties the cache.
 */
package com.taobao.trip.commonservice.badge.update;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.Config;
import com.taobao.trip.commonservice.badge.NodeItem;
import com.taobao.trip.commonservice.badge.cache.BadgeCache;
import com.taobao.trip.commonservice.badge.listener.BadgeListenerManager;
import com.taobao.trip.commonservice.badge.request.BadgeMtopRequestHelper;
import com.taobao.trip.commonservice.badge.request.MarkResponse;
import com.taobao.trip.commonservice.badge.request.MtopCallback;
import com.taobao.trip.commonservice.badge.request.QueryResponse;
import com.taobao.trip.commonservice.badge.utils.CollectionsUtil;
import com.taobao.trip.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BadgeUpdator implements LoginMonitor.LoginCallback {

    private BadgeCache badgeCache;
    private BadgeMtopRequestHelper requestHelper = new BadgeMtopRequestHelper();

    private MarkErrorNodeManager errorNodeManager = new MarkErrorNodeManager();
    private BadgeListenerManager listenerManager;
    private WangMonitor wangMonitor;

    /**
     * Holds every item accepted by applyNodeItem, keyed by node id, with later items replacing
     * earlier ones. Only onLogoutSuccess reads it.
     */
    private Map<String, NodeItem> nodeItemMap = new HashMap<>();
    /**
     * Holds every distinct id ever passed to queryNode, including those passed while logged out.
     * Logout does not clear it, so onLoginSuccess can replay them.
     */
    private List<String> queriedNodeIds = new ArrayList<>();

    /**
     * queryNode sends this wildcard id to the separate message-count call instead of the badge
     * query.
     */
    public static final String MESSAGE_NODE_ID = "Message_*";


    public BadgeUpdator(BadgeListenerManager listenerManager) {
        badgeCache = new BadgeCache();
        this.listenerManager = listenerManager;
        this.wangMonitor = new WangMonitor(badgeCache,listenerManager);
        // Registers this object for login events during construction, so onLoginSuccess and
        // onLogoutSuccess can run at any time after that.
        new LoginMonitorImpl(this).startLoginMonitor();
    }

    /**
     * 通知节点
     */
    private void dispatchNodeChange(NodeItem item) {
        // Listeners get a clone, so they cannot change the item held by the caller. If the clone
        // is null, nothing is sent.
        NodeItem itemClone = (NodeItem) item.clone();
        if (itemClone != null) {
            // Nodes that WangMonitor treats as related are announced through it rather than
            // straight to that node's listeners.
            if (wangMonitor.isRelNode(item.getNodeId())) {
                wangMonitor.notifyWangRelativeNode(itemClone,null);
            } else {
                listenerManager.notifyListener(itemClone.getNodeId(), itemClone);
            }
        }
    }

    /**
     * 应用节点角标
     */
    final void applyNodeItem(NodeItem item) {
        if (item != null && item.getNodeId() != null) {

            // The map is updated even when checkNotify rejects the item, while the listeners and
            // the cache only ever see accepted items.
            nodeItemMap.put(item.getNodeId(), item);
            errorNodeManager.removeErrorNode(item.getNodeId());
            if (badgeCache.checkNotify(item)) {
                // Dispatch runs before udpateCache, so the cache still holds the previous item
                // while listeners are notified.
                dispatchNodeChange(item);
                badgeCache.udpateCache(item);
            }
        }
    }


    public BadgeCache getBadgeCache() {
        return badgeCache;
    }

    /**
     * 查询节点
     */
    public void queryNode(String... nodeIds) {
        if (nodeIds == null || nodeIds.length == 0) return;
        List<String> splitedNodeIds = Arrays.asList(nodeIds);
        int splitedSize = splitedNodeIds.size();

        for (int i = 0; i < splitedSize; i++) {
            // Ids are recorded before the login check, so a query made while logged out is
            // replayed at login; the contains check keeps duplicates out.
            if (!queriedNodeIds.contains(splitedNodeIds.get(i))) {
                queriedNodeIds.add(splitedNodeIds.get(i));
            }
        }
        if (!LoginManager.getInstance().hasLogin()) {
            return;
        }
        // The wildcard is removed here and triggers its own request, and the rest go out as a
        // single JSON array. For example, ["A","Message_*","B"] sends ["A","B"], and a call with
        // only the wildcard still sends [].
        splitedNodeIds = splitMessageNodes(splitedNodeIds);
        requestHelper.query(JSON.toJSONString(splitedNodeIds), new MtopCallback() {
            @Override public void success(Object response) {
                if (response !=null && response instanceof QueryResponse) {
                    QueryResponse queryResponse = (QueryResponse) response;
                    List<NodeItem> nodeItems = ObjectParserUtils.parseBadgeQueryResponseToNodeItem(queryResponse);
                    for (NodeItem item : nodeItems) {
                        applyNodeItem(item);
                    }
                }
            }

            @Override public void failed(Object e) {

            }
        });
    }

    /**
     * Returns the ids without the message wildcard. However many times the wildcard appears, it
     * starts just one message query.
     */
    private List<String> splitMessageNodes(List<String> nodeIds) {
        List<String> result = new ArrayList<String>();
        int length = nodeIds.size();
        String tempMessageNode = "";
        for (int i = 0; i < length; i++) {
            if (MESSAGE_NODE_ID.equals(nodeIds.get(i))) {
                tempMessageNode = MESSAGE_NODE_ID;
            } else {
                result.add(nodeIds.get(i));
            }
        }
        if (MESSAGE_NODE_ID.equals(tempMessageNode)) {
            queryMessageNode();
        }
        return result;
    }

    /**
     * 查询消息节点
     */
    private void queryMessageNode() {
        requestHelper.queryMessage(new MtopCallback() {
            @Override public void success(Object response) {
                if (response instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) response;
                    JSONObject result = jsonObject.getJSONObject("result");
                    int redCount = result.getInteger("redCount");
                    int unreadCount = result.getInteger("unreadCount");
                    int activeUnread = result.getInteger("activeUnreadCount");
                    int activeRedCount = result.getInteger("activeRedCount");
                    NodeItem item = new NodeItem();
                    item.setNodeId(MESSAGE_NODE_ID);
                    // A positive red count takes priority. With redCount 3 the item shows 3 in
                    // style 0; with redCount 0, unreadCount 2 and activeRedCount 1 it shows 3 in
                    // style 1.
                    if (redCount > 0) {
                        item.setStyle(0);
                        item.setCount(redCount);
                    } else {
                        if (unreadCount >= 0 || activeRedCount >= 0) {
                            item.setCount(unreadCount + activeRedCount);
                            item.setStyle(1);
                        }
                    }
                    item.setActiveCount(activeRedCount);
                    item.setUnDisturbActiveCount(activeUnread);
                    // Each reply is stamped with the current time as its version, so later replies
                    // carry larger versions.
                    item.setVersion(System.currentTimeMillis());
                    applyNodeItem(item);
                }
            }

            @Override public void failed(Object o) {

            }
        });
    }

    /**
     * 标记节点
     */
    public void markNode(ArrayList<String> nodeIds) {
        if (nodeIds == null || nodeIds.size() == 0) {
            return;
        }
        // The caller's own list is edited in place, so the removals below change the list that is
        // sent and recorded as failed.
        Iterator<String> iterator = nodeIds.iterator();
        while (iterator.hasNext()) {
            String currentNodeId = iterator.next();
            NodeItem item = badgeCache.getNodeItem(currentNodeId);
            // An id with no cached item is neither cleared nor removed, so it is still sent to the
            // server.
            if (item == null) {
                continue;
            }
            if (item.getCount() == 0) {
                iterator.remove();    //数量为0，不需要markNode到服务端
            } else if (item.getElimination() == 0) {
                NodeItem newItem = (NodeItem) item.clone();
                if (newItem != null) {
                    newItem.setCount(0);
                    newItem.setVersion(newItem.getVersion() + 1);
                    dispatchNodeChange(newItem);
                    badgeCache.udpateCache(newItem);
                }
            }
        }
        if (nodeIds.size() == 0) {     //经过上一步为0，直接返回
            return;
        }
        requestHelper.mark(JSON.toJSONString(nodeIds), new MtopCallback() {
            @Override public void success(Object response) {
                MarkResponse markResponse = (MarkResponse) response;
                if (markResponse == null) {
                    return;
                }
                // Each returned item is handled as applyNodeItem would handle it, except that it
                // is not stored in nodeItemMap.
                List<NodeItem> nodeItems = ObjectParserUtils.parseBadgeMarkResponseToNodeItem(markResponse);
                for (NodeItem item : nodeItems) {
                    if (item != null && item.getNodeId() != null) {
                        errorNodeManager.removeErrorNode(item.getNodeId());
                        if (badgeCache.checkNotify(item)) {
                            dispatchNodeChange(item);
                            badgeCache.udpateCache(item);
                        }
                    }
                }
                // Nodes that the server reports as failed are recorded, even if an item for the
                // same id cleared them just above.
                List<String> errorNodes = markResponse.getFailNodes();
                errorNodeManager.addErrorNodes(errorNodes);
            }

            @Override public void failed(Object t) {
                // On a failed call, every id still in the list after the zero-count removals is
                // recorded as failed.
                errorNodeManager.addErrorNodes(nodeIds);
            }
        });
    }


    /**
     * 将节点当前角标通知给监听者
     */
    public void notifyNode(String nodeId, BadgeListener listener) {
        if(nodeId == null || listener == null){
            return;
        }
        // Wang nodes and their related nodes are answered by WangMonitor. Any other node is
        // answered from the cache, and an uncached node gets no callback.
        boolean isCaredNode = wangMonitor.isWang(nodeId) || wangMonitor.isRelNode(nodeId);
        if (isCaredNode) {
            wangMonitor.notifyWangElseRelNode(nodeId,listener);
        } else {
            NodeItem item = badgeCache.getNodeItem(nodeId);
            if (item == null) {
                return;
            }
            NodeItem itemClone = (NodeItem) item.clone();
            if (itemClone != null) {
                listener.badgeChanged(itemClone.getNodeId(), itemClone);
            }
        }
    }

    /**
     * 将多个节点当前角标通知给监听者
     */
    public void notifyNode(List<String> nodeId, BadgeListener listener) {
        if(nodeId == null || listener ==null){
            return;
        }
        // Each id is handled on its own, and a null entry is skipped by the single-id overload.
        for (String id : nodeId) {
            notifyNode(id, listener);
        }
    }

    /**
     * 标记节点
     */
    public void markNode(final String... nodeId) {
        if (nodeId == null || nodeId.length == 0) {
            return;
        }
        // A mutable ArrayList is passed because the list overload removes entries while it
        // iterates.
        markNode(CollectionsUtil.asArrayList(nodeId));
    }

    @Override public void onLoginSuccess() {
        if (queriedNodeIds != null && queriedNodeIds.size() > 0) {
            // Each remembered id becomes its own request. Since every id is already in the list,
            // queryNode adds nothing, and the list does not change while it is being iterated.
            for (String nodeId : queriedNodeIds) {
                queryNode(nodeId);
            }
        }
    }

    @Override public void onLogoutSuccess() {
        Config.getUserId();
        // Every applied item is set to zero and dispatched without going through checkNotify,
        // before the cache and the failed-node records are emptied. nodeItemMap and queriedNodeIds
        // are kept.
        for(NodeItem item : nodeItemMap.values()){
            item.setCount(0);
            dispatchNodeChange(item);
        }
        if(badgeCache!=null){
            badgeCache.clear();
        }
        if(errorNodeManager!=null){
            errorNodeManager.clear();
        }
    }
}
