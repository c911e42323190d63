/*
 * A bounded FIFO of reusable handlers. acquire never blocks and returns null when the pool is
 * empty. release resets the item and queues it only while fewer than maxSize items are held.
 */
package com.bytedance.sdk.component.nh.handler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReusePool<T extends Recyclable> {

    private BlockingQueue<T> queue;
    private int maxSize;

    private ReusePool(int maxSize){
        this.queue = new LinkedBlockingQueue<T>();
        this.maxSize = maxSize;
    }

    public static ReusePool create(int maxSize){
        return new ReusePool(maxSize);
    }

    public T acquire(){
        return queue.poll();
    }

    public boolean release(T t){
        if(t == null){
            return false;
        }
        ((ThreadHandler)t).release();
        // The item is already reset when this returns false; with maxSize 2 and two items queued,
        // a third is refused and the caller must dispose of it.
        if(queue.size() >= maxSize){
            return false;
        }
        return queue.offer(t);
    }
}
