package com.taobao.stable.probe.proxy.record;

import androidx.annotation.Keep;

import com.taobao.orange.OrangeConfig;
import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType;
import com.taobao.stable.probe.util.TBMsgStableProbeSharedPreferences;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录元素
 * <p>
 * <p>
 * 通用接口
 */
@Keep
public abstract class TBMsgRecordElement implements Serializable {
    /**
     * 元素
     */
    protected String eID;
    /**
     * 父节点
     */
    protected String prevPoint;
    /**
     * 根节点
     */
    protected String rPoint;
    /**
     * 分支节点
     */
    protected String bPoint;
    /**
     * 子根节点
     */
    protected String rSubPoint;
    /**
     * 叶子节点
     */
    protected String lPoint;
    /**
     * 组合元素类型
     */
    protected ElementCombinedType eCombinedType;
    /**
     * 子元素组合类型
     */
    protected ElementCombinedType cCombinedType;
    /**
     * 业务监控等级
     */
    protected MonitorLevelType monitorLevel;
    /**
     * 参数
     */
    protected Map<String, Object> record;

    /**
     * 是否同时保存重复的记录
     */
    protected boolean repeate;

    /**
     * 是否忽略此点
     */
    protected boolean ignore;
    /**
     * 是否单独保存
     */
    protected boolean single;

    /**
     * 是否保存
     */
    protected boolean save;
    /**
     * 是否新建文件保存
     */
    protected boolean singleSave;
    /**
     * 是否检查该埋点最后一次记录的时间 <p>
     * 若在配置的时间间隔内已有记录，则此次埋点将被忽略
     */
    protected boolean interval;

    /**
     * 设置分支点
     *
     * @param bPoint 分支节点
     * @return 更新后的 元素
     */
    public TBMsgRecordElement branchPoint(String bPoint) {
        this.bPoint = bPoint;
        return this;
    }

    /**
     * 清空记录参数
     *
     * @return 更新后的 元素
     */
    public TBMsgRecordElement cleanParams() {
        // When no parameter was ever added, the map stays null and nothing is allocated here.
        if (record != null)
            record.clear();

        return this;
    }

    /**
     * 设置组合元素类型
     *
     * @param eCombinedType 组合元素类型
     * @return 更新后的 元素
     */
    public TBMsgRecordElement combinedType(ElementCombinedType eCombinedType) {
        this.eCombinedType = eCombinedType;
        return this;
    }

    /**
     * 是否是核心
     *
     * @param isCore 核心 or 非核心
     * @return 更新后的 元素
     */
    public TBMsgRecordElement core(boolean isCore) {
        // Each call overwrites the earlier level, so false sets non-core rather than leaving the
        // level unset.
        if (isCore)
            monitorLevel = MonitorLevelType.MONITOR_LEVEL_CORE;
        else
            monitorLevel = MonitorLevelType.MONITOR_LEVEL_NON_CORE;

        return this;
    }

    /**
     * 埋点
     *
     * @param eID 标识
     * @return 更新后的 元素
     */
    public TBMsgRecordElement eID(String eID) {
        this.eID = eID;
        return this;
    }

    /**
     * 记录错误信息
     *
     * @param error 错误信息
     * @return 更新后的 元素
     */
    public TBMsgRecordElement error(String error) {
        // The map is created on first use. "error" is a plain key, so a later param("error", ...)
        // replaces it, and the reverse also holds.
        if (record == null) {
            record = new HashMap<>();
        }
        record.put("error", error);
        return this;
    }

    /**
     * 设置是否忽略此点
     *
     * @param ignore 忽略
     * @return 更新后的 元素
     * @see TBMsgRecordElement#repeate(boolean)
     */
    public TBMsgRecordElement ignore(boolean ignore) {
        this.ignore = ignore;
        return this;
    }

    /**
     * 设置是否检查最后一次记录的时间间隔
     * 1. 若设置该项为true, 则检查配置的时间间隔内是否已有记录，<p>
     * 若已有记录，不再记录 若没有，继续执行正常的记录流程
     * 2. 若不设置，则对埋点不作处理，继续执行正常的记录流程
     *
     * @param interval 是否
     * @return 当前埋点
     */
    public TBMsgRecordElement interval(boolean interval) {
        this.interval = interval;
        return this;
    }

