package com.taobao.trip.share.base;

import android.os.Bundle;

/**
 * A share channel (SMS, copy, password...): whether it can share the given content.
 */
public interface IShareApp {

    boolean isValid(Bundle arguments);
}
