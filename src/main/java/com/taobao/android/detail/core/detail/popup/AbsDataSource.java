/*
 * Holds three ordered lists of items for a popup: header, body and footer. Each setter replaces
 * its list's contents, and getAllList joins the three in that order. Setters ignore null or empty
 * input, so a section cannot be emptied through them. The getters return the live backing lists
 * rather than copies.
 */
package com.taobao.android.detail.core.detail.popup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首删存放 数据
 */
public class AbsDataSource<T> {
    private List<T> mHeaderList = new ArrayList<>();
    private List<T> mBodyList = new ArrayList<>();
    private List<T> mFooterList = new ArrayList<>();

    /**
     * 获取 三级 列表
     */
    public List<T> getAllList() {
        // A new list is built on every call, so changing the result never touches the sections;
        // e.g. header [a], body [b, c] and footer [] give [a, b, c].
        List<T> list = new ArrayList<>();
        list.addAll(mHeaderList);
        list.addAll(mBodyList);
        list.addAll(mFooterList);
        return list;
    }

    public List<T> getBodyList() {
        return mBodyList;
    }

    public List<T> getFooterList() {
        return mFooterList;
    }

    public List<T> getHeaderList() {
        return mHeaderList;
    }

    public void setBodyList(List<T> bodyList) {
        // Returning early on empty input keeps the previous body, so passing an empty list leaves
        // old items in place.
        if (bodyList == null || bodyList.size() <=0){
            return;
        }
        mBodyList.clear();
        mBodyList.addAll(bodyList);
    }

    public void setFooterList(List<T> footerList) {
        if (footerList == null || footerList.size() <= 0){
            return;
        }
        mFooterList.clear();
        mFooterList.addAll(footerList);
    }

    public void setHeaderList(List<T> headerList) {
        if (headerList == null || headerList.size() <=0) {
            return;
        }
        this.mHeaderList.clear();
        this.mHeaderList.addAll(headerList);
    }
}
