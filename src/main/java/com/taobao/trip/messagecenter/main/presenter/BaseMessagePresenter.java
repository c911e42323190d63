/*
 * Base for message presenters. Subclasses fetch messages from their own source, while this class
 * keeps the local cache keyed by each model's unique code and decides which incoming models are
 * new or changed. Results go asynchronously to the listener set through setMessageListener.
 * Subclasses run each batch through updateModelList and pass on only what it returns. needRefresh
 * judges a change by the model's equals, so models or subclasses can change what counts as an
 * update.
 */
package com.taobao.trip.messagecenter.main.presenter;

import android.content.Context;

import com.taobao.trip.messagecenter.common.dialog.MenuType;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息的Presenter基类，所有的消息都需要继承此类，负责消息的存储，更新，删除，展示
 */

public abstract class BaseMessagePresenter {

    /**
     * Models currently known, keyed by getUniCode. A later model with the same code overwrites the
     * earlier one.
     */
    protected Map<String, BaseMessageModel> mModelList = new HashMap<>();
    /**
     * Subclasses call this without a null check, so it should be set before any result callback
     * fires.
     */
    public MessageBoxPresenter.IMessageListener mListener;

    /**
     * 设置消息的监听器
     * @param listener 消息监听器
     */

    public void setMessageListener(MessageBoxPresenter.IMessageListener listener) {
        mListener = listener;
    }

    public  void clearAllMessage()
    {
        // Only the local cache is dropped, so the next batch through updateModelList reports every
        // model as new.
        mModelList.clear();

    }

    /**
     * 销毁所有的消息，销毁过程需要取消监听器的监听
     */
    public abstract void destroy();

    /**
     * 消息加载，该接口调用完成后，消息通过IMessageListener异步返回
     */
    public abstract void loadMessage();

    /**
     * 消息重新加载，该接口调用完成后，消息通过IMessageListener异步返回
     */
    public abstract void forceLoadMessage();

    /**
     * 消息全部已读，此后所有的消息均不能显示未读消息
     * @param type 已读的类型
     */
    public abstract void markAllMessageRead(int type);

    /**
     * 点击消息，跳转到相关的页面
     * @param context 调用按钮对应的Activity的Context
     * @param model 消息实体
     */
    public abstract void openPage(Context context, BaseMessageModel model);

    /**
     * 删除消息
     * @param model 消息实体
     */
    public abstract void deleteMessage(BaseMessageModel model);

    /**
     * 设置消息的免打扰功能
     * @param model 消息实体
     * @param isNoDisturb 是否免打扰，true免打扰，false正常
     */
    public abstract void setMessageNoDisturb(BaseMessageModel model, boolean isNoDisturb);

    /**
     * 获取消息长按时的菜单
     * @param model DataModel
     * @return 支持的操作键值对
     */
    public abstract Map<MenuType, String> getMessageMenu(BaseMessageModel model);

    /**
     * 打开消息的设置菜单，用于设置消息的屏蔽
     * @param context 调用按钮对应的Activity的Context
     * @param model 消息实体
     */

    public abstract void openMessageSetting(Context context, BaseMessageModel model);

    /**
     * 是否需要刷新消息
     * @param newModel 新消息
     * @param oldModel 原消息
     * @return 是否需要刷新
     */
    protected boolean needRefresh(BaseMessageModel newModel, BaseMessageModel oldModel) {
        // A missing side always counts as changed.
        if (newModel == null || oldModel == null) {
            return true;
        }

        // Models that equals reports as the same are skipped; any reported difference triggers a
        // refresh.
        if (!newModel.equals(oldModel)) {
            return true;
        }

        return false;
    }

    /**
     * 更新本地消息，如果没有旧消息，则可以增加，有旧消息则需要判断旧消息是否需要更新
     * @param list 消息实体列表
     * @return 需要更新到管理器进行展示的消息
     */
    protected List<BaseMessageModel> updateModelList(List<BaseMessageModel> list) {
        List<BaseMessageModel> refreshList = new ArrayList<>();

        // Example: with cache {c1: X}, a batch [X', Y] where X' equals X returns only [Y]. If X'
        // differs, both are returned and c1 now maps to X'. A code repeated within one batch is
        // compared against the entry stored just before. A null list throws here.
        for (BaseMessageModel model : list) {
            BaseMessageModel old = mModelList.get(model.getUniCode());
            if (old == null) {
                mModelList.put(model.getUniCode(), model);
                refreshList.add(model);
                UniApi.getLogger().d("MCenter", "need add model: " + model.getUniCode());
            } else {
                if (needRefresh(model, old)) {
                    mModelList.put(model.getUniCode(), model);
                    refreshList.add(model);
                    UniApi.getLogger().d("MCenter", "need Refresh model: " + model.getUniCode());

                }
            }
        }

        // Only new or changed models, in batch order. An empty batch gives an empty list, not
        // null.
        return refreshList;
    }

    /**
     * 获取本地保持的消息的数量
     * @return 实际本地保存消息的数量
     */
    public int getMessageModelSize() {
        // Counts distinct unique codes, since duplicates overwrite each other in the map.
        return mModelList.size();
    }

}
