package com.taobao.trip.commonbusiness.train.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TrainCertVerificateDataNet implements Serializable {

    public static class Passengers implements Serializable {
    }
}
