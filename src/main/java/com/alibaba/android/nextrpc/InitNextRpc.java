/*
 * Empty class with no members; creating it has no effect.
 */
package com.alibaba.android.nextrpc;

public class InitNextRpc {
}
