/*
 * Applies recorded elements to the node tree held by TreeLogNodeService, validates them through
 * StableProbeService, and reports what remains unfinished. recordElement routes each element by
 * node type. The branch and leaf paths record into the target node, then remove the entry into its
 * saved map once the node's record call returns true and validation passes. The root path maps the
 * lifecycle stage to a combined type and records it on the root node. Once that element validates,
 * the root is handed to handleRootNode. Its onComplete callback reports leftover core-level
 * elements, removes the root element and, unless repeate is set, drops the root from the registry.
 */
package com.taobao.stable.probe.sdk.treelog.service.impl;

import com.taobao.stable.probe.sdk.core.StableProbeContainer;
import com.taobao.stable.probe.sdk.log.StableProbeLog;
import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.monitor.error.StableProbeMonitorErrorFactory;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.observer.StableProbeDAIObsever;
import com.taobao.stable.probe.sdk.service.StableProbeService;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.element.record.BranchElement;
import com.taobao.stable.probe.sdk.treelog.element.record.LeafElement;
import com.taobao.stable.probe.sdk.treelog.element.record.RootElement;
import com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType;
import com.taobao.stable.probe.sdk.treelog.node.BranchNode;
import com.taobao.stable.probe.sdk.treelog.node.LeafNode;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;
import com.taobao.stable.probe.sdk.treelog.service.ITreeLogRecordService;

import java.util.Iterator;

public class TreeLogRecordService implements ITreeLogRecordService {

    /**
     * Fetched on the first recordElement call; while it stays null, recordElement does nothing at
     * all.
     */
    private StableProbeService monitorService;

    private static TreeLogRecordService instance;

    public static TreeLogRecordService getInstance() {
        if (instance == null) {
            instance = new TreeLogRecordService();
        }

        return instance;
    }

