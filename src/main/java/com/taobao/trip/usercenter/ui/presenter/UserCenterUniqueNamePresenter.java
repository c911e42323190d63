/*
 * Fetches the current user's unique name, display nickname and secret phone through an MTOP
 * request sent on a FusionBus, and pushes the results into a UniqueNameView. fetchUniqueName
 * builds the request message and unwraps its response to the payload. It then attaches a callback
 * that turns success, failure and cancel into view calls, using empty strings where values are
 * absent. Every view call is wrapped so that an exception thrown by the view is logged and not
 * propagated.
 */
package com.taobao.trip.usercenter.ui.presenter;

import android.text.TextUtils;

import com.taobao.trip.usercenter.ui.net.UserCenterUniqueNameNet;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

public class UserCenterUniqueNamePresenter {

    /**
     * Receives the results. This presenter always passes non-null strings, using "" for absent
     * values.
     */
    public interface UniqueNameView {

        void showNames(String uniqueName, String displayNick);

        void showSecretPhone(String secretPhone);
    }

    public static synchronized void fetchUniqueName(FusionBus fusionBus,
                                                    final UniqueNameView view) {
        // With a null bus nothing is sent and the view receives no call at all.
        if (fusionBus == null) {
            return;
        }

        UserCenterUniqueNameNet.UniqueNameRequest uniqueNameRequest = new UserCenterUniqueNameNet.UniqueNameRequest();
        FusionMessage message = new MTopNetTaskMessage<UserCenterUniqueNameNet.UniqueNameRequest>(
                uniqueNameRequest, UserCenterUniqueNameNet.UniqueNameResponse.class) {
            // Hands back the response's payload instead of the whole envelope; any other response
            // type falls back to the base conversion.
            @Override public Object convertToNeedObject(Object response) {
                if (response instanceof UserCenterUniqueNameNet.UniqueNameResponse) {
                    return ((UserCenterUniqueNameNet.UniqueNameResponse) response).getData();
                } else {
                    return super.convertToNeedObject(response);
                }
            }
        };

        message.setFusionCallBack(new FusionCallBack() {

            // Failure clears both names but leaves whatever secret phone the view already shows.
            @Override public void onFailed(FusionMessage message) {
                super.onFailed(message);
                try {
                    view.showNames("", "");
                } catch (Exception e) {
                    UniApi.getLogger().e("UserCenterUniqueNamePresenter", e);
                }
            }

            @Override public void onFinish(FusionMessage message) {
                super.onFinish(message);
                try {
                    Object data = message.getResponseData();
                    // Any payload other than UniqueNameData, null included, is treated as empty:
                    // both names and the secret phone are reset to "".
                    if (data != null && data instanceof UserCenterUniqueNameNet.UniqueNameData) {
                        UserCenterUniqueNameNet.UniqueNameData uniqueNameData = (UserCenterUniqueNameNet.UniqueNameData) data;
                        // isEmpty covers both null and "", so a null unique name reaches the view
                        // as "".
                        String userNick = TextUtils.isEmpty(uniqueNameData.getUniqueName()) ? ""
                                : uniqueNameData.getUniqueName();
                        String displayNick = TextUtils.isEmpty(uniqueNameData.getDisplayNick()) ? ""
                                : uniqueNameData.getDisplayNick();
                        view.showNames(userNick, displayNick);

                        // The secret phone is always pushed after the names, as "" when missing,
                        // so a stale value is cleared.
                        if (!TextUtils.isEmpty(uniqueNameData.getSecretPhone())) {
                            view.showSecretPhone(uniqueNameData.getSecretPhone());
                        } else {
                            view.showSecretPhone("");
                        }
                    } else {
                        view.showNames("", "");
                        view.showSecretPhone("");
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("UserCenterUniqueNamePresenter", e);
                }
            }

            // Cancel behaves like failure: names are reset and the secret phone is left untouched.
            @Override public void onCancel() {
                super.onCancel();
                try {
                    view.showNames("", "");
                } catch (Exception e) {
                    UniApi.getLogger().e("UserCenterUniqueNamePresenter", e);
                }
            }
        });

        // The method returns right after sending; results reach the view only through the callback
        // above.
        fusionBus.sendMessage(message);

    }

}
