/*
 * Holds the registry of root nodes keyed by rootPoint concatenated with subRootPoint, and
 * remembers the most recently created root as current. dispatchNode builds the tree from
 * NodeElements by type: a Root creates a registry entry, a Branch attaches to an existing root,
 * and a Leaf attaches to an existing branch of that root. Nodes therefore have to arrive Root,
 * then Branch, then Leaf; otherwise a lookup throws and dispatchNode drops the error.
 * TreeLogRecordService reads roots from this singleton, and it also removes roots once their
 * lifecycle completes.
 */
package com.taobao.stable.probe.sdk.treelog.service.impl;

import com.taobao.stable.probe.sdk.log.StableProbeLog;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.node.BranchNode;
import com.taobao.stable.probe.sdk.treelog.node.LeafNode;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;
import com.taobao.stable.probe.sdk.treelog.service.ITreeLogNodeService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TreeLogNodeService implements ITreeLogNodeService {

    /**
     * Set only by createRootNode; removeRootNode does not clear it, so it can still refer to a
     * root already dropped from the registry.
     */
    private RootNode currentRootNode;
    /**
     * The key joins the two points with no separator, e.g. root "a" with sub-root "b" gives "ab".
     */
    private Map<String, RootNode> rootNodes;

    public TreeLogNodeService() {
        rootNodes = new HashMap<>();
    }

    private static TreeLogNodeService instance;

    public static TreeLogNodeService getInstance() {
        if (instance == null) {
            instance = new TreeLogNodeService();
        }

        return instance;
    }

    @Override
    public void createLeafNode(NodeElement _nodeElement) throws Exception {
        RootNode rootNode = getRootNode(_nodeElement.getRootPoint() + _nodeElement.getSubRootPoint());
        BranchNode branchNode = rootNode.getBranchNode(_nodeElement.getBranchPoint());
        if (branchNode != null) {
            LeafNode leafNode = new LeafNode(_nodeElement);
            branchNode.setLeafNode(leafNode);
        } else {
            throw StableProbeLog.newException("TreeLogNodeService Create LeafNode The BranchNode NULL!");
        }
    }

    @Override
    public void dispatchNode(NodeElement _curNodeElement) {
        Objects.toString(_curNodeElement);

        try {
            switch (_curNodeElement.getNodeType()) {
                case Root:
                    createRootNode(_curNodeElement);
                    break;
                case Branch:
                    RootNode rootNode = getRootNode(_curNodeElement.getRootPoint() + _curNodeElement.getSubRootPoint());
                    BranchNode branchNode = new BranchNode(_curNodeElement);
                    rootNode.setBranchNode(branchNode);
                    break;
                case Leaf:
                    createLeafNode(_curNodeElement);
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void createRootNode(NodeElement _nodeElement) throws Exception {
        String hashKey = _nodeElement.getRootPoint() + _nodeElement.getSubRootPoint();
        if (rootNodes.containsKey(hashKey)) {
            throw StableProbeLog.newException("TreeLogNodeService Create RootNode Repeat!");
        }

        _nodeElement.setPrevPoint(currentRootNode != null ? currentRootNode.rPoint : "");

        rootNodes.put(hashKey, new RootNode(_nodeElement));

        RootNode rootNode = rootNodes.get(hashKey);
        if (rootNode == null) {
            throw StableProbeLog.newException("TreeLogNodeService Set Current RootNode Null!");
        } else {
            currentRootNode = rootNode;
        }
    }

    @Override
    public RootNode getCurrentRootNode() throws Exception {
        if (currentRootNode == null) {
            throw StableProbeLog.newException("TreeLogNodeService Get Current RootNode Null!");
        }

        return currentRootNode;
    }

    @Override
    public RootNode getRootNode(String _hashKey) throws Exception {
        RootNode rootNode = rootNodes.get(_hashKey);
        if (rootNode == null) {
            throw StableProbeLog.newException("TreeLogNodeService Get RootNode Null!");
        }

        return rootNode;
    }

    @Override
    public boolean removeRootNode(String _hashKey) throws Exception {
        if (rootNodes.containsKey(_hashKey)) {
            RootNode removeRootNode = rootNodes.remove(_hashKey);
            if (removeRootNode != null) {
                return true;
            } else {
                throw StableProbeLog.newException("TreeLogNodeService Remove RootNode Fail!");
            }
        } else {
            throw StableProbeLog.newException("TreeLogNodeService Remove RootNode Fail!");
        }
    }
}
