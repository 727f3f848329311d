package com.renratra.pnlclass_teacher.other.linktask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs tasks one after another. start() runs the first task at once on the calling thread; each
 * task decides when the chain moves on by calling next.next(data), and data is handed to the
 * following task. A task that never calls next ends the chain there.
 * <p>
 * next.next may be called before the following task has been added with next(Task); the data is
 * then kept and the task runs as soon as it is added. start() and clearQueue() drop the current
 * chain, and Next objects from a dropped chain do nothing.
 */
public class LinkTask {
    private final List<Task> queue = new ArrayList<>();
    private int index;
    private int generation;
    private boolean waiting;
    private Object waitingData;

    public LinkTask start(Task task) {
        synchronized (this) {
            generation++;
            queue.clear();
            index = 0;
            waiting = false;
            waitingData = null;
            queue.add(task);
        }
        runNext(generationNow(), null);
        return this;
    }

    public LinkTask next(Task task) {
        boolean run;
        Object data;
        synchronized (this) {
            queue.add(task);
            run = waiting;
            data = waitingData;
            waiting = false;
            waitingData = null;
        }
        if (run) {
            runNext(generationNow(), data);
        }
        return this;
    }

    /**
     * 清除队列，未执行的任务不再执行
     */
    public void clearQueue() {
        synchronized (this) {
            generation++;
            queue.clear();
            index = 0;
            waiting = false;
            waitingData = null;
        }
    }

    private synchronized int generationNow() {
        return generation;
    }

    private void runNext(int gen, Object data) {
        Task task;
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            if (index >= queue.size()) {
                waiting = true;
                waitingData = data;
                return;
            }
            task = queue.get(index++);
        }
        task.task(new Next(gen), data);
    }

    public class Next {
        private final int gen;

        private Next(int gen) {
            this.gen = gen;
        }

        /**
         * 执行下一个任务
         *
         * @param data 传给下一个任务的数据
         */
        public void next(Object data) {
            runNext(gen, data);
        }
    }

    public interface Task {
        void task(Next next, Object data);
    }
}
