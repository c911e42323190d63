/*
 * DiffUtil callback that compares two ConversationItem lists so a RecyclerView adapter can apply
 * only the changes. Identity comes from getMessageUnicode, and content comes from
 * ConversationItem.equals, which DiffUtil consults only for pairs already judged to be the same
 * item. A null list counts as empty.
 */
package com.taobao.trip.messagecenter.imba;

import androidx.recyclerview.widget.DiffUtil;

import com.taobao.trip.messagecenter.imba.model.ConversationItem;

import java.util.List;

public class DiffConversationCallBack extends DiffUtil.Callback {
    private List<ConversationItem> mOldDatas,mNewDatas;

    public DiffConversationCallBack(List<ConversationItem> mOldDatas, List<ConversationItem> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    //老数据集size
    @Override
    public int getOldListSize() {
        // A null list gives 0, so an old list of 3 diffed against a null new list reports 3
        // removals.
        return mOldDatas!=null?mOldDatas.size():0;
    }

    //新数据集size
    @Override
    public int getNewListSize() {
        return mNewDatas!=null?mNewDatas.size():0;
    }

    //比较item数据是否一致 areItemsTheSame 是否是同一个item，
    // 比如唯一标识 id,如果是同一个item，那肯定要比较两个item的内容是否发生了变化
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // If either list is null, no pair can match.
        if(mOldDatas == null || mNewDatas == null){
            return false;
        }
        ConversationItem oldData = mOldDatas.get(oldItemPosition);
        ConversationItem newData = mNewDatas.get(newItemPosition);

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

        ConversationItem oldData = mOldDatas.get(oldItemPosition);
        ConversationItem newData = mNewDatas.get(newItemPosition);
        // Any difference that equals finds reports a change, so DiffUtil rebinds that row.
        if(!oldData.equals(newData)){
            return false;
        }
        return true;
    }

}
