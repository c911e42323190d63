/*
 * Singleton probe service that turns a root node's tree of branch and leaf records into a
 * fixed-length feature array for the DAI computer. It forwards element monitoring to observers
 * looked up by element ID and forwards reports to the report service. computeDai gathers
 * core-level combined and independent elements through collectCombined and collectIndependent,
 * orders them by time and hands the array to StableProbeDAIComputer. recordRoot keeps the last two
 * root keys in rootPoints and calls scheduleFlush, which starts an interval subscription only when
 * none is active; the subscriber disposes it on its first emission.
 */
package com.taobao.stable.probe.service;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;
import com.taobao.stable.probe.core.TBMsgStableProbeConfig;
import com.taobao.stable.probe.dai.StableProbeDAIComputer;
import com.taobao.stable.probe.dai.StableProbeDAIInput;
import com.taobao.stable.probe.sdk.core.StableProbeContainer;
import com.taobao.stable.probe.sdk.log.StableProbeLog;
import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.observer.StableProbeDAIObsever;
import com.taobao.stable.probe.sdk.monitor.observer.StableProbeMonitorObsever;
import com.taobao.stable.probe.sdk.service.StableProbeMonitorService;
import com.taobao.stable.probe.sdk.service.StableProbeReportService;
import com.taobao.stable.probe.sdk.service.StableProbeService;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;
import com.taobao.stable.probe.sdk.treelog.factory.ElementFactory;
import com.taobao.stable.probe.sdk.treelog.node.BranchNode;
import com.taobao.stable.probe.sdk.treelog.node.LeafNode;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;
import com.taobao.stable.probe.sdk.treelog.service.impl.TreeLogRecordService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TBMsgService extends StableProbeService {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static TBMsgService instance;

    /**
     * Interval period in milliseconds for the flush schedule, read from the
     * record_element_period_time config and 10 when that value is missing or not a number.
     */
    private int recordPeriod;
    /**
     * Current flush schedule; non-null and not disposed means a flush is pending, so scheduleFlush
     * starts no new one.
     */
    private Disposable subscription;

    /**
     * Keys of recently recorded root nodes (root point plus sub-root point); recordRoot caps it at
     * two entries, oldest first.
     */
    private List<String> rootPoints;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TBMsgService getInstance() {
        if (instance == null) {
            instance = new TBMsgService();
        }

        return instance;
    }

    /**
     * Builds the element through ElementFactory; any exception is caught and dropped, so callers
     * never see a creation failure.
     */
    @Override
    public void createElement(NodeType type, Map<String, Object> map) {
        try {
            ElementFactory.createElement(type, map);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Produces a feature array whose length is the configured link size for the root point. Each
     * branch's own elements come first, then that branch's leaf elements, all ordered by time, and
     * the array is passed as JSON to the DAI computer, which reports to computeObsever.
     */
    @Override
    public void computeDai(RootNode root, final StableProbeDAIObsever computeObsever) {
        int linkSize = TBMsgStableProbeConfig.getLinkSize(root.rPoint);
        // A root point with no positive link size configured skips the computation and only
        // completes the observer.
        if (linkSize <= 0) {
            computeObsever.onComplete();

            return;
        }

        System.currentTimeMillis();
        // 特征数据数组
        int[] breakpoints = new int[linkSize];
        // 最终节点队列
        LinkedList<Integer> nodeElements = new LinkedList<Integer>();

        // 根节点的BranchNodes是空的，直接退出循环
        if (root.branchNodes != null && root.branchNodes.size() > 0) {
            // 处理分支节点集合中的每一个节点对象
            Iterator<BranchNode> brIter = root.branchNodes.values().iterator();

            /**
             * key：分支节点调用时间
             * val：分支节点自身记录的原子记录复合记录
             */
            HashMap<Long/* 分支节点的调用时间 */, LinkedList<Integer>> brsList = new HashMap<Long, LinkedList<Integer>>();

            // Each branch yields a list of its own elements under key nTime and, when it has
            // leaves, a list of leaf elements under nTime + 1, so after sorting the leaf data
            // follows its branch.
            while (brIter.hasNext()) {
                // 集合收集节点内部元素队列
                BranchNode br = brIter.next();

                // Combined groups keyed by their earliest element time; a group with the same key
                // from a later putAll replaces the earlier one, so eCombined groups replace
                // sCombined groups on a tie.
                HashMap<Long, LinkedList<Integer>> ccList = new HashMap<Long, LinkedList<Integer>>();
                // Independent phase hashes keyed by element time, with the same overwrite rule on
                // equal times.
                HashMap<Long, Integer> ciList = new HashMap<Long, Integer>();

                /**
                 * 队列，用于排序
                 */
                LinkedList<Integer> cList = new LinkedList<Integer>();

                // 顺序元素处理
                if (br.sCombined != null && br.sCombined.size() > 0) {
                    // 复合组合元素
                    ccList.putAll(collectCombined(br.sCombined.values().iterator()));
                }

                if (br.sIndependent != null && br.sIndependent.size() > 0) {
                    // 独立元素
                    ciList.putAll(collectIndependent(br.sIndependent.values().iterator()));
                }

                if (br.eCombined != null && br.eCombined.size() > 0) {
                    ccList.putAll(collectCombined(br.eCombined.values().iterator()));
                }

                if (br.eIndependent != null && br.eIndependent.size() > 0) {
                    ciList.putAll(collectIndependent(br.eIndependent.values().iterator()));
                }

                // 每组复合元素
                if (ccList.size() > 0) {
                    // 排序
                    Object[] stage = ccList.keySet().toArray();
                    // Ascending time order; every combined group of the branch lands in cList
                    // before any independent element.
                    Arrays.sort(stage);
                    for (Object key : stage) {
                        // collectCombined生成的linkLen是一个固定值
                        LinkedList<Integer> cElesList = ccList.get(key);
                        cList.addAll(cElesList);
                    }
                }

                // 独立元素
                if (ciList.size() > 0) {
                    Object[] stage = ciList.keySet().toArray();
                    Arrays.sort(stage);
                    for (Object key : stage) {
                        Integer iEle = ciList.get(key);
                        cList.add(iEle);
                    }
                }

                // A branch with the same nTime as an earlier branch replaces that branch's list.
                brsList.put(br.nTime, cList);

                // 处理节点内部的叶子节点
                if (br.leafNodes != null && br.leafNodes.size() > 0) {
                    Iterator<LeafNode> lfIter = br.leafNodes.values().iterator();

                    // Per-leaf lists keyed by leaf nTime, each built with the same
                    // combined-then-independent ordering as the branch itself.
                    HashMap<Long, LinkedList<Integer>> stageList = new HashMap<Long, LinkedList<Integer>>();
                    // 处理叶子节点集合中的每一个节点队列
                    while (lfIter.hasNext()) {
                        LeafNode lf = lfIter.next();
                        HashMap<Long, LinkedList<Integer>> lccList = new HashMap<Long, LinkedList<Integer>>();
                        HashMap<Long, Integer> lciList = new HashMap<Long, Integer>();
                        LinkedList<Integer> lcList = new LinkedList<Integer>();

                        // 顺序元素处理
                        if (lf.sCombined != null && lf.sCombined.size() > 0) {
                            // 复合组合元素
                            lccList.putAll(collectCombined(lf.sCombined.values().iterator()));
                        }

                        if (lf.sIndependent != null && lf.sIndependent.size() > 0) {
                            // 独立元素
                            lciList.putAll(collectIndependent(lf.sIndependent.values().iterator()));
                        }

                        if (lf.eCombined != null && lf.eCombined.size() > 0) {
                            // 复合组合元素
                            lccList.putAll(collectCombined(lf.eCombined.values().iterator()));
                        }

                        if (lf.eIndependent != null && lf.eIndependent.size() > 0) {
                            // 独立元素
                            lciList.putAll(collectIndependent(lf.eIndependent.values().iterator()));
                        }

                        if (lccList.size() > 0) {
                            // 排序
                            Object[] stage = lccList.keySet().toArray();
                            Arrays.sort(stage);
                            for (Object key : stage) {
                                LinkedList<Integer> cElesList = lccList.get(key);
                                lcList.addAll(cElesList);
                            }
                        }

                        if (lciList.size() > 0) {
                            // 排序
                            Object[] stage = lciList.keySet().toArray();
                            Arrays.sort(stage);
                            for (Object key : stage) {
                                lcList.add(lciList.get(key));
                            }
                        }

                        stageList.put(lf.nTime, lcList);
                    }

                    if (stageList.size() > 0) {
                        LinkedList<Integer> lastList = new LinkedList<Integer>();

                        // Concatenates the leaf lists in ascending leaf time.
                        Object[] linterKeys = stageList.keySet().toArray();
                        Arrays.sort(linterKeys);
                        for (Object key : linterKeys) {
                            lastList.addAll(stageList.get(key));
                        }

                        // Key nTime + 1 sorts the leaf data right after the branch's own list; if
                        // another branch has an nTime exactly one larger, one of the two entries
                        // overwrites the other.
                        brsList.put(br.nTime + 1, lastList);
                    }
                }
            }

            if (brsList.size() > 0) {
                // Branches in ascending time order build the final sequence of phase hashes.
                Object[] brsKeys = brsList.keySet().toArray();
                Arrays.sort(brsKeys);
                for (Object key : brsKeys) {
                    nodeElements.addAll(brsList.get(key));
                }
            }
        }

        // 转换为固定长度的数组
        int i = 0;
        // Copies at most linkSize values; extra values are dropped and unused slots stay 0.
        // Example: linkSize 5 with the sequence [a, b, 0, c] gives [a, b, 0, c, 0]; with 7 values
        // only the first 5 are kept.
        for (Integer integer : nodeElements) {
            if (i >= linkSize) {
                break;
            }

            breakpoints[i] = integer;
            i++;
        }

        StableProbeDAIInput input = new StableProbeDAIInput();

        // The root point serves as both trace ID and type for the DAI input.
        input.traceid = root.rPoint;
        input.type = root.rPoint;
        // The features travel as a JSON array string such as [a,b,0,c,0].
        input.patch = JSON.toJSONString(breakpoints);

        StableProbeDAIComputer.input(input, computeObsever);

        System.currentTimeMillis();
    }

    /**
     * 抽取组合元素数据
     */
    private Map<Long, LinkedList<Integer>> collectCombined(Iterator<CombinedElement> ccIter) {
        // Returns one list per kept group, keyed by the earliest eTime among its taken elements;
        // only groups that are not ignored, are at the core monitor level and have a positive link
        // size for rPoint.eID are kept.
        HashMap<Long, LinkedList<Integer>> ccList = new HashMap<Long, LinkedList<Integer>>();

        while (ccIter.hasNext()) {
            CombinedElement cce = ccIter.next();

            if (cce.ignore || cce.monitorLevel != MonitorLevelType.MONITOR_LEVEL_CORE) {
                continue;
            }

            int linkLen = TBMsgStableProbeConfig.getLinkSize(cce.rPoint + "." + cce.eID);

            if (linkLen <= 0) {
                continue;
            }

            // Each list has exactly linkLen entries: the phase hash codes of the first linkLen
            // elements, then zeros. Example: linkLen 4 with elements at eTime 30 and 20 gives
            // [h30, h20, 0, 0] under key 20, while a group of six elements keeps only its first
            // four.
            int fLen = cce.elements.size();
            LinkedList<Integer> fList = new LinkedList<Integer>();

            long nTime = 0;
            for (int i = 0; i < linkLen; i++) {
                // 固定组合元素中的数据
                if (i < fLen) {
                    BaseElement fe = cce.elements.get(i);
                    fList.add(fe.record.get("phase").hashCode());
                    // nTime 0 means not yet set, so the first element's eTime is taken and any
                    // smaller one then replaces it.
                    if (nTime == 0 || fe.eTime < nTime) {
                        nTime = fe.eTime;
                    }
                } else {
                    fList.add(0);
                }
            }

            // Two kept groups with the same earliest time share a key, and the later one replaces
            // the earlier.
            ccList.put(nTime, fList);
        }

        return ccList;
    }

    /**
     * 抽取独立元素数据
     */
    private Map<Long, Integer> collectIndependent(Iterator<IndependentElement> ciIter) {
        // Keeps one phase hash per independent element that is not ignored and is at the core
        // monitor level, keyed by the element's eTime; on equal times the last one seen is kept.
        HashMap<Long, Integer> ciList = new HashMap<Long, Integer>();

        while (ciIter.hasNext()) {
            IndependentElement lie = ciIter.next();

            if (lie.ignore || lie.monitorLevel != MonitorLevelType.MONITOR_LEVEL_CORE) {
                continue;
            }

            BaseElement lfe = lie.element;
            ciList.put(lfe.eTime, (lfe.record.get("phase").hashCode()));
        }

        return ciList;
    }

    @Override
    public StableProbeElementMonitorInfo monitorCombined(CombinedElement element) throws Exception {
        // Resolves the monitor service from the container and the observer registered for the
        // element's eID, throwing a logged exception if either is absent, then lets the observer
        // produce the result.
        StableProbeMonitorService monitorSvr = StableProbeContainer.getInstance().getService(StableProbeMonitorService.class);

        if (monitorSvr == null) {
            throw StableProbeLog.newException("TBMsgService Monitor Combined Monitor Service is NULL!!!");
        }

        StableProbeMonitorObsever monitorObsever = monitorSvr.getMonitorObsever(element.eID);
        if (monitorObsever == null) {
            throw StableProbeLog.newException("TBMsgService Monitor Combined Moniter Obsever is NULL!!!");
        }

        return monitorObsever.monitorCombined(element);
    }

    @Override
    public StableProbeElementMonitorInfo monitorIndependent(IndependentElement element) throws Exception {
        // Same lookup as monitorCombined, applied to independent elements.
        StableProbeMonitorService monitorSvr = StableProbeContainer.getInstance().getService(StableProbeMonitorService.class);

        if (monitorSvr == null) {
            throw StableProbeLog.newException("TBMsgService Monitor Independent Monitor Service is NULL!!!");
        }

        StableProbeMonitorObsever monitorObsever = monitorSvr.getMonitorObsever(element.eID);
        if (monitorObsever == null) {
            throw StableProbeLog.newException("TBMsgService Monitor Independent Moniter Obsever is NULL!!!");
        }

        return monitorObsever.monitorIndependent(element);
    }

    @Override
    public void report(StableProbeMonitorInfo monitorInfo) {
        // When no report service is registered, the report is silently dropped.
        StableProbeReportService reportSvr = StableProbeContainer.getInstance().getService(StableProbeReportService.class);

        if (reportSvr != null) {
            reportSvr.report(monitorInfo);
        }
    }

    public TBMsgService() {
        List<String> utdids = TBMsgStableProbeConfig.getUtdidList();
        if (!utdids.contains(null)) {
            TBMsgStableProbeConfig.isStableProbeSwitchOn();
        }

        // 解析配置信息
        int recordPeriodTime = 10;
        try {
            Integer.parseInt(OrangeConfig.getInstance().getConfig("tb_message_stable_probe", "create_node_period_time", "10"));
        } catch (NumberFormatException e) {
            // 不处理
            e.getMessage();
        }
        // A missing or non-numeric value leaves recordPeriodTime at 10.
        try {
            recordPeriodTime = Integer.parseInt(OrangeConfig.getInstance().getConfig("tb_message_stable_probe", "record_element_period_time", "10"));
        } catch (NumberFormatException e) {
            // 不处理
            e.getMessage();
        }
        this.recordPeriod = recordPeriodTime;

        // Starts empty; recordRoot fills it.
        rootPoints = new LinkedList<String>();
    }

    /**
     * 记录根节点并触发落盘调度
     */
    static void recordRoot(TBMsgService service, NodeElement element) {
        // Only root-type nodes are tracked and trigger scheduling; other node types are ignored
        // here.
        if (element.getNodeType() == NodeType.Root) {
            // The key is the root point string followed directly by the sub-root point string.
            service.rootPoints.add(element.getRootPoint() + element.getSubRootPoint());
            service.rootPoints.size();
            // 只保留最近的两个根节点
            if (service.rootPoints.size() > 2) {
                // Index 0 holds the oldest entry, so the list keeps the two most recent keys.
                // Example: after keys A, B, C it holds B, C.
                service.rootPoints.remove(0);
            }
            service.scheduleFlush();
        }
    }

    /**
     * 数据落盘调度
     */
    private void scheduleFlush() {
        // No recorded roots means there is nothing to flush.
        if (this.rootPoints == null || this.rootPoints.size() <= 0) {
            return;
        }

        // 如果线程池队列已经有调度任务，则继续等待调度，否则启动定时调度
        if (this.subscription != null && !this.subscription.isDisposed()) {
            return;
        }

        // rxjava
        this.subscription = Observable.interval(recordPeriod, TimeUnit.MILLISECONDS)
            .concatMap(new Function<Long, Observable<BaseElement>>() {
                @Override
                public Observable<BaseElement> apply(Long x) throws Exception {
                    throw new NullPointerException();
                }
            }).subscribeOn(Schedulers.computation()).compose(
                new ObservableTransformer<BaseElement, BaseElement>() {
                    // Identity transformer: the stream passes through unchanged.
                    @Override
                    public ObservableSource<BaseElement> apply(Observable<BaseElement> upstream) {
                        return upstream;
                    }
                }).subscribe(new Consumer<BaseElement>() {
                // Any emission, null or not, disposes the schedule, which ends it after its first
                // emission; the next recordRoot can then start a fresh one because isDisposed
                // returns true.
                @Override
                public void accept(BaseElement element) throws Exception {
                    if (element != null) {
                        if (subscription != null) {
                            subscription.dispose();
                        }

                        // Elements marked invalid are dropped without being recorded.
                        if (!element.invalid) {
                            // 落盘
                            TreeLogRecordService.getInstance().recordElement(element);
                        }
                    } else {
                        if (subscription != null) {
                            subscription.dispose();
                        }
                    }
                }
            });
    }
}
