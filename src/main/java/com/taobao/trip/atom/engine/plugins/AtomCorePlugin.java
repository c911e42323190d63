/*
 * Answers a "getInfo" request by building a JSON object of device details and handing it to the
 * response listener. The details are an IPv4 address, the model, a fixed "Android" label, the
 * release string, the "bluetooth_name" secure setting and a value from UTUtdid. dispatch first
 * checks the static ISurgeon hook; when InstrumentAPI reports support for its key, the call goes
 * to surgeon$dispatch and the body is skipped. Any other method name, or a null listener, produces
 * no response.
 */
package com.taobao.trip.atom.engine.plugins;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.trip.atom.engine.AtomEngine;
import com.taobao.trip.atom.engine.AtomPlugin;
import com.taobao.trip.atom.engine.net.AtomSocket;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class AtomCorePlugin extends AtomPlugin {
    /**
     * Static hook shared by every instance; each check copies it to a local first, so the support
     * test and the dispatch use the same reference.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The plugin is identified only by the name given here, passed to the inherited setName.
     */
    public AtomCorePlugin(String name) {
        setName(name);
    }

    @Override
    public void dispatch(String method, Object object, AtomPlugin.ResponseListener rl) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, method, object, rl});
            return;
        }
        // The method name matches ignoring case, so "GETINFO" also works; with a null rl nothing
        // is built at all.
        if ("getInfo".equalsIgnoreCase(method)&&rl!=null){
            JSONObject jsonObject = new JSONObject();
            // Stays empty when no interface qualifies; the "ipAddress" key is put either way.
            String ipAddress="";
            ISurgeon ipSurgeon = $surgeonFlag;
            // Key "3" can replace just the address lookup; the rest of the JSON is still built
            // here.
            if (InstrumentAPI.support(ipSurgeon, "3")) {
                ipAddress = (String) ipSurgeon.surgeon$dispatch("3", new Object[]{this});
            } else {
                try {
                    // Prefer an address starting with "30.", otherwise take the first non-loopback IPv4 address
                    search:
                    {
                        // The labeled block lets break search leave both nested loops of either
                        // pass at once, so the second pass runs only when the first found nothing.
                        for (Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces(); networkInterfaceEnumeration.hasMoreElements(); ) {
                            NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                            for (Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses(); inetAddressEnumeration.hasMoreElements(); ) {
                                InetAddress inetAddress = inetAddressEnumeration.nextElement();
                                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                    String candidate = inetAddress.getHostAddress().replace("=", "").replace("&", "");
                                    if (!TextUtils.isEmpty(candidate) && candidate.startsWith("30.")) {
                                        ipAddress = candidate;
                                        break search;
                                    }
                                }
                            }
                        }
                        for (Enumeration<NetworkInterface> networkInterfaceEnumeration2 = NetworkInterface.getNetworkInterfaces(); networkInterfaceEnumeration2.hasMoreElements(); ) {
                            NetworkInterface networkInterface2 = networkInterfaceEnumeration2.nextElement();
                            for (Enumeration<InetAddress> inetAddressEnumeration2 = networkInterface2.getInetAddresses(); inetAddressEnumeration2.hasMoreElements(); ) {
                                InetAddress inetAddress2 = inetAddressEnumeration2.nextElement();
                                if (!inetAddress2.isLoopbackAddress() && inetAddress2 instanceof Inet4Address) {
                                    // Unlike the first pass, this one does not check for an empty
                                    // string.
                                    ipAddress = inetAddress2.getHostAddress().replace("=", "").replace("&", "");
                                    break search;
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Each pass assigns ipAddress only just before breaking, so an exception in
                    // either pass leaves it empty.
                    Log.d("cellularIP", "Cellular Collect Error");
                }
            }
            jsonObject.put("ipAddress", ipAddress);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("os", "Android");
            jsonObject.put("systemVersion", Build.VERSION.RELEASE);
            String deviceName = "";
            try {
                // Any failure leaves deviceName empty; a missing setting makes getString return
                // null, which is stored as-is.
                deviceName = Settings.Secure.getString(AtomEngine.getInstance().getApplication().getContentResolver(), "bluetooth_name");

            } catch (Throwable E) {
            }
            jsonObject.put("deviceName", deviceName);
            // This call is not wrapped in a try, so a throw here ends dispatch before respond. rl
            // must really be an AtomSocket.Callback, or the cast below throws ClassCastException.
            jsonObject.put("utdid", UTUtdid.i(AtomEngine.getInstance().getApplication()).g());

            ((AtomSocket.Callback) rl).respond(jsonObject);
        }
    }
}
