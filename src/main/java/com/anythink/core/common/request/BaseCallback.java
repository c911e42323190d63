/*
 * Abstract LoadCallback with an empty onStart, so subclasses need not implement it.
 */
package com.anythink.core.common.request;

public abstract class BaseCallback implements LoadCallback {

    @Override
    public void onStart(int attempt) {

    }

}
