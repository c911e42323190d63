/*
 * Empty marker interface that declares no methods.
 */
package com.taobao.trip.fliggybuy.buynew.basic.callback;

public interface CompletionDialogInterface {
}
