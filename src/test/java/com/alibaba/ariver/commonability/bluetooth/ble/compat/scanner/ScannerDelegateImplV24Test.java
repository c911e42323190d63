/*
 * Runs ScannerDelegateImplV24 against Robolectric's shadow Bluetooth adapter and LE scanner, whose
 * list of registered scan callbacks shows whether the platform scan is running. startScan
 * registers one callback. A stopScan right afterwards does not remove it at once: the removal
 * happens only after enough main-looper time has passed for the scan to reach its minimum length.
 */
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.concurrent.TimeUnit;

/** A scan stopped early keeps running until its minimum time is up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannerDelegateImplV24Test {

    @Test
    public void earlyStopWaitsForTheMinimumScanTime() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Both the state and the enabled flag are set so that the shadow adapter reports itself as
        // on.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        ScannerDelegateImplV24 scanner = new ScannerDelegateImplV24(adapter);
        BluetoothAdapter.LeScanCallback callback = (device, rssi, scanRecord) -> { };
        ShadowBluetoothLeScanner system = shadowOf(adapter.getBluetoothLeScanner());

        assertTrue(scanner.startScan(callback));
        assertEquals(1, system.getScanCallbacks().size());
        scanner.stopScan(callback);
        // Five seconds of main-looper time are not enough, so the callback is still registered.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(1, system.getScanCallbacks().size());
        // After seven seconds in all, the deferred stop has run, so the minimum lies between 5 and
        // 7 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(0, system.getScanCallbacks().size());
    }
}
