/*
 * Creates a MessageBoxPresenter and gives it a listener that only records the map passed to
 * onUpdateMap. It then calls loadAllMessage while LocalGateway answers the category request with a
 * single main category. The test waits for the map and expects its common entry to hold exactly
 * one model. The finally block clears the listener whether the test passes or fails.
 */
package com.taobao.trip.messagecenter.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.trip.messagecenter.LocalGateway;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The message box loads every message source that its load types name. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxPresenterTest {

    @Test
    public void loadAllMessageLoadsTheCategories() throws Exception {
        // AtomicReference carries the map from the callback, which may run on another thread, to
        // the test thread where await polls it.
        AtomicReference<Map<String, List<BaseMessageModel>>> loaded = new AtomicReference<>();
        MessageBoxPresenter box = new MessageBoxPresenter();
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.msgbox.getNewMsgBoxCategory",
                "{\"result\":{\"newMsgBoxCommonInfo\":{\"commonDownItemList\":[{\"name\":\"交易物流\",\"bizTypes\":[\"trade\"],"
                        + "\"lastMessageShowInfo\":\"您的订单已发货\",\"lastMessageTime\":\"" + System.currentTimeMillis() + "\"}]}}}")) {
            box.init(new MessageBoxPresenter.IMessageListener() {
                public void onReload() { }
                public void onUpdate(List<BaseMessageModel> list) { }
                public void onUpdateMap(Map<String, List<BaseMessageModel>> map) { loaded.set(map); }
                public void onGetFailed() { }
                public void notifyNewMessageUpdate() { }
                public void onDeleteSuccess(List<String> uniques) { }
                public void onMarkAllMessage() { }
            });
            box.loadAllMessage();

            assertTrue(LocalGateway.await(() -> loaded.get() != null));
            // One category in commonDownItemList gives one model under the common key.
            assertEquals(1, loaded.get().get("common").size());
        } finally {
            // The presenters are shared through LoadFactory: hand them back without this listener.
            box.init(null);
        }
    }
}
