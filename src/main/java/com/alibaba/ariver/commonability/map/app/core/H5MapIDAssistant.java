/*
 * Hands out string IDs from a single shared instance: a fixed prefix plus an atomic counter, so
 * the first ID ends in 1 and concurrent calls get distinct numbers.
 */
package com.alibaba.ariver.commonability.map.app.core;

import java.util.concurrent.atomic.AtomicLong;

public class H5MapIDAssistant {

    public final static H5MapIDAssistant INSTANCE = new H5MapIDAssistant();

    private AtomicLong idCounter = new AtomicLong();

    private H5MapIDAssistant(){

    }

    public String obtainID(){
        return new StringBuilder("5aCH6Iqx").append(idCounter.incrementAndGet()).toString();
    }
}
