/*
 * Runs preload response-parsing work. Each call fetches an executor from one static factory with
 * fixed arguments and a fixed name, then submits the runnable to it.
 */
package com.taobao.android.detail.core.performance.preload;

import java.util.concurrent.ExecutorService;

public class ParserResponseExecutorService {

    private final static ExecutorServiceFactory executorServiceFactory = new ExecutorServiceFactory();

    public static void execute(Runnable runnable) {
        ExecutorService executorService = executorServiceFactory.getExecutorService(1, 60, "parserResponseOnPreload");
        executorService.execute(runnable);
    }
}
