package com.taobao.trip.commonbusiness.ui.ocr;

import mivevan.android.fusion.FusionService;
import mivevan.android.fusion.annotation.Actor;
import mivevan.android.fusion.annotation.Service;

/**
 * The "local_ocr_service" of the FusionBus (manifest meta-data
 * "FusionService.trip.local_ocr_service"), which LocalOcrManager asks to read a cropped picture.
 */
@Service(actorList = @Actor(name = "ocr", value = LocalOcrActor.class))
public class LocalOcrService extends FusionService {
}