    @Override
    public void recordElement(BaseElement _baseElement) {
        if (monitorService == null) {
            monitorService = StableProbeContainer.getInstance().getService(StableProbeService.class);
        }

        if (monitorService != null) {
            try {
                switch (_baseElement.nodeType) {
                    case Root:
                        recordRootElement((RootElement) _baseElement);
                        break;
                    case Branch:
                        recordBranchElement((BranchElement) _baseElement);
                        break;
                    case Leaf:
                        recordLeafElement((LeafElement) _baseElement);
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.getMessage();
            }

        }
    }

    @Override
    public void recordBranchElement(BranchElement _branchElement) throws Exception {
        if (_branchElement.ignore) {
            return;
        }

        RootNode rootNode = getRootNode(_branchElement.rPoint + _branchElement.rSubPoint);
        if (rootNode != null) {
            BranchNode branchNode = rootNode.getBranchNode(_branchElement.bPoint);
            switch (_branchElement.eType) {
                case Independent:
                    if (branchNode.recordIndependent(_branchElement)) {
                        IndependentElement ie = branchNode.getIndependentElement(_branchElement.getID());
                        // True also when there is no service, the element is ignored, or
                        // validation throws, so in those cases the element is removed and
                        // archived.
                        if (checkIndependentElement(ie)) {
                            branchNode.removeIndependentElement(_branchElement.getID());
                        }
                    }
                    break;
                case Combined:
                    if (branchNode.recordCombinedElement(_branchElement)) {
                        CombinedElement ce = branchNode.getCombinedElement(_branchElement.getID());
                        if (checkCombinedElement(ce)) {
                            branchNode.removeCombinedElement(_branchElement.getID());
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            throw StableProbeLog.newException("Record Branch Element The RootNode null!");
        }
    }

    @Override
    public void recordLeafElement(LeafElement _leafElement) throws Exception {
        if (_leafElement.ignore) {
            return;
        }

        RootNode rootNode = getRootNode(_leafElement.rPoint + _leafElement.rSubPoint);
        if (rootNode != null) {
            BranchNode branchNode = rootNode.getBranchNode(_leafElement.bPoint);
            LeafNode leafNode = branchNode.getLeafNode(_leafElement.lPoint);
            switch (_leafElement.eType) {
                case Independent:
                    if (leafNode.recordIndependent(_leafElement)) {
                        IndependentElement ie = leafNode.getIndependentElement(_leafElement.getID());
                        if (checkIndependentElement(ie)) {
                            leafNode.removeIndependentElement(_leafElement.getID());
                        }
                    }
                    break;
                case Combined:
                    if (leafNode.recordCombinedElement(_leafElement)) {
                        CombinedElement ce = leafNode.getCombinedElement(_leafElement.getID());
                        if (checkCombinedElement(ce)) {
                            leafNode.removeCombinedElement(_leafElement.getID());
                        }
                    }
                    break;
                default:
                    break;
            }

        } else {
            throw StableProbeLog.newException("Record Leaf Element The RootNode null!");
        }
    }

    @Override
    public void recordRootElement(final RootElement _rootElement) throws Exception {
        final RootNode rootNode = getRootNode(_rootElement.rPoint + _rootElement.rSubPoint);

        if (rootNode != null) {

            switch (_rootElement.lifecycleType) {
                case Enter:
                    _rootElement.eCombinedType = ElementCombinedType.Start;
                    break;
                case Foreground:
                case Backstage:
                    _rootElement.eCombinedType = ElementCombinedType.Procedure;
                    break;
                case Exit:
                    _rootElement.eCombinedType = ElementCombinedType.End;
                    break;
                default:
                    break;
            }

            if (rootNode.recordCombinedElement(_rootElement)) {
                CombinedElement ce = rootNode.getCombinedElement(_rootElement.getID());
                if (checkCombinedElement(ce)) {

                    // When onComplete runs is decided by handleRootNode.
                    monitorService.handleRootNode(rootNode, new StableProbeDAIObsever() {
                        @Override
                        public void onComplete() {
                            try {

                                // The tree is reported before the root element and the root entry
                                // are removed, so the branches and leaves are still reachable.
                                if (!_rootElement.ignore) {
                                    reportRootNode(rootNode);
                                }

                                rootNode.removeCombinedElement(_rootElement.getID());

                                // Without repeate the root leaves the registry, and later elements
                                // for that key find no root and are dropped. With repeate the root
                                // stays, and because its root element was removed, the next Enter
                                // starts a fresh CombinedElement.
                                if (!_rootElement.repeate) {
                                    TreeLogNodeService.getInstance()
                                            .removeRootNode(_rootElement.rPoint + _rootElement.rSubPoint);
                                }
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                    });
                }
            }
        } else {
            throw StableProbeLog.newException("Record Root Element The RootNode null!");
        }
    }

    /**
     * Turns a missing root into null so the callers' null branches decide what happens.
     */
    private RootNode getRootNode(String _hashKey) {
        try {
            return TreeLogNodeService.getInstance().getRootNode(_hashKey);
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * True means the element may be removed. False only when validation returns a non-zero
     * errorCode, and that result is reported first. No service, an ignored element, or an
     * exception during validation all count as passing.
     */
    private boolean checkCombinedElement(CombinedElement _combinedElement) {
        if (monitorService != null && !_combinedElement.ignore) {
            try {
                StableProbeMonitorInfo monitorInfo = monitorService.validateCombinedElement(_combinedElement);

                if (monitorInfo.errorCode != 0) {
                    monitorService.reportMonitorInfo(monitorInfo);
                    return false;
                } else {
                    return true;
                }
            } catch (Exception ex) {
                ex.getMessage();
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Only the live element maps of branches and leaves are walked. The root's own elements and
     * the saved maps sCombined and sIndependent are not visited.
     */
    private void reportRootNode(RootNode _rootNode) {
        if (monitorService != null && _rootNode.branchNodes != null && _rootNode.branchNodes.size() > 0) {
            for (BranchNode bNode : _rootNode.branchNodes.values()) {
                if (bNode.eCombined != null && bNode.eCombined.size() > 0) {
                    reportCombinedElements(bNode.eCombined.values().iterator());
                }

                if (bNode.eIndependent != null && bNode.eIndependent.size() > 0) {
                    reportIndependentElements(bNode.eIndependent.values().iterator());
                }

                if (bNode.leafNodes != null && bNode.leafNodes.size() > 0) {
                    for (LeafNode lNode : bNode.leafNodes.values()) {
                        if (lNode.eCombined != null && lNode.eCombined.size() > 0) {
                            reportCombinedElements(lNode.eCombined.values().iterator());
                        }

                        if (lNode.eIndependent != null && lNode.eIndependent.size() > 0) {
                            reportIndependentElements(lNode.eIndependent.values().iterator());
                        }
                    }
                }
            }
        }
    }

    private void reportCombinedElements(Iterator<CombinedElement> iterator) {
        while (iterator.hasNext()) {
            CombinedElement tempCombined = iterator.next();

            // Only core-level, non-ignored elements are considered. Of those, a combined element
            // is reported only while its combinedType code is below End's.
            if (!tempCombined.ignore && tempCombined.monitorLevel == MonitorLevelType.MONITOR_LEVEL_CORE) {
                StableProbeElementMonitorInfo monitorInfo = null;
                if (tempCombined.combinedType.code < ElementCombinedType.End.code) {
                    monitorInfo = StableProbeMonitorErrorFactory
                            .getCombinedErrorInfo(2001, tempCombined);
                }

                if (monitorInfo != null) {
                    monitorService.reportMonitorInfo(monitorInfo);
                }
            }
        }

    }

    private void reportIndependentElements(Iterator<IndependentElement> iterator) {
        while (iterator.hasNext()) {
            IndependentElement tempColumm = iterator.next();

            // Every core-level, non-ignored live independent element is reported, since reaching
            // this point means it was never removed.
            if (!tempColumm.ignore && tempColumm.monitorLevel == MonitorLevelType.MONITOR_LEVEL_CORE) {
                StableProbeElementMonitorInfo monitorInfo = StableProbeMonitorErrorFactory
                        .getIndependentErrorInfo(3001, tempColumm);

                if (monitorInfo != null) {
                    monitorService.reportMonitorInfo(monitorInfo);
                }
            }
        }
    }

    /**
     * Mirrors checkCombinedElement for independent elements, including the rule that an exception
     * counts as passing.
     */
    private boolean checkIndependentElement(IndependentElement _independentElement) {
        if (monitorService != null && !_independentElement.ignore) {
            try {
                StableProbeMonitorInfo monitorInfo = monitorService.validateIndependentElement(_independentElement);

                if (monitorInfo.errorCode != 0) {
                    monitorService.reportMonitorInfo(monitorInfo);
                    return false;
                } else {
                    return true;
                }
            } catch (Exception ex) {
                ex.getMessage();
                return true;
            }
        } else {
            return true;
        }
    }

}
