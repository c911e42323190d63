/*
 * An interface that declares no methods, so implementing it adds no obligations.
 */
package com.alibaba.anynetwork.callback;

public interface IANAsyncCallback {

}
