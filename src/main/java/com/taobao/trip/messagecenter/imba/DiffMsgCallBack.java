/*
 * DiffUtil callback for two lists of BaseImbaItem, used to update a RecyclerView adapter with only
 * the changed rows. Rows match when their getMessageUnicode keys are equal. Matched rows count as
 * unchanged only if their getMessageStyle strings and the items themselves are both equal. A null
 * list counts as empty.
 */
package com.taobao.trip.messagecenter.imba;

import androidx.recyclerview.widget.DiffUtil;

import com.taobao.trip.messagecenter.imba.model.BaseImbaItem;

import java.util.List;

public class DiffMsgCallBack extends DiffUtil.Callback {
    private List<BaseImbaItem> mOldDatas,mNewDatas;

    public DiffMsgCallBack(List<BaseImbaItem> mOldDatas, List<BaseImbaItem> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    //老数据集size
    @Override
    public int getOldListSize() {
        return mOldDatas!=null?mOldDatas.size():0;
    }

    //新数据集size
    @Override
    public int getNewListSize() {
        // A null new list gives 0, so every old row is reported as removed.
        return mNewDatas!=null?mNewDatas.size():0;
    }

    //比较item数据是否一致 areItemsTheSame 是否是同一个item，
    // 比如唯一标识 id,如果是同一个item，那肯定要比较两个item的内容是否发生了变化
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if(mOldDatas == null || mNewDatas == null){
            return false;
        }
        BaseImbaItem oldData = mOldDatas.get(oldItemPosition);
        BaseImbaItem newData = mNewDatas.get(newItemPosition);

        String oldKey = oldData.getMessageUnicode();
        String newKey = newData.getMessageUnicode();

        return oldKey.equals(newKey);
    }

    // areContentsTheSame 当第一个方法返回true,比较两个Item的内容是否一致，去刷新item
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if(mOldDatas == null || mNewDatas == null){
            return false;
        }

        BaseImbaItem oldData = mOldDatas.get(oldItemPosition);
        BaseImbaItem newData = mNewDatas.get(newItemPosition);

        // Style is checked before equals, so a row with the same key but style "a" changed to "b"
        // returns false without calling equals.
        String oldKey = oldData.getMessageStyle();
        String newKey = newData.getMessageStyle();

        if(!oldKey.equals(newKey)){
            return false;
        }

        if(!oldData.equals(newData)){
            return false;
        }

        return true;
    }

}
