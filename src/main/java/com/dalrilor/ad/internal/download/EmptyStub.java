/*
 * Declares a class with no fields and no behaviour beyond a public no-argument constructor.
 */
package com.dalrilor.ad.internal.download;

/**
 * 空类型
 */
public class EmptyStub {

    public EmptyStub() {
    }

}
