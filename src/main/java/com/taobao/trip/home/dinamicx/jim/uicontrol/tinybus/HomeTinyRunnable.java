/*
 * Callback for the home event bus; run receives the posted event's data.
 */
package com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus;

public interface HomeTinyRunnable {
    void run(Object data);
}
