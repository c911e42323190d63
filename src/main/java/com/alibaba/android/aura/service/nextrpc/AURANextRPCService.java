/*
 * Exposes NextRPC fetching as an AURA work service that takes AURANextRPCIO input and produces
 * AURAParseIO output. b creates one AURANextRPCProcessor lazily and passes each call to it
 * together with the service's extension manager and user context. onDestroy releases that
 * processor's client.
 */
package com.alibaba.android.aura.service.nextrpc;

import androidx.annotation.NonNull;

import com.alibaba.android.aura.AURAInputData;
import com.alibaba.android.aura.callback.AbsAURASimpleCallback;
import com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCIO;
import com.alibaba.android.aura.datamodel.parse.AURAParseIO;
import com.alibaba.android.aura.service.AURAWorkService;

public final class AURANextRPCService extends AURAWorkService<AURANextRPCIO, AURAParseIO> {

    private AURANextRPCProcessor processor;

    @Override
    public void b(@NonNull AURAInputData<AURANextRPCIO> inputData,
                  @NonNull AbsAURASimpleCallback<AURAParseIO> outputCallback) {
        if (processor == null) {
            processor = new AURANextRPCProcessor();
        }

        processor.execute(getExtensionManager(), getUserContext(), inputData, outputCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (processor != null) {
            processor.release();
        }
    }
}
