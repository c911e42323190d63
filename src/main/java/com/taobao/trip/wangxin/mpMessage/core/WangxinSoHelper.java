/*
 * Holds a fixed list of six native libraries, each with an armeabi-v7a entry and an arm64-v8a
 * entry made of a checksum and a zip download URL, plus a remote-loader listener. The listener
 * logs each finished download by name. It hands load-completion events to the static hook and
 * throws NullPointerException when the hook does not support key 1. soCount records the list size
 * at class initialisation, next to an AtomicInteger counter that starts at zero.
 */
package com.taobao.trip.wangxin.mpMessage.core;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.zenvelix.android.so.fremoter.SoObject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.so.fremoter.RemoteObject;
import com.zenvelix.android.so.fremoter.listener.RemoterListenerAdapter;
import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;
import app.util.StringAppendLogger;
import app.util.StringBuilderFactory2;

public class WangxinSoHelper {

    private static transient ISurgeon $surgeonFlag;
    private final AtomicInteger counter = new AtomicInteger(0);
    /**
     * Arrays.asList gives a fixed-size list, so entries cannot be added or removed later. Each
     * entry names the library file, and its two add calls register the per-ABI checksum and
     * archive.
     */
    private static final List<SoObject> soObjects = Arrays.asList(new SoObject[] {
            new SoObject().name("libaim.so")
                    .addArmeabi_v7a("9d058c9c2d7d8953bca363396aa19deb", "https://cdn.download.example/so/qgisjlwak6l7.zip")
                    .addArm64_v8a("f5be59b4759f68b7dc9de04caf9b970c", "https://cdn.download.example/so/1ynzk3cx9133.zip"),
            new SoObject().name("libmessagesdkwrapper.so")
                    .addArmeabi_v7a("96d45ca1cfda9a32bc3e9a2df99713b1", "https://cdn.download.example/so/ay2hkwh82vo0.zip")
                    .addArm64_v8a("d5596d3024144d90d1d2015209256e8f", "https://cdn.download.example/so/2x4az4q5ihmi.zip"),
            new SoObject().name("libFTSEngine.so")
                    .addArmeabi_v7a("aa7c483c93a3e4808b1f45b1bad9971b", "https://cdn.download.example/so/oj6pfwiwv60u.zip")
                    .addArm64_v8a("e95310139c82470e547b3a5d4b0a60c6", "https://cdn.download.example/so/nnncfwui0641.zip"),
            new SoObject().name("libprglite.3.0.so")
                    .addArmeabi_v7a("b8dd5cbbbe0ce701adc38d30aa726d87", "https://cdn.download.example/so/yt7xyrj4mso0.zip")
                    .addArm64_v8a("ad90c8ab7b278551050543c617732b5b", "https://cdn.download.example/so/bst7wsyo5v7g.zip"),
            new SoObject().name("libsqlite-jni.so")
                    .addArmeabi_v7a("21dc1d90865876b00393f4bb2778696d", "https://cdn.download.example/so/ty98yalf3up7.zip")
                    .addArm64_v8a("6e9d06a37528c3e8941264eeb48d5cf8", "https://cdn.download.example/so/z2q21opj964a.zip"),
            new SoObject().name("libwalle_base.so")
                    .addArmeabi_v7a("09a3174ead8bac19ae0ebf9844930867", "https://cdn.download.example/so/gujxrhjghggc.zip")
                    .addArm64_v8a("6e072200f5a76e76b97d7b63d97601d7", "https://cdn.download.example/so/h35opyumtrfw.zip")
    });

    /**
     * Computed once from the list, so it is 6.
     */
    private static final int soCount = soObjects.size();

    public static interface IOnSoFinishListener {
    }

    /**
     * The static initializer builds one helper when this holder class is first initialised; the
     * object is not stored in any field.
     */
    private static class SingletonHolder {
        static {
            new WangxinSoHelper();
        }
    }

    private static class SoRemoteListener extends RemoterListenerAdapter {

        private static transient ISurgeon $surgeonFlag;

        /**
         * Logs "onDownloadDone: " followed by the object's name under the tag WangxinSoHelper_TAG
         * through the UniApi logger.
         */
        public void onDownloadDone(RemoteObject remoteObject) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, remoteObject});
            } else {
                Logger logger = UniApi.c();
                StringAppendLogger.logWithPrefix(StringBuilderFactory2.newBuilder("onDownloadDone: "), remoteObject.name, logger, "WangxinSoHelper_TAG");
            }

        }

        /**
         * Only a hook that supports key 1 handles this event; otherwise the method always throws.
         */
        public void onLoadDone(byte[] remoteObject) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                // No helper instance is attached, so its load counter cannot be reached.
                throw new NullPointerException();
            } else {
                surgeon.surgeon$dispatch("1", new Object[]{this, remoteObject});
            }
        }
    }
}
