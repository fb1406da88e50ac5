/*
 * Lazily created singleton around a fixed pool of two threads; tasks passed to addTask run in the
 * background, at most two at a time, and later ones wait in the executor's queue.
 */
package com.nordetix.rcfont.Util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background worker for font list loading and font unzipping.
 */
public class ZipThreadPool {
    private static ZipThreadPool sInstance;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    public static synchronized ZipThreadPool getInstance() {
        if (sInstance == null) {
            sInstance = new ZipThreadPool();
        }
        return sInstance;
    }

    public void addTask(Runnable task) {
        mExecutor.execute(task);
    }
}
