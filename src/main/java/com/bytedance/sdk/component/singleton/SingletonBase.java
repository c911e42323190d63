/*
 * Holds the shared volatile instance field that SingletonImpl fills lazily.
 */
package com.bytedance.sdk.component.singleton;

public abstract class SingletonBase {

    static volatile SingletonImpl instance;
}
