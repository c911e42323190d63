package com.taobao.trip.messagecenter.home.fragment;

import com.taobao.trip.messagecenter.common.dialog.MenuType;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;

import java.util.List;
import java.util.Map;

/**
 * A page of the message center home (messages, or dynamic messages): it shows the rows its host
 * hands it and reports the user's actions back through the host's callback.
 */
public interface IMessageFragment {

    /**
     * What a page asks its host to do.
     */
    interface IPageTrackCallback {
        void onDataLoad();

        void onAlpha(float alpha);

        void clearZenvelixMessage(int type);

        void deleteMessage(BaseMessageModel message);

        Map<MenuType, String> getMessageMenu(BaseMessageModel message);

        void openMessageSetting(BaseMessageModel message);

        void openPage(BaseMessageModel message);

        void setMessageDisturb(BaseMessageModel message);
    }

    void setPageCallBack(IPageTrackCallback callBack);

    void onUpdate(List<BaseMessageModel> list);

    void clearAllMessage();

    void showDynamicMessageTip();

    void onTabReselected();

    void onLoginSuccess(int pageId);

    void onLogoutSuccess(int pageId);

   String getPageName();

   String getPageSpmCnt();
}
