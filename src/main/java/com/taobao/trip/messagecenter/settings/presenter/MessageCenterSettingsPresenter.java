package com.taobao.trip.messagecenter.settings.presenter;

import com.taobao.trip.messagecenter.settings.model.MessageSwitchModel;

import java.util.List;

/**
 * Loads the message notification switches and changes them for the settings screen.
 */
public interface MessageCenterSettingsPresenter {

    /** The settings screen the presenter reports to. */
    interface MessageCenterSettingsView {
        /** The switches, in groups. */
        void onMessageSettingList(List<List<MessageSwitchModel>> switchList);

        /** The answer could not be used. */
        void onDataError();

        /** The request did not reach the server. */
        void onNetError();
    }

    void loadMessageSettingList();

    /** Turns the switch on or off on the server and keeps the new state in the model. */
    void updateSwitch(MessageSwitchModel model, boolean on);
}
