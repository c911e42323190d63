/*
 * Searches AURARenderComponent trees and flat component lists for renderable leaves, and counts
 * float and sticky frames around a position. A component is float when its data fields hold
 * isFloat as true, either as a Boolean or a string. It is sticky when its layout type equals
 * "sticky", ignoring case. isContainFloatComponent treats either property, on the component or on
 * any ancestor reached through parent, as containing a float. The counters apply these tests to
 * entries strictly after or before an index. The finders recurse through children depth-first in
 * list order.
 */
package com.taobao.android.detail.core.standard.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.datamodel.render.AURARenderComponent;
import com.alibaba.android.aura.datamodel.render.AURARenderComponentLayout;
import com.alibaba.android.aura.util.AURACollections;

import java.util.List;

public class AliSDetailMainGalleryFrameUtil {

    /**
     * 查找出所有的关于targetComponent的所有可以显示内容的组件
     * @param contentComponents 输出组件，会把所有叶子组件塞进contentComponents
     * @param targetComponent 目标组件
     */
    public static void findAllContentComponentsOfTargetComponent(@NonNull List<AURARenderComponent> contentComponents, @NonNull AURARenderComponent targetComponent) {
        // The null guards run despite @NonNull. Leaves are appended to the caller's list, which is
        // not cleared first. The target itself is never added, even when it is a leaf.
        if (null == contentComponents || null == targetComponent) {
            return;
        }
        List<AURARenderComponent> components = targetComponent.children;
        if (AURACollections.a(components)){
            return;
        }
        for (AURARenderComponent component : components) {
            if (component.isRenderAbleLeaf()) {
                contentComponents.add(component);
                continue;
            }
            // A non-leaf child is recursed into only when AURACollections.a(component.children) is
            // false.
            if (AURACollections.a(component.children)){
                continue;
            }
            findAllContentComponentsOfTargetComponent(contentComponents, component);
        }
    }

    /**
     * The component itself is never tested, only its descendants. With the flag true, the first
     * leaf with no float or sticky on itself or its ancestors wins; with the flag false, the first
     * leaf that has one wins.
     */
    @Nullable
    public static AURARenderComponent findFirstContentComponent(@NonNull AURARenderComponent component, boolean shouldMatchFirstNotFloatComponent) {
        List<AURARenderComponent> components = component.children;
        if (AURACollections.a(components)){
            return null;
        }
        AURARenderComponent result;
        for (AURARenderComponent subcomponent : components) {
            if (subcomponent.isRenderAbleLeaf()) {
                if (shouldMatchFirstNotFloatComponent && !isContainFloatComponent(subcomponent)) {
                    return subcomponent;
                } else if (!shouldMatchFirstNotFloatComponent && isContainFloatComponent(subcomponent)) {
                    return subcomponent;
                }
            }
            // Every subcomponent is searched, including a leaf that failed the match, so its
            // children are tried before the next sibling.
            result = findFirstContentComponent(subcomponent, shouldMatchFirstNotFloatComponent);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * 获取index之后的floatFrame数量
     * @param index 下标
     * @param components 所有组件
     * @return index之后的floatFrame数量
     */
    public static int getFloatFrameCountAfterIndex(int index, @NonNull List<AURARenderComponent> components) {
        if (AURACollections.a(components)) {
            return 0;
        }

        int floatFrameCount = 0;
        int size = components.size();

        // An index that is negative or not below size gives 0, and so does the last index.
        if (index < 0 || index >= size) {
            return 0;
        }

        // The scan runs from the end and stops at index, so only later positions count. For
        // example, with size 5 and index 1 it checks positions 4, 3 and 2.
        for (int i = size - 1; i >= 0; i--) {
            if (i <= index) {
                break;
            }
            if (isContainFloatComponent(components.get(i))) {
                ++floatFrameCount;
            }
        }
        return floatFrameCount;

    }

    /**
     * 获取index之前的floatFrame数量
     * @param index 下标
     * @param components 所有组件
     * @return index之前的floatFrame数量
     */

    public static int getFloatFrameCountBeforeIndex(int index, @NonNull List<AURARenderComponent> components) {
        if (AURACollections.a(components)) {
            return 0;
        }


        int floatFrameCount = 0;
        int size = components.size();

        if (index < 0 || index >= size) {
            return 0;
        }

        // The loop stops at index, so only earlier positions count and index 0 gives 0. For
        // example, with index 3 it checks positions 0, 1 and 2.
        for (int i = 0; i < components.size(); i++) {
            if (i >= index) {
                break;
            }
            if (isContainFloatComponent(components.get(i))) {
                ++floatFrameCount;
            }
        }
        return floatFrameCount;
    }

    /**
     * 获取index之后的sticky数量
     * @param index 下标
     * @param components 所有组件
     * @return index之后的sticky数量
     */
    public static int getStickyFrameCountAfterIndex(int index, @NonNull List<AURARenderComponent> components) {
        if (AURACollections.a(components)) {
            return 0;
        }

        int stickyFrameCount = 0;
        int size = components.size();

        if (index < 0 || index >= size) {
            return 0;
        }

        for (int i = size - 1; i >= 0; i--) {
            if (i <= index) {
                break;
            }
            // Unlike the float counters, this tests only the entry's own layout type and ignores
            // ancestors.
            if (isStickyComponent(components.get(i))) {
                ++stickyFrameCount;
            }
        }
        return stickyFrameCount;

    }

    /**
     * 查看该组件或组件树上是否有float
     * @param component 需要查看的组件
     * @return 是否有float组件
     */
    public static boolean isContainFloatComponent(@Nullable AURARenderComponent component) {
        if (component == null) {
            return false;
        }
        if (isFloatComponent(component)) {
            return true;
        }

        if (isStickyComponent(component)) {
            return true;
        }

        // The parent chain is climbed until a float or sticky component is found or a parent is
        // null. Recursion depth equals the number of ancestors.
        if (component.parent == null) {
            return false;
        } else {
            return isContainFloatComponent(component.parent);
        }
    }

    private static boolean isFloatComponent(@Nullable AURARenderComponent component) {
        if (component == null) {
            return false;
        }
        if (component.data == null) {
            return false;
        }
        if (component.data.fields == null) {
            return false;
        }
        final Object value = component.data.fields.get("isFloat");
        if (value == null) {
            return false;
        }

        // Booleans are used as they are. Strings go through Boolean.parseBoolean, so only "true"
        // in any letter case counts, while "1" or "yes" give false. Any other type, such as a
        // number, gives false.
        if (value instanceof Boolean) {
            return (Boolean)value;
        } else if (value instanceof String) {
            return Boolean.parseBoolean((String)value);
        } else {
            return false;
        }
    }


    public static boolean isStickyComponent(@NonNull AURARenderComponent component) {
        if (component == null) {
            return false;
        }
        if (component.data == null) {
            return false;
        }
        if (component.data.layout == null) {
            return false;
        }
        final AURARenderComponentLayout value = component.data.layout;

        // Calling equalsIgnoreCase on the constant means a null type gives false instead of
        // throwing.
        return "sticky".equalsIgnoreCase(value.type);
    }
}
