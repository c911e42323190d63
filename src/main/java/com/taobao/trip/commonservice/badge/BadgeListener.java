package com.taobao.trip.commonservice.badge;

/**
 * The callbacks its implementers receive.
 */
public interface BadgeListener {

    void badgeChanged(String id, NodeItem nodeItem);
}
