/*
 * Registers an LTE mobile network with cellular transport as the active network on the shadowed
 * connectivity service. It then checks that the reported network type is "4g".
 */
package mivevan.android.appcompat.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network generation that pages and the tracker read for the active network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvironUtilsTest {

    @Test
    public void cellularNetworkIsNamedByItsRadioGeneration() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the call so the utility has an application context to use.
        StaticContext.setApplication(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow already exposes an active network; its handle is reused so the info and
        // capabilities below attach to it.
        Network network = cm.getActiveNetwork();
        // A connected mobile network whose subtype is LTE, the radio type the "4g" answer comes
        // from.
        shadowOf(cm).addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Cellular transport marks the network as mobile rather than Wi-Fi in its capabilities.
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(network, capabilities);

        assertEquals("4g", EnvironUtils.getNetworkType());
    }
}
