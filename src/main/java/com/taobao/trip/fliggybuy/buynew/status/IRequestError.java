package com.taobao.trip.fliggybuy.buynew.status;

import android.content.Context;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Handles a failed order request.
 */
public interface IRequestError {
    void handleError(Context context, MtopResponse response);
}
