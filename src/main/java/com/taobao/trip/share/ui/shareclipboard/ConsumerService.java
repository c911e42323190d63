/*
 * Abstract base with no members, extended by ConsumerServiceImpl.
 */
package com.taobao.trip.share.ui.shareclipboard;

public abstract class ConsumerService {
}
