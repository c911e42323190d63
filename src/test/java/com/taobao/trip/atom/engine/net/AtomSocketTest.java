/*
 * Starts the debug server and retries a loopback connection on port 20347 up to 50 times 100 ms
 * apart, giving it about five seconds to begin listening. It then tries each up, non-loopback IPv4
 * address of the machine on the same port and fails if any connection succeeds. The server is
 * stopped in finally, so it is stopped even when an assertion fails.
 */
package com.taobao.trip.atom.engine.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The atom debug server takes connections on this device's own loopback address, and none from the network. */
@RunWith(RobolectricTestRunner.class)
public class AtomSocketTest {

    @Test
    public void serverTakesLoopbackConnectionsOnly() throws Exception {
        AtomSocket server = new AtomSocket();
        server.start();
        try {
            boolean connected = false;
            // The loop ends on the first successful connect, and try-with-resources closes that
            // connection at once.
            for (int i = 0; i < 50 && !connected; i++) {
                try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 20347)) {
                    connected = true;
                } catch (IOException notYet) {
                    Thread.sleep(100);
                }
            }
            assertTrue(connected);
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                    // Down interfaces and IPv6 addresses are skipped, so on a machine with only
                    // loopback this loop checks nothing.
                    if (nic.isUp() && address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        try (Socket socket = new Socket(address, 20347)) {
                            fail("connected through " + address);
                        } catch (IOException refused) {
                            // expected: the server listens on loopback only
                        }
                    }
                }
            }
        } finally {
            server.stop();
        }
    }
}
