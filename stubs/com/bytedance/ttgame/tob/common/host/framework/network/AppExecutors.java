// Stand-in for the game SDK host's executors: one background thread for disk work, so tasks run
// one after another in the order they were submitted.
package com.bytedance.ttgame.tob.common.host.framework.network;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final ExecutorService diskIO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "host-disk-io");
        // Does not keep the process alive once the host is done.
        thread.setDaemon(true);
        return thread;
    });

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
