/*
 * Implements Bridge and Function, but call() and apply() both return null without acting on their
 * arguments, and values() returns the shared constant c of the bykv gs class.
 */
package com.bytedance.sdk.openadsdk.m.fx.gs;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class fx implements Bridge, Function {
    @Override
    public Object apply(Object args) {
        SparseArray values = (SparseArray) args;
        return null;
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> valueType) {
        return null;
    }

    @Override
    public ValueSet values() {
        return com.bykv.fx.fx.fx.fx.gs.c;
    }
}
