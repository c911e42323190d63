/*
 * A Runnable whose run does nothing, with an empty ScrollFinishedListener interface nested inside
 * it.
 */
package com.alibaba.dinamicx.support;

public class PracticalRecyclerViewFlinger implements Runnable {

    @Override
    public void run() {

    }

    public interface ScrollFinishedListener {

    }
}
