/*
 * A lazily created singleton that hands out WeakHandlers running on HandlerThreads. Released
 * ThreadHandlers are pooled and reused, up to two of them. It also lazily creates shared io and
 * main handlers. Replacing either one with a setter quits the old handler's looper once its queue
 * is idle, but only on API 23 and above.
 */
package com.bytedance.sdk.component.nh.handler;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.WeakHandler;

import app.util.BackgroundThreads;

public class HandlerManager {

    private HandlerManager(){}

    private static class InstanceHolder{
        private static final HandlerManager instance = new HandlerManager();
    }

    public static HandlerManager getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * The pool holds at most two idle handlers; recycleHandler quits the thread of any handler the
     * pool refuses.
     */
    private final ReusePool<ThreadHandler> handlerPool = ReusePool.create(2);

    /**
     * MessageQueue.isIdle exists only from API 23, so on older releases the old looper is never
     * quit. While the old queue is busy, the check is reposted on the new handler every 1000 ms
     * until the queue becomes idle.
     */
    private void quitWhenIdle(final Handler oldHandler, final Handler newHandler) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (oldHandler.getLooper().getQueue().isIdle()) {
                oldHandler.removeCallbacksAndMessages(null);
                oldHandler.getLooper().quit();
            } else {
                newHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        quitWhenIdle(oldHandler, newHandler);
                    }
                }, 1000);
            }
        }
    }

    public WeakHandler createHandler(WeakHandler.Callback callback, final String name){
        // acquire returns null when the pool is empty, which leads to starting a new named
        // HandlerThread.
        ThreadHandler handler = handlerPool.acquire();
        if(handler != null){
            handler.setCallback(callback);
            // The rename is posted, so it runs on the reused thread itself, after this method has
            // returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //Give the reused thread the requested name
                    Thread.currentThread().setName(name);
                }
            });
        }else {
            HandlerThread thread = BackgroundThreads.startHandlerThread(name);
            handler = new ThreadHandler(thread, callback);
        }
        return handler;
    }

    private Handler ioHandler;

    private Handler mainHandler;

    public void setMainHandler(Handler mainHandler) {
        // Passing null or the current handler changes nothing.
        if(mainHandler != null && mainHandler != this.mainHandler) {
            if(this.mainHandler != null) {
                quitWhenIdle(this.mainHandler, mainHandler);
            }
            this.mainHandler = mainHandler;
        }
    }

    /**
     * Returns true for any ThreadHandler, whether it was pooled or its thread was quit, and false
     * for every other handler.
     */
    public boolean recycleHandler(WeakHandler handler){
        if(handler instanceof ThreadHandler){
            ThreadHandler threadHandler = (ThreadHandler) handler;
            if(!handlerPool.release(threadHandler)){
                threadHandler.quitThread();
            }
            return true;
        }
        return false;
    }

    public Handler getIoHandler(){
        // Created on the first call and guarded by a lock on the class.
        if(ioHandler == null){
            synchronized (HandlerManager.class){
                if(ioHandler == null) {
                    ioHandler = createHandler(null, "csj_io_handler");
                }
            }
        }
        return ioHandler;
    }

    public void setIoHandler(Handler ioHandler) {
        if(ioHandler != null && ioHandler != this.ioHandler) {
            if(this.ioHandler != null) {
                quitWhenIdle(this.ioHandler, ioHandler);
            }
            this.ioHandler = ioHandler;
        }
    }

    public Handler getMainHandler(){
        if (mainHandler == null) {
            synchronized (HandlerManager.class){
                if(mainHandler == null) {
                    mainHandler = createHandler(null, "csj_main_handler");
                }
            }
        }
        return mainHandler;
    }
}
