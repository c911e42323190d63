/*
 * Adapts a list of suggestion items for a city picker, optionally cutting it short and ending it
 * with a "more" row. setDatas stores the list and refreshes the wrapped adapter. getItemCount and
 * getType both use isMoreTagShown to decide whether the extra row exists and where it sits. Every
 * method first asks InstrumentAPI whether its key is supported; if so, the call goes to
 * surgeon$dispatch and the local body is skipped.
 */
package com.taobao.trip.commonbusiness.cityselect.ui.adapter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.cityselect.data.net.CSSuggestItemData;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class CSSuggestAdapter extends CSBaseAdapter<CSSuggestItemData> {

    private static transient ISurgeon $surgeonFlag;
    private int mMaxNum = -1;
    private String mMoreText;
    private int mFirstMaxNum = -1;
    private List<CSSuggestItemData> dataList;

    /**
     * The tag shows only when a positive first limit is set and the list is longer than it. With
     * the default of -1 it never shows, so the full list is used.
     */
    private boolean isMoreTagShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Boolean) surgeon.surgeon$dispatch("10", new Object[]{this})).booleanValue();
        }
        return getFirstMaxNum() > 0 && this.dataList != null && getFirstMaxNum() < this.dataList.size();
    }

    @Override
    public List<CSSuggestItemData> getDataList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (List) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return this.dataList;
    }

    public int getFirstMaxNum() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Integer) surgeon.surgeon$dispatch("6", new Object[]{this})).intValue();
        }
        return this.mFirstMaxNum;
    }

    /**
     * Counts maxNum rows plus one "more" row once the tag shows. For example, with firstMaxNum 3,
     * maxNum 3 and 10 items, the count is 4. Otherwise it is the list size, or 0 for a null list.
     */
    @Override
    public int getItemCount() {
        int count;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Integer) surgeon.surgeon$dispatch("9", new Object[]{this})).intValue();
        }
        if (this.dataList != null) {
            count = this.dataList.size();
        } else {
            count = 0;
        }
        if (isMoreTagShown()) {
            return getMaxNum() + 1;
        }
        return count;
    }

    public int getMaxNum() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
        }
        return this.mMaxNum;
    }

    public String getMoreText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.mMoreText;
    }

    /**
     * The row at index maxNum is the "more" tag and all other rows are plain suggestions. In the
     * 3/3/10 example, positions 0 to 2 give "defSuggest" and position 3 gives "listMoreTag".
     */
    @Override
    public String getType(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(i)});
        } else if (!isMoreTagShown() || i != getMaxNum()) {
            return "defSuggest";
        } else {
            return "listMoreTag";
        }
    }

    /**
     * Only this setter refreshes the view. Values from setMaxNum, setFirstMaxNum and setMoreText
     * take effect on the next refresh, so set them before calling this.
     */
    public void setDatas(List<CSSuggestItemData> dataList) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            this.dataList = dataList;
            getRealAdapter().notifyDataSetChanged();
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, dataList});
    }

    public void setFirstMaxNum(int firstMaxNum) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(firstMaxNum)});
            return;
        }
        this.mFirstMaxNum = firstMaxNum;
    }

    public void setMaxNum(int maxNum) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(maxNum)});
            return;
        }
        this.mMaxNum = maxNum;
    }

    public void setMoreText(String moreText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, moreText});
            return;
        }
        this.mMoreText = moreText;
    }

    /**
     * A Throwable from the holder's bind is logged under "CitySelect" rather than thrown, so a row
     * that fails to bind does not stop the list from binding.
     */
    @Override
    public void onBindViewHolder(CSBaseAdapter<CSSuggestItemData>.CSViewHolder holder, int i, CSSuggestItemData data) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "12")) {
            try {
                holder.onBindData(data, i);
            } catch (Throwable e) {
                UniApi.c().w("CitySelect", e);
            }
        } else {
            surgeon.surgeon$dispatch("12", new Object[]{this, holder, Integer.valueOf(i), data});
        }
    }
}
