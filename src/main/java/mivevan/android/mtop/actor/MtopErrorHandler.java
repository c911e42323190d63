/*
 * Handles a lapsed session on an mtop call by starting a login and, once it succeeds, resending
 * the request and storing the decoded result on the FusionMessage. sendRequest and sendPostRequest
 * build a builder through MtopCreator and pass it to loginAndRetry. That method registers a login
 * listener and then starts the login. On success the listener calls resendRequest; on error it
 * calls markSsoInvalid. Each method first asks InstrumentAPI whether its flag handles the method's
 * key, and if so it forwards the arguments to surgeon$dispatch and skips its own body.
 */
package mivevan.android.mtop.actor;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.login.LoginListener;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class MtopErrorHandler {
    /**
     * Checked at the top of each static method; each anonymous class below keeps its own separate
     * flag.
     */
    private static transient ISurgeon $surgeonFlag;

    static void resendRequest(MtopBuilder builder, FusionMessage message, boolean newSign) {
        if (!(InstrumentAPI.support($surgeonFlag, "6"))) {
            // Tags the retried call with a resend=true query parameter; this changes the builder
            // that was passed in.
            builder.addHttpQueryParameter("resend", "true");
            // syncRequest blocks until the response arrives, so the resend runs on the shared
            // executor instead of the login callback's thread.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    MtopResponse response = builder.syncRequest();
                    // The request has already finished here; for a cancelled message its result is
                    // just dropped and no response data is set.
                    if (message.isCancel()) {
                        return;
                    }
                    // The sign mode picks the decoding. false uses MtopConvert with the message's
                    // output class, but only for an MTopNetTaskMessage. true decodes the raw bytes
                    // with the response headers. A false flag with any other message type sets
                    // nothing.
                    if (!newSign && message instanceof MTopNetTaskMessage) {
                        MTopNetTaskMessage leoMessage = (MTopNetTaskMessage) message;
                        BaseOutDo baseOutDo = MtopConvert.mtopResponseToOutputDO(response, leoMessage.getOutputClassType());
                        // If conversion gives null, the message keeps whatever response data it
                        // had.
                        if (baseOutDo != null) {
                            message.setResponseData(leoMessage.convertToNeedObject(baseOutDo));
                        }
                    } else if (newSign) {
                        Map<String, List<String>> map = response.getHeaderFields();
                        Object o = MtopNomalSignActor.decodeBytes(response.getBytedata(), StringUtils.fromHeaderFields(map));
                        message.setResponseData(o);
                    }
                }
            });
        } else {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{builder, message, newSign});
        }
    }

    static void markSsoInvalid(FusionMessage message) {
        if (!(InstrumentAPI.support($surgeonFlag, "5"))) {
            // Error code 9 with the same text for both message fields marks the session as
            // unrecoverable after a failed login.
            message.setError(9, "sso invalid", "sso invalid");
        } else {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{message});
        }
    }

    public static void sendPostRequest(Context context, MtopBuilder builder, FusionMessage message, Map<String, String> params) {
        if (!(InstrumentAPI.support($surgeonFlag, "3"))) {
            // Rebuilds the call as a POST from the original builder's request with the given
            // params, then retries it in new-sign mode.
            MtopBuilder retryBuilder = MtopCreator.createBuilder(context, builder.request, message, NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST, params, null);
            loginAndRetry(retryBuilder, message, true);
        } else {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{context, builder, message, params});
        }
    }

    public static void sendRequest(Context context, MtopRequest request, NetTaskMessage message, HashMap<String, String> params) {
        if (!(InstrumentAPI.support($surgeonFlag, "2"))) {
            // Keeps the message's own HTTP type and retries in old-sign mode, so the response is
            // converted through the output class.
            final MtopBuilder builder = MtopCreator.createBuilder(context, request, message, message.getHttpType(), params, null);
            loginAndRetry(builder, message, false);
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{context, request, message, params});
        }
    }

    public static boolean isSessionInvalid(MtopResponse response) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            // Same as response.isSessionInvalid(); the ternary only passes the boolean through.
            return !response.isSessionInvalid() ? false : true;
        } else {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{response});
        }
    }

    private static void loginAndRetry(final MtopBuilder builder, final FusionMessage message, final boolean newSign) {
        if (!(InstrumentAPI.support($surgeonFlag, "4"))) {
            final Login login = UniApi.getLogin();
            // Each callback removes the listener, so one login outcome handles it at most once.
            // onLogin resends first and then unregisters.
            login.addListener(new LoginListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onLogin() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    resendRequest(builder, message, newSign);
                    login.removeListener(this);
                }

                @Override
                public void onError(String errorMsg) {
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, errorMsg});
                        return;
                    }
                    markSsoInvalid(message);
                    login.removeListener(this);
                }

                @Override
                public void onLogout() {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                        return;
                    }
                    login.removeListener(this);
                }
            });
            // The listener is added before login is started, so it is already in place when the
            // login reports its outcome.
            login.login(true);
        } else {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{builder, message, newSign});
        }
    }
}
