// Stand-in for the messaging SDK (com.taobao.message.datasdk.calucatorcenter.structure): only the members the app calls.
package com.taobao.message.datasdk.calucatorcenter.structure;

import java.util.List;

/** The cached data of a view, each entry under its unique id. */
public abstract class BaseDataStructure<T, K> {
    public abstract void put(String id, T data);

    public abstract T remove(String id);

    public abstract T get(String id);

    /** All entries in the structure's order. */
    public abstract List<T> getAll();

    public abstract void clear();
}
