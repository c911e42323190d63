/*
 * Keeps one node of the tree log: its creation time, the root and previous-root points, an
 * optional extension map, and four element maps. Recorded elements go into the live maps eCombined
 * and eIndependent through the record methods. The element's own recordElement result is returned
 * to the caller. The remove methods move an entry from a live map into the matching saved map,
 * sCombined or sIndependent, depending on its save flags. Each failed lookup, removal or repeated
 * record first reports a node error through StableProbeService and then throws it. Subclasses add
 * the links to child nodes.
 */
package com.taobao.stable.probe.sdk.treelog.node;

import androidx.annotation.Keep;

import com.taobao.stable.probe.sdk.core.StableProbeContainer;
import com.taobao.stable.probe.sdk.log.StableProbeLog;
import com.taobao.stable.probe.sdk.monitor.error.StableProbeMonitorErrorFactory;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo;
import com.taobao.stable.probe.sdk.service.StableProbeService;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public abstract class BaseNode implements Serializable {

    private static final long serialVersionUID = -6712488673464367743L;

    public String rPoint; // 基础根节点埋点
    public String prevPoint; // 上一个根节点埋点
    public long nTime; // 节点创建时间
    public String describe; // 节点描述
    public Map<String, Object> ext; // 节点拓展字段
    public Map<String, CombinedElement> eCombined; // 节点操作元素记录
    public Map<String, IndependentElement> eIndependent; // 独立操作元素记录
    public Map<String, CombinedElement> sCombined; // 保存型节点操作元素记录
    public Map<String, IndependentElement> sIndependent; // 保存型独立操作元素记录

    /**
     * Found and cached by triggerReport on first use; null until a report is attempted.
     */
    protected StableProbeService spService;

    public BaseNode(String _rPoint, String _prevPoint, String _describe, Map<String, Object> _ext) {
        // nTime is fixed when the node is created, not when its first element is recorded.
        nTime = System.currentTimeMillis();
        rPoint = _rPoint;
        prevPoint = _prevPoint;
        describe = _describe;
        // A null or empty extension map leaves ext null, so anything reading ext must check for
        // null. A non-empty one is copied into a new HashMap.
        if (_ext != null && _ext.size() > 0) {
            ext = new HashMap<>(_ext);
        }
    }

    public CombinedElement getCombinedElement(String _eID) throws Exception {
        if (eCombined != null && eCombined.containsKey(_eID)) {
            return eCombined.get(_eID);
        } else {

            Exception ex = StableProbeLog.newException("BaseNode Get Combined Element Null!");

            // The error is reported before throwing, so it is recorded even when a caller catches
            // and drops the exception.
            triggerReport(
                    StableProbeMonitorErrorFactory.getNodeErrorInfo(1017)
                            .errorMessage(ex.getMessage()).param("baseNode", this)
                            .param("get_eID", _eID));

            throw ex;
        }
    }

    public IndependentElement getIndependentElement(String _eID) throws Exception {
        if (eIndependent != null && eIndependent.containsKey(_eID)) {
            return eIndependent.get(_eID);
        } else {

            Exception ex = StableProbeLog.newException("BaseNode Get Independent Element Null!");

            triggerReport(
                    StableProbeMonitorErrorFactory.getNodeErrorInfo(1015)
                            .errorMessage(ex.getMessage()).param("baseNode", this)
                            .param("get_eID", _eID));

            throw ex;
        }
    }

    /**
     * Records under one CombinedElement per element ID, reusing the live one if the ID is already
     * present. The save, singleSave, interval and ignore flags are sticky: once any recorded
     * element sets one to true it stays true. monitorLevel keeps whichever level has the higher
     * code. For example, a stored level with code 1 and an incoming one with code 2 leave the
     * record at code 2. The caller treats a true return as the signal to validate and possibly
     * remove the element.
     */
    public boolean recordCombinedElement(BaseElement _baseElement) throws Exception {
        if (eCombined == null) {
            // LinkedHashMap keeps first-record order, which is the order reporting later walks
            // these elements.
            eCombined = new LinkedHashMap<>();
        }

        String eID = _baseElement.getID();
        CombinedElement recordElement;
        if (eCombined.containsKey(eID)) {
            recordElement = eCombined.get(eID);
        } else {
            recordElement = new CombinedElement(eID, _baseElement.rPoint);
        }

        if (!recordElement.save) {
            recordElement.save = _baseElement.save;
        }

        if (!recordElement.singleSave) {
            recordElement.singleSave = _baseElement.singleSave;
        }

        if (!recordElement.interval) {
            recordElement.interval = _baseElement.interval;
        }

        if (!recordElement.ignore) {
            recordElement.ignore = _baseElement.ignore;
        }

        if (recordElement.monitorLevel.code < _baseElement.monitorLevel.code) {
            recordElement.monitorLevel = _baseElement.monitorLevel;
        }

        // Needed for a newly built element; for an existing one it re-puts the same object.
        eCombined.put(eID, recordElement);

        return recordElement.recordElement(_baseElement);
    }

    /**
     * Each ID may be live only once. Recording an ID still present in eIndependent is reported and
     * thrown. After removeIndependentElement has taken it out, the same ID can be recorded again.
     */
    public boolean recordIndependent(BaseElement _baseElement) throws Exception {
        if (eIndependent == null) {
            eIndependent = new LinkedHashMap<>();
        }

        if (eIndependent.containsKey(_baseElement.getID())) {
            Exception ex = StableProbeLog.newException("BaseNode Record Independent Element Repeat!");

            triggerReport(
                    StableProbeMonitorErrorFactory.getNodeErrorInfo(1013)
                            .errorMessage(ex.getMessage()).param("baseNode", this)
                            .param("repeatElement", _baseElement));

            throw ex;
        } else {
            IndependentElement recordElement = new IndependentElement(_baseElement.getID(), _baseElement.rPoint);

            // These checks only raise a flag from false to true from the incoming element; they
            // never clear a flag the new element already has.
            if (!recordElement.save) {
                recordElement.save = _baseElement.save;
            }

            if (!recordElement.singleSave) {
                recordElement.singleSave = _baseElement.singleSave;
            }

            if (!recordElement.interval) {
                recordElement.interval = _baseElement.interval;
            }

            if (!recordElement.ignore) {
                recordElement.ignore = _baseElement.ignore;
            }

            if (recordElement.monitorLevel.code < _baseElement.monitorLevel.code) {
                recordElement.monitorLevel = _baseElement.monitorLevel;
            }

            eIndependent.put(_baseElement.getID(), recordElement);

            return recordElement.recordElement(_baseElement);
        }

    }

    /**
     * Takes the element out of the live map and archives it in sCombined. With singleSave it is
     * stored under its plain eID, so a later removal of the same ID replaces it. With only save it
     * is stored under eID plus "_" plus the current millis, so each removal is kept. With neither
     * flag it is dropped. An ID that is not live is reported and thrown.
     */
    public boolean removeCombinedElement(String _eID) throws Exception {
        if (eCombined != null && eCombined.containsKey(_eID)) {
            CombinedElement removeElement = eCombined.remove(_eID);
            if (removeElement != null) {
                // Created even when neither save flag is set, so sCombined can exist empty.
                if (sCombined == null) {
                    sCombined = new LinkedHashMap<>();
                }

                if (removeElement.singleSave) {
                    sCombined.put(removeElement.eID, removeElement);
                } else if (removeElement.save) {
                    sCombined.put(removeElement.eID + "_" + System.currentTimeMillis(), removeElement);
                }
            }

            return true;
        } else {
            Exception ex = StableProbeLog.newException("BaseNode Remove Combined Element Fail!");

            triggerReport(
                    StableProbeMonitorErrorFactory.getNodeErrorInfo(1016)
                            .errorMessage(ex.getMessage()).param("baseNode", this)
                            .param("remove_eID", _eID));

            throw ex;
        }
    }

    /**
     * Same archiving rules as removeCombinedElement, applied to eIndependent and sIndependent.
     */
    public boolean removeIndependentElement(String _eID) throws Exception {
        if (eIndependent != null && eIndependent.containsKey(_eID)) {
            IndependentElement removeElement = eIndependent.remove(_eID);
            if (removeElement != null) {
                if (sIndependent == null) {
                    sIndependent = new LinkedHashMap<>();
                }

                if (removeElement.singleSave) {
                    sIndependent.put(removeElement.eID, removeElement);
                } else if (removeElement.save) {
                    sIndependent.put(removeElement.eID + "_" + System.currentTimeMillis(), removeElement);
                }
            }

            return true;
        } else {
            Exception ex = StableProbeLog.newException("BaseNode Remove Independent Element Fail!");

            triggerReport(
                    StableProbeMonitorErrorFactory.getNodeErrorInfo(1014)
                            .errorMessage(ex.getMessage()).param("baseNode", this)
                            .param("remove_eID", _eID));

            throw ex;
        }
    }

    /**
     * If the container has no StableProbeService the report is dropped and the lookup is tried
     * again on the next call.
     */
    protected void triggerReport(StableProbeMonitorInfo _sPMonitorInfo) {
        if (spService == null) {
            spService = StableProbeContainer.getInstance().getService(StableProbeService.class);
        }

        if (spService != null) {
            spService.reportMonitorInfo(_sPMonitorInfo);
        }
    }
}
