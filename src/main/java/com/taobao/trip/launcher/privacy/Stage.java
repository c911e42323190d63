package com.taobao.trip.launcher.privacy;

/**
 * One screen of the privacy dialog. PrivacyStageCenter shows it with onRise, hides it with
 * onFall, and hands it the user's approval, denial or other choice.
 */
public interface Stage {

    void onApproval();

    void onDenial();

    void onOther();

    void onRise();

    void onFall();
}
