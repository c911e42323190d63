/*
 * Receives the result of the ad config load for the manager's slot and turns it into either a
 * source load or an error report. On success it resolves the placement and takes the first flow
 * and its first group, rejecting each missing level with its own config error code. It then arms
 * timers from the group's speed and group timeouts, set against the time already spent since
 * startTime. The flow is trimmed to that group before manager.loadAdSource runs. In onSuccess
 * every exit that gives up calls cancelTimers before reportError, and isFinished is checked at the
 * start and again just before loading.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.init.AdConfigLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for the ad config load. Picks the first group of the first flow
 * and starts the speed and group timers before the ad sources are loaded.
 */
public final class ConfigLoadCallback implements AdConfigLoader.ConfigLoadListener {

    private final BaseAdManager manager;
    /**
     * Expected to be a System.currentTimeMillis value; its difference to the clock in onSuccess is
     * the time the config load has already used.
     */
    private final long startTime;

    public ConfigLoadCallback(BaseAdManager manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    /**
     * Any exception in the steps below is caught and passed to upLoadCatchException instead of
     * being thrown to the caller of onSuccess.
     */
    @Override
    public final void onSuccess() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraManagerBase loadAdConfig  onSuccess isFinished="
                        + manager.isFinished);
            }
            // If the manager finished while the config was loading, its timers are dropped and
            // nothing is reported.
            if (manager.isFinished) {
                manager.cancelTimers();
                return;
            }
            SlotRequestInfo slot = manager.slotInfo;
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraManagerBase loadAdConfig  onSuccess "
                        + "evvitraSlot.getAdType()=" + slot.slotType
                        + " evvitraSlot.getSlotID()=" + slot.slotId);
            }
            EvvitraServiceConfig.DataBean.AdBean.PlacementBean sourceConfig =
                    PlacementResolver.resolve(slot.slotType, slot.slotId);
            // A null placement ends the load with the general config error.
            if (sourceConfig == null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraManagerBase loadAdConfig  "
                            + "onSuccess no find source");
                }
                manager.cancelTimers();
                BaseAdManager.reportError(manager, new EvvitraAdError(
                        EvvitraAdBaseError.AD_AD_CONFIG_ERROR.getErrorCode(),
                        EvvitraAdBaseError.AD_AD_CONFIG_ERROR.getErrorMessage()));
                return;
            }
            final List<EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean> flowsBeans =
                    sourceConfig.getFlows();
            // The checks walk down flow, group and sources list. Each null or empty level ends the
            // load with its own error code, so the report shows which level was missing.
            if (flowsBeans == null || flowsBeans.isEmpty()
                    || flowsBeans.get(0) == null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraManagerBase loadAdConfig  "
                            + "onSuccess flowsBeans no find source");
                }
                manager.cancelTimers();
                BaseAdManager.reportError(manager, new EvvitraAdError(
                        EvvitraAdBaseError.AD_AD_CONFIG_FLOW_ERROR.getErrorCode(),
                        EvvitraAdBaseError.AD_AD_CONFIG_FLOW_ERROR.getErrorMessage()));
                return;
            }
            // Only the first flow is used; any later flows are ignored here.
            final EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean
                    flowsBean = flowsBeans.get(0);
            List<EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean>
                    groupBeans = flowsBean.getGroups();
            if (groupBeans == null || groupBeans.isEmpty()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraManagerBase loadAdConfig  "
                            + "onSuccess groupsBeans no find source");
                }
                manager.cancelTimers();
                BaseAdManager.reportError(manager, new EvvitraAdError(
                        EvvitraAdBaseError.AD_AD_CONFIG_GROUP_ERROR.getErrorCode(),
                        EvvitraAdBaseError.AD_AD_CONFIG_GROUP_ERROR.getErrorMessage()));
                return;
            }
            // Likewise only the first group is used, so a null first group fails the check below
            // even if later groups exist.
            final EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean
                    groupBean = groupBeans.get(0);
            if (groupBean == null || groupBean.getSourcesList() == null
                    || groupBean.getSourcesList().isEmpty()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraManagerBase loadAdConfig  onSuccess "
                            + "SourcesList no find source");
                }
                manager.cancelTimers();
                BaseAdManager.reportError(manager, new EvvitraAdError(
                        EvvitraAdBaseError.AD_AD_CONFIG_SOURCESLIST_ERROR.getErrorCode(),
                        EvvitraAdBaseError.AD_AD_CONFIG_SOURCESLIST_ERROR.getErrorMessage()));
                return;
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraManagerBase group_id="
                        + groupBean.getGroupId() + "  getGroupName="
                        + groupBean.getGroupName());
            }
            // Both timeouts are compared with useTime and so count milliseconds from startTime.
            // For example, speedTime 3000, groupTimeout 5000 and a config load of 1200 ms give
            // speedTimeOut true and groupTime true.
            final int speedTime = groupBean.getSpeedTimeout();
            final int groupTimeout = groupBean.getGroupTimeout();
            long useTime = System.currentTimeMillis() - startTime;
            // speedTimeOut is true while the speed window is still open, that is, when the config
            // load took less than speedTime.
            boolean speedTimeOut = speedTime > useTime;
            boolean groupTime = groupTimeout > useTime;
            final boolean speedIsFirst = 2 == groupBean.getFillMode();
            LogEvvitra.e("EvvitraManagerBase loadAdConfig  onSuccess "
                    + "useTime" + useTime + " speedTime=" + speedTime
                    + " groupTimeout=" + groupTimeout
                    + " (groupTimeout > speedTime)=" + (groupTimeout > speedTime)
                    + " (speedTime > 0)" + (speedTime > 0));

            // Fill mode 2 asks for speed priority, but it is only honoured when the group timeout
            // exceeds a positive speed timeout. Otherwise the plain group-timeout branch below
            // runs.
            if (speedIsFirst && groupTimeout > speedTime && speedTime > 0) {
                // With isSpeedWait 1 the group timer is armed alongside the speed timer, and a
                // missed speed window can still fall back to the group window. Any other value
                // relies on the speed window alone.
                final boolean isSpeedWaitFlag = groupBean.getIsSpeedWait() == 1;
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraManagerBase loadAdConfig "
                            + "有速度优先配置"
                            + (isSpeedWaitFlag ? "等分组超时" : "不等分组超时"));
                }
                // With speedTime 3000 and groupTimeout 5000, useTime 1200 starts the speed timer,
                // plus the group timer when waiting. useTime 3500 with waiting starts only the
                // group timer. useTime 3500 without waiting, or 5200 with waiting, ends the load.
                if (speedTimeOut) {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraManagerBase loadAdConfig "
                                + "花费时间<速度优先时间  开启速度定时");
                    }
                    // The full configured speedTime is passed, not the part left after useTime.
                    BaseAdManager.startSpeedTimer(manager, speedTime, isSpeedWaitFlag);
                    if (isSpeedWaitFlag) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraManagerBase loadAdConfig "
                                    + "花费时间<分组时间  等分组超时 开启分组定时");
                        }
                        BaseAdManager.startGroupTimer(manager, groupTimeout);
                    }
                } else {
                    if (isSpeedWaitFlag) {
                        if (groupTime) {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraManagerBase loadAdConfig "
                                        + "速度时间< 花费时间  分组超时>花费时间  开启分组定时");
                            }
                            BaseAdManager.startGroupTimer(manager, groupTimeout);
                        } else {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraManagerBase loadAdConfig "
                                        + "速度时间< 花费时间 分组时间<花费时间 "
                                        + "不开启分组定时");
                            }
                            manager.cancelTimers();
                            // A null error is passed here, unlike the config failures above, which
                            // carry an EvvitraAdError.
                            BaseAdManager.reportError(manager, null);
                            return;
                        }
                    } else {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraManagerBase loadAdConfig "
                                    + "速度时间< 花费时间 不等分组超时,结束加载");
                        }
                        manager.cancelTimers();
                        BaseAdManager.reportError(manager, null);
                        return;
                    }
                }
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraManagerBase loadAdConfig "
                            + "无速度优先配置   走分组超时");
                }
                // Without speed priority only the group window matters: groupTimeout 5000 arms the
                // group timer with useTime 1200 and ends the load with useTime 6000.
                if (groupTime) {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraManagerBase loadAdConfig "
                                + "花费时间<分组时间  开启分组定时");
                    }
                    BaseAdManager.startGroupTimer(manager, groupTimeout);
                } else {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraManagerBase loadAdConfig "
                                + "花费时间<分组时间  不开启分组定时");
                    }
                    manager.cancelTimers();
                    BaseAdManager.reportError(manager, null);
                    return;
                }
            }

            // Only the chosen group is kept on the flow
            ArrayList<EvvitraServiceConfig.DataBean.AdBean.PlacementBean
                    .FlowsBean.GroupsBean> newGroup = new ArrayList<>();
            newGroup.add(groupBean);
            // This changes the flow object inside sourceConfig, so the placement passed to
            // loadAdSource below carries only the chosen group.
            flowsBean.setGroups(newGroup);

            // Checked again right before loading; a manager that has finished by now is released
            // instead of being handed the sources.
            if (manager.isFinished) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraManagerBase loadAdConfig "
                            + "loadAdSource isFinished=" + manager.isFinished);
                }
                manager.release();
                return;
            }
            manager.loadAdSource(sourceConfig, groupBean);
        } catch (Throwable t) {
            EvvitraSDkManager.getInstance().upLoadCatchException(t);
        }
    }

    /**
     * The manager is released before the isFinished check, so release happens on every failure. An
     * error is reported only when the manager is unfinished and the error is non-null, rewrapped
     * as an EvvitraAdError with the same code and message.
     */
    @Override
    public final void onFail(EvvitraAdBaseError evvitraAdError) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraManagerBase loadAdConfig  onFail isFinished="
                        + manager.isFinished);
            }
            manager.release();
            if (manager.isFinished) {
                return;
            }
            if (evvitraAdError != null && LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraManagerBase loadAdConfig  onFail "
                        + "evvitraAdError=" + evvitraAdError);
            }
            if (evvitraAdError != null) {
                BaseAdManager.reportError(manager, new EvvitraAdError(evvitraAdError.getErrorCode(),
                        evvitraAdError.getErrorMessage()));
            }
        } catch (Throwable t) {
            EvvitraSDkManager.getInstance().upLoadCatchException(t);
        }
    }
}
