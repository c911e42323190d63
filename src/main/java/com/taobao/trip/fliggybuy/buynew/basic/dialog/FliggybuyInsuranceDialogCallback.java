/*
 * Declares an empty interface; implementing it requires no methods.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

public interface FliggybuyInsuranceDialogCallback {
}
