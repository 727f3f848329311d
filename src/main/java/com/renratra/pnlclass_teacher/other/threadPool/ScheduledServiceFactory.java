package com.renratra.pnlclass_teacher.other.threadPool;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared scheduler for periodic jobs. After shutting it down, call releaseScheduleService() so the
 * next getInstance() creates a fresh one.
 */
public class ScheduledServiceFactory {
    private static ScheduledExecutorService scheduledService;

    public static synchronized ScheduledExecutorService getInstance() {
        if (scheduledService == null) {
            scheduledService = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledService;
    }

    public static synchronized void releaseScheduleService() {
        scheduledService = null;
    }
}
