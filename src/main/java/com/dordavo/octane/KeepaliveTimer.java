package com.dordavo.octane;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer class for keepalive feature
 */
public class KeepaliveTimer {

    /**
     * Timeout interval for keepalive in msec
     */
    private long delayMsec;

    /**
     * The Timer object used to trigger events to determine when a keepalive timeout occurs
     */
    private Timer keepaliveTimer;

    /**
     * The TimerTask object used as a callback for keepalive timeout events
     */
    private TimerTask keepaliveTimerTask;

    /**
     * Listener notified when a keepalive timeout occurs
     */
    private KeepaliveTimeoutListener timeoutListener;

    /**
     * Member indicating whether the keepalive timeout is enabled or not
     */
    private boolean isEnabled = false;

    /**
     * Constructor
     */
    public KeepaliveTimer() {
    }

    /**
     * Set the delay interval in msec
     *
     * @param delayMsec
     *            time in msec before keepaliveTimerTask.run() is called.
     */
    public void setInterval(long delayMsec) {
        // Read only by start(), so a new interval takes effect on the next start.
        this.delayMsec = delayMsec;
    }

    /**
     * Sets the listener notified on keepalive timeout.
     */
    protected void setKeepaliveTimeoutListener(KeepaliveTimeoutListener listener) {
        timeoutListener = listener;
    }

    /**
     * Starts the timer
     */
    public void start() {
        // Schedule timer
        keepaliveTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The flag check skips the listener when the task runs after stop() has cleared
                // isEnabled.
                if ((timeoutListener != null) && (isEnabled)) {
                    timeoutListener.onKeepaliveTimeout();
                }
            }
        };

        // Set before scheduling so the task cannot see a stale false.
        isEnabled = true;
        keepaliveTimer = new Timer();
        // Fires once after delayMsec and does not repeat. Each start() builds a new Timer and
        // thread.
        keepaliveTimer.schedule(keepaliveTimerTask, delayMsec);
    }

    /**
     * Stops the timer
     */
    public void stop() {
        // Cleared before the cancels so a task already running skips the listener.
        isEnabled = false;

        if (null != keepaliveTimer) {
            keepaliveTimer.cancel();
            keepaliveTimer = null;
        }
        if (null != keepaliveTimerTask) {
            keepaliveTimerTask.cancel();
            keepaliveTimerTask = null;
        }

    }
}
