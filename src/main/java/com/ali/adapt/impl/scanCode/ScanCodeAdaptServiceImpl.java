package com.ali.adapt.impl.scanCode;

import android.taobao.atlas.runtime.RuntimeVariables;

import com.ali.adapt.api.qrcode.AliScanCodeAdaptService;
import com.ali.adapt.api.qrcode.AliScanCodeRequest;
import com.ali.adapt.api.qrcode.AliScanCodeResultListener;
import com.ali.adapt.api.qrcode.AliScanCodeResultType;
import com.taobao.android.scancode.common.object.ScancodeResult;
import com.taobao.android.scancode.common.util.Scancode;

/**
 * Scans with the application context and maps the scanner's type onto AliScanCodeResultType.
 */
public class ScanCodeAdaptServiceImpl implements AliScanCodeAdaptService {

    @Override
    public void scan(AliScanCodeRequest aliScanCodeRequest, final AliScanCodeResultListener resultListener) {
        Scancode.scan(RuntimeVariables.androidApplication, new Scancode.ScanCallback() {
            @Override
            public void process(ScancodeResult scancodeResult) {
                // The listener is called only when it and the result are both non-null. It is
                // told the scan succeeded only for QR or PRODUCT, with null as the last argument.
                if(resultListener != null && scancodeResult != null){
                    AliScanCodeResultType aliScanCodeResultType;
                    switch(scancodeResult.type){
                        case QR:
                            aliScanCodeResultType = AliScanCodeResultType.QR;
                            break;
                        case PRODUCT:
                            aliScanCodeResultType = AliScanCodeResultType.BARCODE;
                            break;
                        default:
                            // Any type other than QR or PRODUCT is reported to the listener as
                            // not succeeded.
                            resultListener.handleScanResult(false, null, scancodeResult.code, null);
                            return;
                    }
                    resultListener.handleScanResult(true, aliScanCodeResultType,
                            scancodeResult.code, null);
                }

            }
        });

    }
}
