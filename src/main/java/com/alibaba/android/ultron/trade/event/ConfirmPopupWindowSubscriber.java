/*
 * Handles confirming a popup window. Each component linked to the popup's trigger event is
 * compared with its stashed data. On any difference the subscriber installs a rollback handler,
 * refreshes the event's params if the popup still shows, and re-runs linkage for the trigger
 * component. The trigger component and event come from the view manager's popup trigger pair, read
 * afresh on each call, and the popup is closed at the end whenever a trigger event exists.
 */
package com.alibaba.android.ultron.trade.event;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.MultiComponentRollbackHandler;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.IDMEvent;

import java.util.Iterator;
import java.util.List;

import app.util.JsonObjectWrapper;

public class ConfirmPopupWindowSubscriber extends BaseSubscriber {

	public ConfirmPopupWindowSubscriber() {
		enableControlFrequency();
	}

	private IDMComponent getTriggerComponent() {
		Pair<IDMComponent, IDMEvent> componentEventPair = mPresenter.getViewManager().getPopupWindowTrigger();
		if (componentEventPair == null){
			return null;
		}
		return componentEventPair.first;
	}

	private IDMEvent getTriggerEvent() {
		Pair<IDMComponent, IDMEvent> componentEventPair = mPresenter.getViewManager().getPopupWindowTrigger();
		if (componentEventPair == null){
			return null;
		}
		return componentEventPair.second;
	}

	/**
	 * 递归比较两份数据，第一份数据中的每个值都与第二份中的相同时返回true
	 */
	public static boolean isDataMatched(JSONObject dataFromMtop, JSONObject stashData) {
		// The comparison is one-way, because keys found only in stashData are ignored. {"a":1}
		// matches {"a":1,"b":2}, but not the reverse, and an empty first object matches any
		// non-null second one.
		if (dataFromMtop == null || stashData == null) {
			return false;
		}
		Iterator keyIterator = dataFromMtop.keySet().iterator();
		while (keyIterator.hasNext()) {
			String localKey = (String) keyIterator.next();
			// 检查key
			if (TextUtils.isEmpty(localKey)) {
				return false;
			}

			Object localValue = dataFromMtop.get(localKey);
			Object stashValue = stashData.get(localKey);

			//递归检查
			if (localValue instanceof JSONObject) {
				// A missing stashed counterpart returns false. A counterpart that is not a
				// JSONObject makes this cast throw, as a null local value does at equals below,
				// and onHandleEvent counts either as a mismatch.
				boolean r = isDataMatched((JSONObject) localValue, (JSONObject) stashValue);
				if (!r) {
					return false;
				}
				continue;
			}
			//检查值
			if (!localValue.equals(stashValue)) {
				return false;
			}
		}

		return true;
	}

	@Override
	protected void onHandleEvent(TradeEvent event) {
		IDMEvent triggerEvent = getTriggerEvent();
		if (triggerEvent == null) {
			return;
		}

		// 检查当前的数据和请求时候是否一致, 不一致就回滚数据

		List<IDMComponent> components = triggerEvent.getComponents();
		boolean needRollback = false;
		if (components != null && !components.isEmpty()) {
			for (IDMComponent component : components) {
				if (component == null) {
					continue;
				}
				JSONObject originData = component.getStashData();
				JSONObject curData = component.getData();
				if (originData == null || curData == null) {
					continue;
				}

				boolean matched = false;
				try {
					// Current data goes first, so every current key must match the stash.
					matched = isDataMatched(curData, originData);
				}
				catch(Exception e) {
				}
				// needRollback is overwritten for each component, but the loop stops at the first
				// mismatch, so it ends true only if some component differs. Components lacking
				// stash or data are skipped.
				needRollback = !matched;
				if (needRollback) {
					break;
				}
			}
		}

		if (needRollback) {
			event.setRollbackHandler(new MultiComponentRollbackHandler(components));

			// 如果弹窗当前还存在
			if (mPresenter.getViewManager().isPopupShowing()) {
				IDMComponent currentComponent = getTriggerComponent();
				IDMEvent currentEvent = getTriggerEvent();
				if (currentComponent != null && currentEvent != null) {
					List<IDMComponent> relatedComponent = currentEvent.getComponents();
					if (relatedComponent != null) {
						int len = relatedComponent.size();
						JSONObject calculatedResult = new JSONObject();
						for (int i = 0; i < len; ++i) {
							IDMComponent theComp = relatedComponent.get(i);
							// Maps each related component's key to its data as a JSON string. The
							// map is then passed with "params" to JsonObjectWrapper.wrapJson and
							// written back to the event.
							calculatedResult.put(theComp.getKey(), theComp.getData().toJSONString());
						}
						writeDataBackToEvent(currentEvent, JsonObjectWrapper.wrapJson("params", calculatedResult));
					}
				}
			}

			// 触发计算公式
			mPresenter.getDataManager().respondToLinkage(getTriggerComponent(), event);
		}

		// 关闭弹窗
		mPresenter.getViewManager().closePopupWindow(true);
	}
}
