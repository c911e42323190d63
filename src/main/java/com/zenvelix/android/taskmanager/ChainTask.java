package com.zenvelix.android.taskmanager;

import android.os.Bundle;

import java.util.Collections;
import java.util.Map;

/** A task written as doWork, which may also read getInput and getTransferData while it runs. */
public abstract class ChainTask implements Task {
    private final String name;
    private Map<String, Bundle> input = Collections.emptyMap();
    private Map<String, Bundle> transferData = Collections.emptyMap();
    protected Bundle mOutput;

    /** A task whose result nobody reads by name, such as the end of a flow. */
    public ChainTask() {
        this(null);
    }

    public ChainTask(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Bundle run(Map<String, Bundle> input, Map<String, Bundle> transferData) {
        this.input = input;
        this.transferData = transferData;
        mOutput = doWork(input);
        return mOutput;
    }

    public abstract Bundle doWork(Map<String, Bundle> input);

    /** The results of the tasks right before this one, by name. */
    public Map<String, Bundle> getInput() {
        return input;
    }

    /** The results of every task before this one, by name. */
    public Map<String, Bundle> getTransferData() {
        return transferData;
    }
}
