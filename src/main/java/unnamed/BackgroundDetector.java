/*
 * Turns pause and resume signals into one background notification. A pause schedules a task that,
 * after a five-second grace period, notifies every registered listener; a resume cancels the
 * pending task. inBackground stops repeated scheduling, and the AtomicReference holds the pending
 * future so cancel and the task can clear it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Detects that the app has gone to the background and notifies the registered listeners
 * after a grace period.
 */
class BackgroundDetector {

    public interface BackgroundListener {
        void onBackground();
    }

    private final ScheduledExecutorService executor;
    private final List<BackgroundListener> listeners = new ArrayList<>();
    private volatile boolean enabled = true;
    final AtomicReference<ScheduledFuture<?>> scheduledFuture = new AtomicReference<>();

    /**
     * Starts true, so scheduleBackgroundCheck does nothing until cancelScheduledCheck has run once
     * and cleared it.
     */
    boolean inBackground = true;

    public BackgroundDetector(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void notifyListeners() {
        for (BackgroundListener backgroundListener : listeners) {
            backgroundListener.onBackground();
        }
    }

    public void addListener(BackgroundListener backgroundListener) {
        listeners.add(backgroundListener);
    }

    public void cancelScheduledCheck() {
        inBackground = false;
        // getAndSet(null) takes and clears the pending future in one step; cancel(false) stops it
        // only if it has not started, so a running notification is not interrupted.
        ScheduledFuture<?> scheduledFutureValue = scheduledFuture.getAndSet(null);
        if (scheduledFutureValue != null) {
            scheduledFutureValue.cancel(false);
        }
    }

    /**
     * Schedules a task to detect that the app is in the background, protected from app switch
     * gaps by implementing a grace period.
     */
    public void scheduleBackgroundCheck() {
        // Example: a pause at t=0 schedules the task for t=5000 ms; a resume at t=2000 cancels it,
        // while with no resume the listeners are notified at t=5000.
        if (!enabled || inBackground) {
            return;
        }
        inBackground = true;
        try {
            scheduledFuture.compareAndSet(null, executor.schedule(new Runnable() {
                @Override
                public void run() {
                    scheduledFuture.set(null);
                    notifyListeners();
                }
            }, 5 * 1000, TimeUnit.MILLISECONDS));
        } catch (RejectedExecutionException e) {
            AdsSdk.getLogger().error("Answers", "Failed to schedule background detector", e);
        }
    }

}
