package com.taobao.trip.fliggyaac.repository;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A data source bound to a lifecycle owner. Subclasses send requests and report them through the
 * *Call hooks, which publish the request's states as Resources on getLiveData(); the repository
 * lets go of its owner when the owner is destroyed.
 */
public abstract class BaseRepository<Request, Response, Message> implements LifecycleObserver {

    protected LifecycleOwner mLifecycle;
    protected BoundResource<Message> mResultResource = new BoundResource<>();

    public BaseRepository(LifecycleOwner owner) {
        mLifecycle = owner;
        owner.getLifecycle().addObserver(this);
    }

    public LiveData<Resource<Message>> getLiveData() {
        return mResultResource.getLiveData();
    }

    protected void onStartCall() {
        mResultResource.start();
    }

    protected void onProgressCall(Message message) {
        mResultResource.progress(message);
    }

    protected void onFinishCall(Message message) {
        mResultResource.finish(message);
    }

    protected void onFailedCall(Message message) {
        mResultResource.failed(message, null);
    }

    protected void onCancelCall() {
        mResultResource.cancel(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        mLifecycle.getLifecycle().removeObserver(this);
    }
}
