/*
 * Implements IAnyNetwork without adding methods of its own, and declares only a private HashMap
 * field.
 */
package com.alibaba.anynetwork.impl;

import com.alibaba.anynetwork.IAnyNetwork;

import java.util.HashMap;

/**
 * don't support AnyNetwork
 */

public class UnSupportUninstallAnyNetworkImpl implements IAnyNetwork {
    private HashMap<String, Object> mANChannelCache = new HashMap<>();
}
