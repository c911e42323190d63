/*
 * Repository that sends MTop requests through FusionBus or PrefetchManager, and database reads and
 * writes through DBManager, each only while the owner's lifecycle is at least CREATED. All network
 * sends share one in-flight slot, mMTopNetTaskMessage: a send returns early while it is set, and
 * RequestCallback clears it on finish, failure or cancel, so a second send is dropped rather than
 * queued. RequestCallback passes each Fusion event on to the inherited onStartCall, onFinishCall,
 * onFailedCall, onCancelCall and onProgressCall hooks, again only while the owner is at least
 * CREATED. onDestroy releases the bus and any pending message.
 */
package com.taobao.trip.fliggyaac.repository;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonservice.evolved.db.DBManager;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.cache.ZenvelixCacheConfig;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.mtop.prefetch.PrefetchManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BaseFusionMessageRepository<Request extends IMTOPDataObject, Response extends IMTOPDataObject> extends BaseRepository<Request, Response, FusionMessage> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Obtained once in the constructor from the static app context and set to null by onDestroy.
     */
    private FusionBus mMTopService;
    /**
     * The in-flight network message: non-null from a send until RequestCallback's onFinish,
     * onFailed or onCancel runs, and any send attempted in between is ignored.
     */
    private MTopNetTaskMessage<Request> mMTopNetTaskMessage;
    /**
     * Database manager shared through getInstance; the database methods do not check the in-flight
     * slot before sending.
     */
    private DBManager mDBManager;

    public BaseFusionMessageRepository(LifecycleOwner owner) {
        super(owner);
        mMTopService = FusionBus.getInstance(StaticContext.c());
        mDBManager = DBManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
        } else {
            // Base teardown runs first; the two references are then dropped so this repository
            // stops holding the bus and any pending request.
            super.onDestroy();
            mMTopService = null;
            mMTopNetTaskMessage = null;
        }
    }

    /**
     * Reads from the database: params become a FusionMessage carrying a RequestCallback, so the
     * result comes back through the same lifecycle-gated hooks as a network response. Lifecycle
     * states rank DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so the check skips the call
     * when the owner is still INITIALIZED or already DESTROYED.
     */
    public void sendDBQueryRequest(HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, params});
        } else if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            FusionMessage message = new FusionMessage();
            message.setParams(params);
            message.setFusionCallBack(new RequestCallback());
            mDBManager.getValue(message);
        }
    }

    /**
     * Writes params to the database with no callback attached, so the caller gets no notice of
     * completion or failure.
     */
    public void sendDBUpdateRequest(HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, params});
        } else if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            FusionMessage message = new FusionMessage();
            message.setParams(params);
            mDBManager.addorUpdateValue(message);
        }
    }

    /**
     * Sends an MTop request for apiParams that expects a response of type clz, copying each entry
     * of params onto the message with setParam; a null params map adds no parameters.
     */
    public void sendRequest(Request apiParams, Class<Response> clz, HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, apiParams, clz, params});
        } else if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            // Example: if the previous send has not yet reached finish, failure or cancel, the
            // slot is still set and this call returns without sending anything.
            if (mMTopNetTaskMessage != null) {
                return;
            }
            mMTopNetTaskMessage = new MTopNetTaskMessage<>(apiParams, clz);
            if (null != params) {
                Set<Map.Entry<String, Object>> entries = params.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    mMTopNetTaskMessage.setParam(entry.getKey(), entry.getValue());
                }
            }
            mMTopNetTaskMessage.setFusionCallBack(new RequestCallback());
            mMTopService.sendMessage(mMTopNetTaskMessage);
        }
    }

    /**
     * Same flow as sendRequest, but the whole String map goes to setDynamicParams in one step
     * instead of being copied entry by entry.
     */
    public void sendRequestWithDynamicParams(Request apiParams, Class<Response> clz, HashMap<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, apiParams, clz, params});
        } else if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            if (mMTopNetTaskMessage != null) {
                return;
            }
            mMTopNetTaskMessage = new MTopNetTaskMessage<>(apiParams, clz);
            if (null != params) {
                mMTopNetTaskMessage.setDynamicParams(params);
            }
            mMTopNetTaskMessage.setFusionCallBack(new RequestCallback());
            mMTopService.sendMessage(mMTopNetTaskMessage);
        }
    }

    /**
     * Builds the request the same way as sendRequest but posts it to PrefetchManager instead of
     * FusionBus; it still takes the in-flight slot, so other sends are dropped until
     * RequestCallback reports an outcome for it.
     */
    public void sentPrefetch(Request apiParams, Class<Response> clz, HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, apiParams, clz, params});
        } else if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            if (mMTopNetTaskMessage != null) {
                return;
            }
            mMTopNetTaskMessage = new MTopNetTaskMessage<>(apiParams, clz);
            if (params != null) {
                Set<Map.Entry<String, Object>> entries = params.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    mMTopNetTaskMessage.setParam(entry.getKey(), entry.getValue());
                }
            }
            mMTopNetTaskMessage.setFusionCallBack(new RequestCallback());
            PrefetchManager.getInstance().postMessageRef(mMTopNetTaskMessage);
        }
    }

    @Override
    protected void onFailedCall(FusionMessage fusion) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, fusion});
        } else {
            // The Fusion message itself becomes the failed data and its error description becomes
            // the message.
            mResultResource.failed(fusion, fusion.getErrorDesp());
        }
    }

    /**
     * Variant of sendRequest that also sets the given cache config on the message before it is
     * sent.
     */
    public void sendRequest(Request apiParams, Class<Response> clz, HashMap<String, Object> params, ZenvelixCacheConfig zenvelixCacheConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, apiParams, clz, params, zenvelixCacheConfig});
        } else if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            if (mMTopNetTaskMessage != null) {
                return;
            }
            mMTopNetTaskMessage = new MTopNetTaskMessage<>(apiParams, clz);
            if (null != params) {
                Set<Map.Entry<String, Object>> entries = params.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    mMTopNetTaskMessage.setParam(entry.getKey(), entry.getValue());
                }
            }
            mMTopNetTaskMessage.setZenvelixCacheConfig(zenvelixCacheConfig);
            mMTopNetTaskMessage.setFusionCallBack(new RequestCallback());
            mMTopService.sendMessage(mMTopNetTaskMessage);
        }
    }

    /**
     * Inner class, so each callback reaches the enclosing repository's slot and hooks; the hooks
     * run only while the owner is at least CREATED, but the slot is cleared whatever the lifecycle
     * state.
     */
    public class RequestCallback extends FusionCallBack {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onStart() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                // The superclass handler runs before the lifecycle check, so it is called even
                // when the repository hook is skipped.
                super.onStart();
                if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    onStartCall();
                }
            }
        }

        @Override
        public void onFinish(FusionMessage fusion) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, fusion});
            } else {
                super.onFinish(fusion);
                // Cleared before the lifecycle check, so a new send is accepted even when this
                // result is not delivered to the hook.
                mMTopNetTaskMessage = null;
                if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    onFinishCall(fusion);
                }
            }
        }

        @Override
        public void onFailed(FusionMessage fusion) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, fusion});
            } else {
                super.onProgress(fusion);
                // A failure frees the slot the same way a finish does.
                mMTopNetTaskMessage = null;
                if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    onFailedCall(fusion);
                }
            }
        }

        @Override
        public void onCancel() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this});
            } else {
                super.onCancel();
                // A cancel also frees the slot, so a new request can be sent afterwards.
                mMTopNetTaskMessage = null;
                if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    onCancelCall();
                }
            }
        }

        @Override
        public void onProgress(FusionMessage fusion) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, fusion});
            } else {
                // Progress leaves the slot set, since the request has not yet ended.
                super.onProgress(fusion);
                if (mLifecycle.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    onProgressCall(fusion);
                }
            }
        }
    }
}
