/*
 * Declares an empty final class with no declared fields or methods.
 */
package cn.evvitra.ad.topon.adapter;

public final class EmptyHolder {
}
