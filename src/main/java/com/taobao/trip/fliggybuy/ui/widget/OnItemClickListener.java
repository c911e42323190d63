/*
 * Declares an empty generic interface over T; implementers need no methods.
 */
package com.taobao.trip.fliggybuy.ui.widget;

public interface OnItemClickListener<T> {
}
