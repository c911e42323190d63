/*
 * Completion dialog whose nested handlers each first check the static $surgeonFlag of their own
 * class. When the flag supports the key, a handler passes its receiver and arguments to
 * surgeon$dispatch and returns. The handlers are two plain click hooks, a certificate-fix click
 * listener, a runnable that gets the page launcher, and a network callback. The callback reads a
 * PassengerCertFixInfoNet response and branches on its flag.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.app.Dialog;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.net.PassengerCertFixInfoNet;

import java.util.HashMap;
import java.util.Objects;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

public class ZenvelixBuyCompletionDialog extends Dialog {
    protected ZenvelixBuyCompletionDialog() {
        super(null);
    }

    /**
     * Click hook that dispatches under key "1" when supported.
     */
    private static class ClickHook implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
            } else {
                throw null;
            }
        }
    }

    /**
     * Second click hook that dispatches under key "1" when supported, like ClickHook.
     */
    private static class SecondClickHook implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
            } else {
                throw null;
            }
        }
    }

    /**
     * Click listener for the certificate-fix action. It owns the nested runnable and network
     * callback, which both refer back to it through clickListener.
     */
    private static class CertFixClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            new HashMap<>();
            Objects.requireNonNull(null);
            throw null;
        }

        /**
         * Runnable that first offers its run to dispatch key "1", and otherwise fetches the page
         * launcher from UniApi.
         */
        private static class OpenPageRunnable implements Runnable {
            private static transient ISurgeon $surgeonFlag;
            CertFixClickListener clickListener;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                UniApi.getPageLauncher();
                Objects.requireNonNull(this.clickListener);
                Objects.requireNonNull(null);
                throw null;
            }
        }

        /**
         * Network callback for the certificate-fix request. It uses keys "1" to "4" for onStart,
         * onFinish, onFailed and onCancel.
         */
        private static class CertFixInfoCallBack extends FusionCallBack {
            private static transient ISurgeon $surgeonFlag;
            CertFixClickListener clickListener;

            @Override
            public void onStart() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                } else {
                    super.onStart();
                }
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                PassengerCertFixInfoNet.Module data = ((PassengerCertFixInfoNet.Response) fusionMessage.getResponseData()).getData();
                if (data.getFlag().equals("1") || data.getFlag().equals("2")) {
                    Objects.requireNonNull(this.clickListener);
                    throw null;
                } else {
                    Objects.requireNonNull(this.clickListener);
                    throw null;
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                Objects.requireNonNull(this.clickListener);
                throw null;
            }

            @Override
            public void onCancel() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this});
                } else {
                    super.onCancel();
                }
            }
        }
    }
}
