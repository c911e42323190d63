/*
 * Turns an Ultron component tree into a flat list of layout helpers plus the flat list of leaf
 * components they cover. buildLayoutHelpers first gathers layout-bearing components with
 * collectComponents. For each of them it gathers the leaves with collectLeafComponents, appends
 * them to bottomComponents, and gets or creates a helper through DXCLayoutManager. Helpers are
 * cached in each component's ext map under "LayoutHelper", so later builds reuse them.
 * collectComponents also changes the tree by writing "linear" onto qualifying components.
 */
package com.alibaba.android.ultron.ext.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.ultron.ext.layout.DXCLayoutManager;
import com.alibaba.android.ultron.ext.layout.IDXCLayout;
import com.alibaba.android.ultron.ext.vlayout.LayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Container对应Layout解析工具类。
 * 根据layoutType返回对应的LayoutHelper。
 * 默认不传layoutType的，都为线性布局。
 */

public class LayoutUtils {
    /**
     * 收集底层叶子组件，tabcontent类型的组件整体收集
     *
     * @param leafComponent 待遍历的组件
     * @param beans 收集结果
     */
    static void collectLeafComponents(IDMComponent leafComponent, List<IDMComponent> beans) {
        if (leafComponent == null) {
            return;
        }
        String layoutType = leafComponent.getLayoutType();
        // A tabcontent component is added whole, and its subtree is not descended.
        if ("tabcontent".equals(layoutType)) {
            beans.add(leafComponent);
            return;
        }

        List<IDMComponent> children = leafComponent.getChildren();
        // A childless component passed in directly adds nothing; only leaves found among its
        // children are added.
        if (children == null || children.isEmpty()) {
            return;
        }

        for (int i = 0; i < children.size(); i++) {
            IDMComponent tmpComponent = children.get(i);
            // Child entries must be non-null. A childless child is added even if it has a layout
            // type; for children [B, C(D, E)] the result is [B, D, E], or [B, C] if C is
            // tabcontent.
            if (tmpComponent.getChildren() == null || tmpComponent.getChildren().isEmpty()) {
                beans.add(tmpComponent);
            } else {
                collectLeafComponents(tmpComponent, beans);
            }
        }
    }

    /**
     * 获取所有带layoutType的组件，子组件全为叶子的组件标记为linear
     *
     * @param component 待遍历的组件
     * @param result 收集结果
     */
    static void collectComponents(IDMComponent component, List<IDMComponent> result) {
        if (component == null) {
            return;
        }

        // Components that already have a type are added as they are at the else branch, without
        // visiting their children.
        if (TextUtils.isEmpty(component.getLayoutType())) {
            List<IDMComponent> children = component.getChildren();
            if (children == null || children.isEmpty()) {
                return;
            }

            boolean isLinearContainer = false;
            if (children.size() >= 1) {
                isLinearContainer = true;
                // Qualifies only when no child has children, e.g. [leaf, leaf] is linear but
                // [leaf, node with a child] is not.
                for (int i = 0; i < children.size(); i++) {
                    IDMComponent child = children.get(i);
                    if (child.getChildren() != null && child.getChildren().size() >= 1) {
                        isLinearContainer = false;
                        break;
                    }
                }
            }

            if (isLinearContainer) {
                // Writing the type onto the component means a later pass sees it as typed and adds
                // it directly.
                component.setLayoutType("linear");
                result.add(component);
            }

            // Children are walked even after the parent was added. A typed child is listed
            // alongside its parent; an untyped leaf child recurses and adds nothing.
            for (int i = 0; i < children.size(); i++) {
                IDMComponent tmpComponent = children.get(i);
                if (!TextUtils.isEmpty(tmpComponent.getLayoutType())) {
                    result.add(tmpComponent);
                } else {
                    collectComponents(tmpComponent, result);
                }
            }

        } else {
            result.add(component);
        }
    }

    static LayoutHelper getLayoutHelper(IDMComponent component) {
        // Returns null when the key is absent or holds something that is not a LayoutHelper.
        Object layoutHelper = component.getExtMap().get("LayoutHelper");
        return layoutHelper instanceof LayoutHelper ? (LayoutHelper) layoutHelper : null;
    }

    /**
     * build LayoutHelpers.
     * 创建对应的LayoutHelpers，并收集底层组件
     * @param context 上下文
     * @param container 容器组件
     * @param bottomComponents 子组件
     * @param layoutManager 布局管理
     * @return List<LayoutHelper>
     */
    public static List<LayoutHelper> buildLayoutHelpers(Context context, IDMComponent container,
                                                        List<IDMComponent> bottomComponents, DXCLayoutManager layoutManager) {
        // Cleared first, so the caller's list holds only the leaves from this build.
        bottomComponents.clear();
        List<LayoutHelper> layoutHelpers = new ArrayList<>();
        List<IDMComponent> components = new ArrayList<>();
        if (container != null) {
            // A linear container is not collected itself; its children are processed one by one,
            // so the container gets no helper. Its children list must be non-null for the loop.
            if ("linear".equals(container.getLayoutType())) {
                for (IDMComponent component : container.getChildren()) {
                    collectComponents(component, components);
                }
            } else {
                collectComponents(container, components);
            }
        }

        // Helpers and the leaf groups added to bottomComponents stay in the same order, one group
        // per helper.
        for (IDMComponent component : components) {
            List<IDMComponent> leafComponents = new ArrayList<>();
            collectLeafComponents(component, leafComponents);
            bottomComponents.addAll(leafComponents);


            String layoutType = component.getLayoutType();

            LayoutHelper layoutHelper;
            // A helper is created and styled only once per component; later builds reuse it and
            // skip applyStyle, so a changed layoutStyle is not reapplied.
            if (getLayoutHelper(component) == null) {
                // The type must resolve to a registered layout, because createHelper is called on
                // the result without a null check.
                IDXCLayout layout = layoutManager.getLayout(layoutType);
                JSONObject layoutStyle = component.getLayoutStyle();
                layoutHelper = layout.createHelper();
                layout.applyStyle(context, layoutHelper, layoutStyle);

                component.getExtMap().put("LayoutHelper", layoutHelper);
            } else {
                layoutHelper = getLayoutHelper(component);
            }

            // Runs for cached and new helpers alike with this component's leaf count, e.g. 3
            // leaves give x(3).
            layoutHelper.x(leafComponents.size());

            layoutHelpers.add(layoutHelper);
        }

        return layoutHelpers;
    }


}
