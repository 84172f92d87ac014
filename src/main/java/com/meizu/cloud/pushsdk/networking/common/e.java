/*
 * Keeps one process-wide running average of measured bandwidth in kbps and turns it into a
 * ConnectionQuality rating. Callers feed transfer samples through a(bytes, timeInMs), which drops
 * samples under 20000 bytes, with zero duration or below 10 kbps. The rating is recomputed at the
 * second sample while still UNKNOWN and at every fifth sample, after which the average and count
 * start over. b() and c() return the average and rating from the last recompute, and a registered
 * listener is told on the main thread whenever the rating changes.
 */
package com.meizu.cloud.pushsdk.networking.common;

import com.meizu.cloud.pushsdk.networking.interfaces.ConnectionQualityChangeListener;

public class e {

    private static e h;
    private ConnectionQuality i = ConnectionQuality.UNKNOWN;
    private int j = 0;
    private int k = 0;
    private int l = 0;

    private static final int b_3 = 5;
    private static final int c = 2;
    private static final int d = 150;
    private static final int e_3 = 550;
    private static final int f = 2000;
    private static final long g = 10L;
    private static final int a = 8;

    private ConnectionQualityChangeListener m;

    /**
     * Lazily creates the shared instance, checking again inside the lock so two racing first
     * callers end up with the same object.
     */
    public static e a() {
        if(h == null) {
            synchronized (e.class) {
                if(h == null) {
                    h = new e();
                }
            }
        }
        return h;
    }

    // Adds a bandwidth sample (kbps) to the running average and re-rates the connection quality
    public void a(long bytes, long timeInMs) {
        synchronized (this) {
            if(timeInMs != 0L) {
                if(bytes >= 20000L) {
                    // Bytes times 8 over milliseconds gives kilobits per second; for example,
                    // 50000 bytes in 100 ms gives 4000 kbps.
                    double bandwidth = (double)bytes * 1.0D / (double)timeInMs * 8.0D;
                    if(bandwidth >= 10.0D) {
                        int currentAverage = this.j;
                        int currentCount;
                        int newAverage;
                        currentCount = this.k;

                        // Incremental mean truncated to int; for example, an average of 300 over 2
                        // samples plus a new 600 kbps sample gives (600 + 600) / 3 = 400.
                        newAverage = (int)((currentAverage * currentCount + bandwidth)/(this.k+1));

                        this.j = newAverage;
                        ++this.k;
                        // Recompute on the fifth sample of the window, or early on the second when
                        // no rating exists yet; the early case does not reset the window.
                        if(this.k == 5 || this.i == ConnectionQuality.UNKNOWN && this.k == 2) {
                            ConnectionQuality previousQuality = this.i;

                            // Snapshot the average into l, because j may be zeroed just below and
                            // the listener and b() need the value that produced the rating.
                            this.l = this.j;
                            // Thresholds in kbps: under 150 is POOR, under 550 is MODERATE, under
                            // 2000 is GOOD, and anything higher is EXCELLENT, so an average of 400
                            // rates MODERATE.
                            if(this.j <= 0)
                                this.i = ConnectionQuality.UNKNOWN;
                            else if(this.j < 150)
                                this.i = ConnectionQuality.POOR;
                            else if(this.j < 550)
                                this.i = ConnectionQuality.MODERATE;
                            else if(this.j < 2000)
                                this.i = ConnectionQuality.GOOD;
                            else if(this.j >= 2000)
                                this.i = ConnectionQuality.EXCELLENT;

                            // Only a full five-sample window resets, so each later rating is based
                            // on fresh samples rather than the whole history.
                            if(this.k == 5) {
                                this.j = 0;
                                this.k = 0;
                            }

                            // The task reads m and i again when it runs, so it reports the current
                            // values and does nothing if the listener was cleared in between.
                            if(this.i != previousQuality && m != null)
                                com.meizu.cloud.pushsdk.networking.core.b.a().b().forMainThreadTasks().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ConnectionQualityChangeListener listener = e.this.m;
                                        if(listener != null) listener.onChange(e.this.i, e.this.l);
                                    }
                                });
                        }

                        return;
                    }
                }
            }

        }
    }

    public int b() {
        return this.l;
    }

    public ConnectionQuality c() {
        return this.i;
    }

    public void a(ConnectionQualityChangeListener listener) {
        this.m = listener;
    }

    /**
     * Removes the listener so later rating changes post no callback.
     */
    public void d() {
        this.m = null;
    }

    /**
     * Drops the shared instance so the next a() builds a fresh one with UNKNOWN quality and an
     * empty average.
     */
    public static void e() {
        if(h != null)
            h = null;

    }
}
