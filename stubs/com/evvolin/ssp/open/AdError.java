// Stand-in for com.evvolin.ssp.open.AdError of the UBiX ad SSP SDK (not served): the error an ad call reports.
package com.evvolin.ssp.open;

import java.io.Serializable;

public class AdError implements Serializable {
    /** The code every load reports here: the SDK cannot reach its ad server. */
    public static final int NOT_AVAILABLE = -1;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static AdError notAvailable() {
        return new AdError(NOT_AVAILABLE, "The UBiX ad SDK is not available in this build.");
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
}
