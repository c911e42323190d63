// Stand-in for the on-device OCR engine, which is not here: no picture is read, so each "ocr" message fails.
package com.taobao.trip.commonbusiness.ui.ocr;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;

/**
 * Reads the texts of the "cutedBitmap" param; LocalOcrManager takes a {"texts":[...]} answer. With no
 * engine, the message fails and the manager is ready for the next picture.
 */
public class LocalOcrActor extends FusionActor {

    @Override
    public boolean processFusionMessage(FusionMessage message) {
        message.setError(2, "OCR_ENGINE_UNAVAILABLE", "no on-device OCR engine");
        return false;
    }
}
