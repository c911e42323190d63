/*
 * Carries FilterWord calls in both directions across the bridge. A qa built from a handler is a
 * proxy: its methods send action codes from 241101 to 241108 and read the reply. A qa built from a
 * local FilterWord keeps that word and answers incoming requests through apply. b sends its
 * argument wrapped in the local-word form, so the other side can later call back into that word.
 */
package com.bytedance.sdk.openadsdk.m.fx.fx;

import android.util.SparseArray;
import com.bytedance.sdk.openadsdk.ad.bridge.BridgeFunction;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import app.util.SparseArrayFiller;

public final class qa implements FilterWord, Function {

    /**
     * Set only by the FilterWord constructor; while it is null, apply answers every request with
     * null.
     */
    private FilterWord wrapped;
    private final Function<SparseArray<Object>, Object> dispatcher;
    public qa(FilterWord raw) {
        this.wrapped = raw;
        this.dispatcher = gs.e;
    }
    public qa( Function<SparseArray<Object>, Object> handler) {
        this.dispatcher = handler == null ? gs.e : handler;
    }

    @Override
    public List<FilterWord> a() {
        SparseArray<Object> params = new SparseArray<>(1);
        SparseArrayFiller.fillSparseArray(241108, params, -99999987, -99999985, List.class);

        // The reply is cast straight to List and null becomes an empty list; each element is then
        // wrapped in a new handler-built qa, so two bridge objects yield two proxies in the same
        // order.
        Object result = this.dispatcher.apply(params);
        List options = (List)result;
        if (options == null) {
            options = new ArrayList(0);
        }

        List<FilterWord> filterWords = new ArrayList<>();
        if (!options.isEmpty()) {
            Iterator iterator = options.iterator();

            while(iterator.hasNext()) {
                Object obj = iterator.next();
                filterWords.add(new qa(BridgeFunction.toFunction(obj)));
            }
        }

        return filterWords;
    }

    // Serves calls coming back from the bridge against the wrapped word.
    @Override
    public Object apply(Object o) {
        SparseArray params = (SparseArray)o;
        if (this.wrapped != null) {
            ValueSet values = gs.k(params).m();
            // For example, params whose -99999987 entry is 241104 return wrapped.getName(), while
            // 241101 and 241102 break out of the switch and reach the final return null.
            switch(values.j(-99999987)) {
                case 241101:
                    // An incoming word arrives as a bridge object and is wrapped in a
                    // handler-built qa before the local word receives it.
                    Object option = values.h(0, Object.class);
                    qa wordProxy = new qa(BridgeFunction.toFunction(option));
                    this.wrapped.b(wordProxy);
                    break;
                case 241102:
                    boolean selected = values.e(0);
                    this.wrapped.c(selected);
                    break;
                case 241103:
                    return this.wrapped.getId();
                case 241104:
                    return this.wrapped.getName();
                case 241105:
                    return this.wrapped.d();
                case 241106:
                    return this.wrapped.e();
                case 241107:
                    return this.wrapped.isValid();
                case 241108:
                    // The local word's own list is returned as it stands, without wrapping its
                    // elements.
                    return this.wrapped.a();
            }
        }

        // Reached for the two void actions, for unknown codes, and whenever no word is wrapped.
        return null;
    }

    @Override
    public void b(FilterWord filterWord) {

        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 241101);
        params.put(-99999985, Void.class);
        // The argument is wrapped in the local-word form so that requests made against it later
        // are served by that instance's apply.
        params.put(0, new qa(filterWord));

        this.dispatcher.apply(params);
    }

    @Override
    public void c(boolean isSelected) {
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(-99999987, 241102);
        params.put(-99999985, Void.class);
        // The boolean is autoboxed into slot 0, where case 241102 of apply reads it back at key 0.
        params.put(0, isSelected);

        this.dispatcher.apply(params);
    }

    @Override
    public boolean d() {

        SparseArray<Object> params = new SparseArray<>(1);
        params.put(-99999987, 241105);
        // d, e and isValid each ask for boolean.class and unbox the reply through a Boolean cast.
        params.put(-99999985, boolean.class);

        Object result = this.dispatcher.apply(params);
        return (Boolean) result;
    }

    @Override
    public boolean e() {
        SparseArray<Object> params = new SparseArray<>(1);
        params.put(-99999987, 241106);
        params.put(-99999985, boolean.class);

        Object result = this.dispatcher.apply(params);
        return (Boolean) result;
    }

    @Override
    public String getId() {

        SparseArray<Object> params = new SparseArray<>(1);
        SparseArrayFiller.fillSparseArray(241103, params, -99999987, -99999985, String.class);

        Object result = this.dispatcher.apply(params);
        return (String) result;
    }

    @Override
    public String getName() {

        SparseArray<Object> params = new SparseArray<>(1);
        SparseArrayFiller.fillSparseArray(241104, params, -99999987, -99999985, String.class);

        Object result = this.dispatcher.apply(params);
        return (String) result;
    }

    @Override
    public boolean isValid() {

        SparseArray<Object> params = new SparseArray<>(1);
        params.put(-99999987, 241107);
        params.put(-99999985, boolean.class);

        Object result = this.dispatcher.apply(params);
        return (Boolean) result;
    }
    
}
