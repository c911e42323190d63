package com.taobao.trip.messagecenter.common.util;

import java.io.Serializable;

/**
 * Data of UserInfo as the server sends it; fields are read by name.
 */
public class UserInfo implements Serializable {
}
