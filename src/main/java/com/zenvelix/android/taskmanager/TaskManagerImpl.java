/*
 * Process-wide TaskManager that creates TaskGroupImpl instances and runs enqueued groups through
 * one shared TaskProcessor. enqueue hands the processing to CompletableFuture.supplyAsync without
 * an executor argument, so processor.process runs on the library's default async executor and not
 * on the caller's thread.
 */
package com.zenvelix.android.taskmanager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.Supplier;

public class TaskManagerImpl extends TaskManager {
    private static TaskManagerImpl instance;
    private static final Object lock = new Object();
    private TaskProcessor processor;
    private TaskManagerImpl(Executor executor){
        processor = new TaskProcessor(executor);
    }

    /**
     * Once this has created the instance with a null executor, a later initialize call does
     * nothing. The executor therefore only takes effect if initialize runs before the first
     * getInstance.
     */
    public static TaskManagerImpl getInstance(){
        synchronized (lock){
            if ( instance == null ){
                instance = new TaskManagerImpl(null);
            }
            return instance;
        }
    }

    public static void initialize(Executor executor){
        synchronized (lock){
            if ( instance == null ){
                instance = new TaskManagerImpl(executor);
            }
        }
    }

    @Override
    public TaskGroup beginWith(Task... tasks) {
        return beginWith(Arrays.asList(tasks));
    }

    @Override
    public void enqueue(final TaskGroup taskGroup) {

        CompletableFuture.supplyAsync(new Supplier<Object>() {
            @Override
            public Object get() {
                processor.process(taskGroup);
                return null;
            }
        });
    }

    @Override
    public TaskGroup beginWith(List<Task> tasks) {
        return new TaskGroupImpl(this, tasks);
    }
}
