/*
 * Declares an empty listener interface with no callback methods.
 */
package com.dalrilor.ad.v2.listener;

public interface AdListener {

}
