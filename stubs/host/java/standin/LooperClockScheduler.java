// Part of the host stand-in: RxJava's computation scheduler (timers, intervals, delays) on the main looper's clock, so
// the app's Rx timers run as far as the host moves the clock ("wait <ms>") and not by the machine's clock.
package standin;

import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

final class LooperClockScheduler extends Scheduler {

    private static final class Task implements Comparable<Task> {
        final long time;
        final long seq;
        final Action0 action;
        volatile boolean cancelled;

        Task(long time, long seq, Action0 action) {
            this.time = time;
            this.seq = seq;
            this.action = action;
        }

        @Override
        public int compareTo(Task o) {
            return time != o.time ? Long.compare(time, o.time) : Long.compare(seq, o.seq);
        }
    }

    private final PriorityQueue<Task> queue = new PriorityQueue<>();
    private long now;
    private long seq;

    @Override
    public synchronized long now() {
        return now;
    }

    /** Moves the clock by ms and runs, in time order on the calling thread, every action that falls due. */
    void advance(long ms) {
        long target;
        synchronized (this) {
            target = now + ms;
        }
        while (true) {
            Task task;
            synchronized (this) {
                task = queue.peek();
                if (task == null || task.time > target) {
                    now = target;
                    return;
                }
                queue.poll();
                now = Math.max(now, task.time);
            }
            if (!task.cancelled) {
                task.action.call();
            }
        }
    }

    @Override
    public Worker createWorker() {
        return new Worker() {
            private final CompositeSubscription tasks = new CompositeSubscription();

            @Override
            public Subscription schedule(Action0 action) {
                return schedule(action, 0, TimeUnit.MILLISECONDS);
            }

            @Override
            public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                if (tasks.isUnsubscribed()) {
                    return Subscriptions.unsubscribed();
                }
                final Task task;
                synchronized (LooperClockScheduler.this) {
                    task = new Task(now + Math.max(0, unit.toMillis(delay)), seq++, action);
                    queue.add(task);
                }
                Subscription s = Subscriptions.create(() -> task.cancelled = true);
                tasks.add(s);
                return s;
            }

            @Override
            public long now() {
                return LooperClockScheduler.this.now();
            }

            @Override
            public void unsubscribe() {
                tasks.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return tasks.isUnsubscribed();
            }
        };
    }
}
