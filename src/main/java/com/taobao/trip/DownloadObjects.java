/*
 * Registers two native libraries with FRemoter as pre-load shared objects, each with per-ABI
 * entries and autoload turned on. registerPreSos is the entry point: an AtomicBoolean lets only
 * the first call run downloadObjects and then afterDownloadObjects on the singleton kept in
 * Holder. Each method first hands the call to the surgeon hook when it supports that method's key.
 */
package com.taobao.trip;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.so.fremoter.FRemoter;
import com.zenvelix.android.so.fremoter.SoObject;

import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadObjects {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Starts true, and the first getAndSet(false) flips it, so registration can happen at most
     * once per process.
     */
    private static final AtomicBoolean pendingInit = new java.util.concurrent.atomic.AtomicBoolean(true);

    /**
     * init object.
     */
    public static final void registerPreSos(Context context) {
        // When the hook takes the call, the flag is not consumed, so a later unhooked call can
        // still register.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{context});
            return;
        }
        // getAndSet is atomic, so among concurrent callers exactly one sees true and the rest
        // return without registering.
        if (pendingInit.getAndSet(false)) {
            // The first access to Holder.instance creates the singleton, through lazy class
            // initialization.
            Holder.instance.downloadObjects(context);
            Holder.instance.afterDownloadObjects(context);
        }
    }

    /**
     * Holder.
     */
    private static final class Holder {
        /**
         * static instance.
         */
        private static final DownloadObjects instance = new DownloadObjects();
    }

    /**
     * coinstruct method.
     */
    private DownloadObjects() {
    }

    /**
     * download objects.
     *
     * @param context context
     */
    private void downloadObjects(Context context) {
        final DownloadObjects obj = this;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{obj, context});
            return;
        }
        // armeabi and armeabi-v7a share one hex string and one archive URL, while arm64-v8a has
        // its own; each entry pairs a 32-character hex string with a zip URL.
        SoObject libclientSo = new SoObject()
                .name("libclient.so")
                .addArmeabi("7c1eb874f6ef473a36184b2b70db8119", "https://assets.example/os/bmw-prod/47bb5030-ff57-439a-99ae-18d34466c5be.zip")
                .addArmeabi_v7a("7c1eb874f6ef473a36184b2b70db8119", "https://assets.example/os/bmw-prod/47bb5030-ff57-439a-99ae-18d34466c5be.zip")
                .addArm64_v8a("425555f131b0bd7c208a328e372ee937", "https://assets.example/os/bmw-prod/55519e82-fdee-45db-870c-cf79a2905f72.zip");
        // Autoload is set before addPreSo, so FRemoter receives the object already configured.
        libclientSo.autoload = true;
        FRemoter.getInstance().addPreSo(libclientSo);

        // This library has no armeabi entry, only armeabi-v7a and arm64-v8a.
        SoObject jscSo = new SoObject().name("libJavaScriptCore.so")
                .addArmeabi_v7a("535b82ff062fb898084c3fa5cdb67276", "https://files.example/freedom/36232/compress/v7a_0_31_0_23_libJavaScriptCore.zip")
                .addArm64_v8a("0acf1bae557965135ecab91915d22646", "https://files.example/freedom/36232/compress/v8a_0_31_0_23_libJavaScriptCore.zip");
        jscSo.autoload = true;
        FRemoter.getInstance().addPreSo(jscSo);
    }

    /**
     * Runs after the objects are registered; does nothing unless dispatched by a patch.
     *
     * @param context context
     */
    private void afterDownloadObjects(Context context) {
        // Only the hook can give this step behavior; without it the call returns having done
        // nothing.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
        }
    }
}
