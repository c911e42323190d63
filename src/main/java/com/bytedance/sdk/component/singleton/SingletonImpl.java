/*
 * Lazily creates one instance with double-checked locking; the volatile field inherited from
 * SingletonBase makes the finished object visible to other threads.
 */
package com.bytedance.sdk.component.singleton;

public class SingletonImpl extends SingletonBase {

    private SingletonImpl() {

    }

    public static SingletonImpl getInstance() {
        if (instance == null) {
            synchronized (SingletonImpl.class) {
                if (instance == null) {
                    instance = new SingletonImpl();
                }
            }
        }
        return instance;
    }
}
