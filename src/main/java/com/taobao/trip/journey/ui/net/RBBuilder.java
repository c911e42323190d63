package com.taobao.trip.journey.ui.net;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Starts the mtop business call of a journey request.
 */
public class RBBuilder {

    public static RemoteBusiness build(IMTOPDataObject request) {
        return RemoteBusiness.build(request);
    }
}
