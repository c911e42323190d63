/*
 * Tracks which SPM identifiers are expected to render on the home page and reports those that are
 * never consumed. updateConfig flushes the previous state and loads block definitions from the
 * s_vertical_homepage_monitor_config entry; blocks marked default-render and present in the data
 * are collected at once, while others wait for markDelayedBlockRendered (blockList) or
 * markBlockRendered (lazyBlockList). Collecting a block adds its SPMs to pendingSpms and its
 * option groups to pendingOptionSpms, and consumeSpm removes them as views render. Whatever
 * remains is reported by flushPendingSpm on the next non-cached config update or on disable.
 * Nothing is collected or consumed until enable is called.
 */
package com.taobao.trip.home.dinamicx.jim.monitor.render;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.monitor.FHomeMonitorTrackHelper;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 监控首页楼层内子模板的渲染
 *
 * 1. 从s_vertical_homepage_monitor_config获取需要监控的模板
 * 2. 支持监控三种类型的模板
 *      2.1 不需要接口数据，只需数据绑定之后即渲染完毕
 *      2.2 需要接口数据，接口返回之后渲染
 *      2.3 需要接口数据且懒加载，接口返回并且执行懒加载之后才渲染
 * 3. 全局监控，监控所有楼层的内子模版
 * 4. 未被消耗的SPM在更新配置或关闭监控时上报, 事件为RENDER_CERTAIN_SPM、RENDER_OPTION_SPM
 *
 */

public class FHomeViewRenderMonitor {
    private static transient ISurgeon $surgeonFlag;
  private final Set<String> pendingSpms = new HashSet<>();
  /**
   * Groups where any one rendered SPM satisfies the whole group; being a HashSet of sets, two
   * groups with the same members collapse into one.
   */
  private final Set<Set<String>> pendingOptionSpms = new HashSet<>();

  /**
   * Starts as an empty model; updateConfig resets it, then replaces it with the parsed model or,
   * when an exception occurs, a fresh one.
   */
  private MonitorConfigModel config = new MonitorConfigModel();

  /**
   * Holder idiom: the single instance is created when getInstance first touches this class,
   * through JVM class initialization.
   */
  private static class FHomeViewRenderMonitorHolder {
    private static final FHomeViewRenderMonitor instance = new FHomeViewRenderMonitor();
  }

  /**
   * Off by default; every collect, add and consume path returns early while this is false.
   */
  private boolean enabled = false;

  private FHomeViewRenderMonitor() {
  }

