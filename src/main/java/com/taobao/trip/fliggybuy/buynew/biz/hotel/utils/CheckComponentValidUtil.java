/*
 * Validates the checkout components held in the presenter's data context, marks the failing ones
 * for highlighting, and decides whether a failure needs a toast. validateComponents skips
 * components hidden by their visableInfo rule (needRemove, then isVisible), returns the first
 * failure and pushes every failure back through refreshComponentList. refreshHighlights
 * re-validates the components and clears highlightMode on those that now pass. showValidateFailure
 * shows a toast only when the failing component does not support highlighting. Each method first
 * offers its call to the static $surgeonFlag dispatcher.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class CheckComponentValidUtil {
    private static transient ISurgeon $surgeonFlag;

    /**
     * A private constructor with only static methods, so the class is never instantiated.
     */
    private CheckComponentValidUtil() {
    }

    /**
     * 校验各组件数据有效性，用于页面提示
     */
    public static ValidateResult validateComponents(ZenvelixBuyPresenter mPresenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ValidateResult)surgeon.surgeon$dispatch("4", new Object[]{mPresenter});
        } else {
            ArrayList<IDMComponent> refreshedComponents = new ArrayList();
            // Keeps only the first failure in list order; later failures are still marked and
            // refreshed but not returned.
            ValidateResult failResult = null;
            if (mPresenter != null && mPresenter.getDataContext() != null) {
                List<IDMComponent> components = mPresenter.getDataContext().getComponents();
                if (components != null && components.size() > 0) {
                    for(int i = 0; i < components.size(); ++i) {
                        IDMComponent component = components.get(i);
                        // Hidden components and those with status 0 are skipped; needRemove
                        // handles a null component itself, so it can run before the null check.
                        if (!needRemove(component) && component != null && component.getFields() != null && component.getStatus() != 0) {
                            ValidateResult temp = component.validate();
                            if (temp != null && !temp.getValidateState() && temp.getValidateFailedComponent() != null) {
                                if (failResult == null) {
                                    failResult = temp;
                                }

                                IDMComponent tempComponent = temp.getValidateFailedComponent();
                                if (tempComponent.getFields() != null) {
                                    // highlightMode is set only when the component opts in through
                                    // supportHighlight, while localChecked is set on every failing
                                    // component that has fields.
                                    if (tempComponent.getFields().getBooleanValue("supportHighlight")) {
                                        tempComponent.getFields().put("highlightMode", true);
                                    }

                                    tempComponent.getFields().put("localChecked", true);
                                    refreshedComponents.add(temp.getValidateFailedComponent());
                                }
                            }
                        }
                    }
                }
            }

            // The list can be non-empty only when mPresenter was non-null, so this call never
            // reaches a null presenter.
            if (!refreshedComponents.isEmpty()) {
                mPresenter.refreshComponentList(refreshedComponents);
            }

            // Example: with three components where the second and third fail, this returns the
            // second's result and both are refreshed; with no failure, a fresh ValidateResult is
            // returned.
            return failResult == null ? new ValidateResult() : failResult;
        }
    }

    /**
     * 组件带有 visableInfo 且其 value 不在 list 中时不参与校验
     */
    private static boolean needRemove(IDMComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean)surgeon.surgeon$dispatch("3", new Object[]{component});
        }
        // Any exception while reading visableInfo, such as a value of the wrong type, is logged
        // and the component stays in validation.
        try {
            if (component != null && component.getFields() != null
                    && component.getFields().containsKey("visableInfo")) {
                JSONObject visibleInfo = component.getFields().getJSONObject("visableInfo");
                String value = visibleInfo.getString("value");
                JSONArray visibleValues = visibleInfo.getJSONArray("list");
                // Example: value "B" with list ["A"] is not visible, so needRemove returns true
                // and the component is skipped.
                return !isVisible(value, visibleValues);
            }
            return false;
        } catch (Exception e) {
            UniApi.getLogger().e("CheckComponentValidUtil", e);
            return false;
        }
    }

    /**
     * list 为空时视为可见，否则 value 需在 list 中
     */
    private static boolean isVisible(String value, JSONArray visibleValues) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean)surgeon.surgeon$dispatch("2", new Object[]{value, visibleValues});
        }
        // A missing or empty list means no restriction, so the component counts as visible.
        if (visibleValues == null || visibleValues.size() == 0) {
            return true;
        }
        for (int i = 0; i < visibleValues.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null value matches a null entry in
            // the list.
            if (TextUtils.equals(value, visibleValues.getString(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-validates every component after input and clears stale highlights. A component tagged
     * hotelEmail always joins the refresh list; any other component joins only if it still fails
     * or has just lost its highlight.
     */
    public static void refreshHighlights(ZenvelixBuyPresenter mPresenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{mPresenter});
        } else {
            ArrayList<IDMComponent> refreshedComponents = new ArrayList();
            if (mPresenter != null && mPresenter.getDataContext() != null) {
                List<IDMComponent> components = mPresenter.getDataContext().getComponents();
                if (components != null && components.size() > 0) {
                    for(int i = 0; i < components.size(); ++i) {
                        IDMComponent component = components.get(i);
                        if (component != null && TextUtils.equals("hotelEmail", component.getTag())) {
                            ValidateResult temp = component.validate();
                            if (temp == null || temp.getValidateState()) {
                                if (component.getFields().getBooleanValue("highlightMode")) {
                                    component.getFields().put("highlightMode", false);
                                }
                            }

                            refreshedComponents.add(component);
                        } else if (component != null && component.getFields() != null) {
                            ValidateResult temp = component.validate();
                            if (temp != null && !temp.getValidateState()) {
                                refreshedComponents.add(component);
                            } else if (component.getFields().getBooleanValue("highlightMode")) {
                                component.getFields().put("highlightMode", false);
                                refreshedComponents.add(component);
                            }
                        }
                    }
                }
            }

            // Redraws the current container so that the cleared highlights show on screen.
            if (mPresenter != null && mPresenter.getViewManager() != null) {
                mPresenter.getViewManager().refreshCurrentContainer();
            }

        }
    }

    /**
     * true, 已经显示
     * false，未显示
     */
    public static boolean showValidateFailure(Context context, ValidateResult result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean)surgeon.surgeon$dispatch("5", new Object[]{context, result});
        } else if (result.getValidateFailedComponent() != null && !TextUtils.isEmpty(result.getValidateFailedMsg())) {
            IDMComponent tempComponent = result.getValidateFailedComponent();
            if (tempComponent.getFields() != null && tempComponent.getFields().getBooleanValue("supportHighlight")) {
                return false;
            } else {
                UIHelper.showToast(context, result.getValidateFailedMsg(), Toast.LENGTH_LONG);
                return true;
            }
        } else {
            return false;
        }
    }
}