    /**
     * 设置叶子节点
     *
     * @param lPoint 叶子节点
     * @return 更新后的 元素
     */
    public TBMsgRecordElement leafPoint(String lPoint) {
        this.lPoint = lPoint;
        return this;
    }

    /**
     * 记录事件参数
     *
     * @param key   String key
     * @param value Object value
     * @return 更新后的 元素
     */
    public TBMsgRecordElement param(String key, Object value) {
        if (record == null) {
            record = new HashMap<>();
        }
        record.put(key, value);
        return this;
    }

    /**
     * 添加事件参数
     *
     * @param records Map
     * @return 更新后的 元素
     */
    public TBMsgRecordElement params(Map<String, Object> records) {
        if (record == null) {
            record = new HashMap<>();
        }
        // records must not be null, because HashMap.putAll throws NullPointerException on null.
        // Keys already present are replaced by the new values.
        record.putAll(records);
        return this;
    }

    /**
     * 设置阶段信息
     *
     * @param phase 阶段信息
     * @return 更新后的 元素
     */
    public TBMsgRecordElement phase(String phase) {
        if (record == null) {
            record = new HashMap<>();
        }
        // "phase" shares the map with param(); whichever call comes last wins for this key.
        record.put("phase", phase);
        return this;
    }

    /**
     * 设置父节点
     *
     * @param prevPoint 父节点
     * @return 更新后的 元素
     */
    public TBMsgRecordElement prevPoint(String prevPoint) {
        this.prevPoint = prevPoint;
        return this;
    }

    /**
     * 设置是否同时保存重复的记录
     * see {@link TBMsgRecordElement#ignore(boolean)}
     *
     * @param repeate 是否重复
     * @return 更新后的 元素
     */
    public TBMsgRecordElement repeate(boolean repeate) {
        this.repeate = repeate;
        return this;
    }

    /**
     * 设置根节点
     *
     * @param rPoint root节点
     * @return 更新后的 元素
     */
    public TBMsgRecordElement rootPoint(String rPoint) {
        this.rPoint = rPoint;
        return this;
    }

    /**
     * 设置是否保存
     *
     * @param save 是否保存
     * @return 更新后的 元素
     */
    public TBMsgRecordElement save(boolean save) {
        this.save = save;
        return this;
    }

    /**
     * 通过 key 获取当前元素最后一次记录的时间，并与设置的时间间隔进行比较，决定是否忽略本次埋点的记录
     *
     * @param key tag
     */
    protected void setInterval(String key) {
        // When interval is false, ignore is left as set by ignore(). When it is true, ignore is
        // overwritten either way, even after an explicit ignore(true).
        if (interval) {
            // 获取记录元素的最近一次的记录时间
            long lastRecordTime = TBMsgStableProbeSharedPreferences.getLong(key, 0);

            // 配置的记录时间间隔，默认60分钟
            // 若配置的间隔时间转换成int类型时发生异常，则使用默认的时间间隔
            int defaultInterval = 60 * 60 * 1000;
            int interval;
            try {
                // The value is read as a string, with one hour in milliseconds as the fallback. A
                // non-numeric value, or one above Integer.MAX_VALUE, makes parseInt throw, and the
                // default is used.
                String intervalStr = OrangeConfig.getInstance().getConfig("tb_message_stable_probe", "check_element_interval_time", String.valueOf(defaultInterval));
                interval = Integer.parseInt(intervalStr);
            } catch (NumberFormatException e) {
                interval = defaultInterval;
                e.getMessage();
            }

            // 距上次记录的时间小于设置的时间间隔时忽略本次记录
            ignore = lastRecordTime + interval > System.currentTimeMillis();
            if (!ignore) {
                // 继续记录
                TBMsgStableProbeSharedPreferences.putLong(key, System.currentTimeMillis());
            }
        }
    }

    public TBMsgRecordElement single(boolean single) {
        this.single = single;
        return this;
    }

    public TBMsgRecordElement singleSave(boolean singleSave) {
        this.singleSave = singleSave;
        return this;
    }

    public TBMsgRecordElement subRootPoint(String rSubPoint) {
        this.rSubPoint = rSubPoint;
        return this;
    }

    /**
     * 记录元素
     */
    public abstract void recordElement();

}