  public static FHomeViewRenderMonitor getInstance() {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      return (FHomeViewRenderMonitor)$surgeonFlag.surgeon$dispatch("1", new Object[0]);
    }
    return FHomeViewRenderMonitorHolder.instance;
  }

  public void enable() {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
      return;
    }
    this.enabled = true;
  }

  public void disable() {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
      return;
    }
    // A disabled monitor skips the flush. If flushing throws, enabled stays true and the error is
    // only logged.
    if (!this.enabled) {
      return;
    }
    try {
      flushPendingSpm();
      this.enabled = false;
    } catch (Exception e) {
      UniApi.c().e("FHomeViewRenderMonitor", e);
    }
  }

  /**
   * 更新渲染监控的配置表，并同步更新准备渲染的SPM
   */
  public void updateConfig(JSONObject allItemData, boolean hasCache) {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      $surgeonFlag.surgeon$dispatch("4", new Object[]{this, allItemData, hasCache});
      return;
    }
    if (!this.enabled || allItemData == null) {
      return;
    }

    // With cached data the pending SPMs and the current config are kept as they are until a later
    // update without cache.
    if (hasCache) {
      //下一次接口有更新数据，保留当前渲染的埋点
      return;
    }

    try {
      //同步，先触发当前楼层的所有上报
      flushPendingSpm();
      pendingSpms.clear();
      pendingOptionSpms.clear();
      config.reset();

      JSON configJson = HomeCommonDataUtils.getFirstJsonObject(allItemData, "s_vertical_homepage_monitor_config");
      // With no config entry the method returns after the reset, leaving nothing pending.
      if (configJson == null) {
        return;
      }
      String config_ = configJson.toJSONString();

      // Fresh model instances come from this parse, so hasConsumed flags from the previous config
      // do not carry over and each block can be collected again.
      this.config = JSON.parseObject(config_, MonitorConfigModel.class);
      renderDefaultBlocks(allItemData, hasCache);
    } catch (Exception e) {
      this.config = new MonitorConfigModel();
      UniApi.c().e("FHomeViewRenderMonitor", e);
    }
  }

  /**
   * 收集配置表中默认渲染且有数据的模板
   */
  private void renderDefaultBlocks(JSONObject allItemData, boolean hasCache) {
    if (InstrumentAPI.support($surgeonFlag, "5")) {
      $surgeonFlag.surgeon$dispatch("5", new Object[]{this, allItemData, hasCache});
      return;
    }
    if (!this.enabled) {
      return;
    }
    if (hasCache) {
      return;
    }
    try {
      for (ViewSPMModel model : this.config.blockList) {
        // Both conditions are needed: a block absent from allItemData or with defaultRender false
        // waits for markDelayedBlockRendered instead.
        if (allItemData.containsKey(model.blockName) && model.defaultRender) {
          collectModel(model);
        }
      }
    } catch (Exception e) {
      UniApi.c().e("FHomeViewRenderMonitor", e);
    }
  }

  /**
   * 标记一个模板已渲染
   *
   * @param blockName 已经渲染的模板名
   */
  public void markBlockRendered(String blockName) {
    if (InstrumentAPI.support($surgeonFlag, "7")) {
      $surgeonFlag.surgeon$dispatch("7", new Object[]{this, blockName});
      return;
    }
    if (!this.enabled || TextUtils.isEmpty(blockName)) {
      return;
    }
    try {
      // Only lazyBlockList is searched here; every entry with a matching name is passed on, though
      // collectModel acts once per model.
      for (ViewSPMModel model : this.config.lazyBlockList) {
        if (blockName.equals(model.blockName)) {
          collectModel(model);
        }
      }
    } catch (Exception e) {
      UniApi.c().e("FHomeViewRenderMonitor", e);
    }
  }

  /**
   * 接口返回一个需要监控的块的数据，标记等待渲染
   *
   * @param blockName 记等待渲染的模板名
   */
  public void markDelayedBlockRendered(String blockName) {
    if (InstrumentAPI.support($surgeonFlag, "6")) {
      $surgeonFlag.surgeon$dispatch("6", new Object[]{this, blockName});
      return;
    }
    if (!this.enabled || TextUtils.isEmpty(blockName)) {
      return;
    }
    try {
      for (ViewSPMModel model : this.config.blockList) {
        // Default-render blocks are skipped here because renderDefaultBlocks collects them.
        if (blockName.equals(model.blockName) && !model.defaultRender) {
          collectModel(model);
        }
      }
    } catch (Exception e) {
      UniApi.c().e("FHomeViewRenderMonitor", e);
    }
  }

  /**
   * 单独埋点，不和模块绑定的SPM
   */
  public void addSpm(String spm) {
    if (InstrumentAPI.support($surgeonFlag, "8")) {
      $surgeonFlag.surgeon$dispatch("8", new Object[]{this, spm});
      return;
    }
    if (!this.enabled || TextUtils.isEmpty(spm)) {
      return;
    }
    // Stored lowercase; consumeSpm lowercases its argument before looking it up.
    pendingSpms.add(spm.toLowerCase());
  }

  /**
   * 收集模板对应的SPM；option 中为组合条件的SPM-ID，其中任意渲染了一个即可
   */
  private void collectModel(ViewSPMModel model) {
    if (InstrumentAPI.support($surgeonFlag, "9")) {
      $surgeonFlag.surgeon$dispatch("9", new Object[]{this, model});
      return;
    }
    try {
      // hasConsumed makes collection one-time per model, so a repeated marker for the same block
      // does not re-add SPMs already consumed.
      if (!model.hasConsumed) {
        model.hasConsumed = true;
        if (model.spmList != null && !model.spmList.isEmpty()) {
          pendingSpms.addAll(model.spmList);
        }
        if (model.option != null && !model.option.isEmpty()) {
          pendingOptionSpms.addAll(model.option);
        }
        UniApi.c().d("FHomeViewRenderMonitor", "blockName:" + model.blockName);
      }
    } catch (Exception e) {
      UniApi.c().e("FHomeViewRenderMonitor", e);
    }
  }

  /**
   * 标记SPM已渲染，从待上报集合中移除
   *
   * @param spm 已渲染的SPM
   */
  public void consumeSpm(String spm) {
    if (InstrumentAPI.support($surgeonFlag, "10")) {
      $surgeonFlag.surgeon$dispatch("10", new Object[]{this, spm});
      return;
    }
    try {
      if (this.enabled && spm != null) {
        // A direct hit removes only that SPM; option groups are searched only when it is not in
        // pendingSpms. Example: with groups {a,b} and {b,c} pending, consumeSpm("B") looks for "b"
        // and removes just the first group the iterator yields, leaving the other.
        if (pendingSpms.contains(spm.toLowerCase())) {
          pendingSpms.remove(spm.toLowerCase());
        } else {
          Iterator pitr = pendingOptionSpms.iterator();
          while (pitr.hasNext()) {
            Set<String> options = (Set<String>)pitr.next();
            if (options.contains(spm.toLowerCase())) {
              pitr.remove();
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      UniApi.c().e("FHomeViewRenderMonitor", "consumeSPM error:" + e);
    }
  }

  /**
   * 上报并清除
   */
  private void flushPendingSpm() {
    if (InstrumentAPI.support($surgeonFlag, "11")) {
      $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
      return;
    }
    if (!pendingSpms.isEmpty()) {
      // Each leftover SPM becomes one RENDER_CERTAIN_SPM event; each leftover group is sent as its
      // JSON array text, such as ["a","b"], under RENDER_OPTION_SPM.
      for (String spm : pendingSpms) {
        FHomeMonitorTrackHelper.getInstance().trackEventSimple("RENDER_CERTAIN_SPM", spm, null);
      }
      pendingSpms.clear();
    }
    if (!pendingOptionSpms.isEmpty()) {
      for (Set<String> spms : pendingOptionSpms) {
        FHomeMonitorTrackHelper.getInstance().trackEventSimple("RENDER_OPTION_SPM", JSON.toJSONString(spms), null);
      }
      pendingOptionSpms.clear();
    }
  }
}
