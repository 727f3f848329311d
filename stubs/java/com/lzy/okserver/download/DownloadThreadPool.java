// Stand-in for the OkServer download manager of OkGo 3.x (not served): pool whose size limits parallel downloads.
package com.lzy.okserver.download;

import com.lzy.okserver.task.XExecutor;

public class DownloadThreadPool {
    private static final int MAX_POOL_SIZE = 5;
    private int corePoolSize = 3;
    private XExecutor executor;

    public XExecutor getExecutor() {
        if (executor == null) {
            synchronized (DownloadThreadPool.class) {
                if (executor == null) {
                    executor = new XExecutor(corePoolSize);
                }
            }
        }
        return executor;
    }

    /** Number of downloads that may run at once, 1 to 5. */
    public void setCorePoolSize(int corePoolSize) {
        if (corePoolSize <= 0) corePoolSize = 1;
        if (corePoolSize > MAX_POOL_SIZE) corePoolSize = MAX_POOL_SIZE;
        this.corePoolSize = corePoolSize;
        // Unlike OkServer, whose setter only stores the size for an executor not yet built, this
        // stub also resizes an existing executor.
        XExecutor e = getExecutor();
        if (corePoolSize >= e.getMaximumPoolSize()) {
            e.setMaximumPoolSize(corePoolSize);
            e.setCorePoolSize(corePoolSize);
        } else {
            e.setCorePoolSize(corePoolSize);
            e.setMaximumPoolSize(corePoolSize);
        }
    }

    public void execute(Runnable runnable) {
        if (runnable != null) getExecutor().execute(runnable);
    }

    public void remove(Runnable runnable) {
        if (runnable != null) getExecutor().remove(runnable);
    }
}
