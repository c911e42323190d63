package com.taobao.trip.scancode.handler;

/**
 * What the scanner looks for; SCAN_MA reads QR and bar codes.
 */
public enum ScanType {
    SCAN_MA("MA");
    private final String bqcType;

    ScanType(String bqcType) {
        this.bqcType = bqcType;
    }

    /**
     * The scan type name of the scan service.
     */
    public String toBqcScanType() {
        return bqcType;
    }
}
