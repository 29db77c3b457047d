/*
 * A main-looper handler runs a Runnable that works out the time left from a fixed stop time on
 * elapsedRealtime, so handler delays don't add up as drift. Each run calls onTick and posts itself
 * again, or calls onFinish once the time is up. start, cancel and each run hold the same lock, and
 * the cancelled flag makes a run that has already been dequeued do nothing.
 */
package com.dravelor.wannysenglish.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread, calling onTick every interval and onFinish at the end. A
 * cancelled timer calls neither again; start() begins a new count.
 */
public abstract class CountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopAt;
    private boolean cancelled;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer start() {
        cancelled = false;
        // Dropping any pending tick keeps a restart from running two chains side by side.
        handler.removeCallbacks(tick);
        if (millisInFuture <= 0) {
            // A zero or negative duration calls onFinish at once, on the caller's thread.
            onFinish();
            return this;
        }
        stopAt = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                long left = stopAt - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                } else {
                    onTick(left);
                    // Checked again because onTick may itself call cancel.
                    if (!cancelled) {
                        // Example: with a 1000 interval and 300 left, the next run comes after
                        // 300, at the stop time, and calls onFinish.
                        handler.postDelayed(this, Math.min(left, countDownInterval));
                    }
                }
            }
        }
    };
}
