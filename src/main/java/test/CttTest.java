/*
 * Prints, once a second on a single background thread, the contents of maps handed in by the
 * caller: each RTP sequence number with its pts, then each frame's start and end sequence numbers.
 * start() replaces any running timer and stop() shuts it down. The constructor keeps the caller's
 * map references rather than copies, so each print shows their state at that moment.
 */
package test;

import com.valberix.jctt.bean.Frame;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CttTest {
    private static final String TAG = "CTT_TRACK:";

    private TreeMap<Long, Long> rtpMap = null;
    private TreeMap<Long, Frame> frameMap = null;
    private Map<Long, Long> indexMap = null;

    public ScheduledExecutorService scheduExecTimer = null;
    private int timePeriod = 1;

    public CttTest(TreeMap<Long, Long> rtpMap, TreeMap<Long, Frame> frameMap, Map<Long, Long> indexMap) {
        this.rtpMap = rtpMap;
        this.frameMap = frameMap;
        this.indexMap = indexMap;
    }

    public void start() {
        startExecTimer();
    }

    public void stop() {
        stopExecTimer();
    }


    private void startExecTimer() {
        // Shutting down an earlier executor first means calling start() twice leaves only one
        // periodic task running.
        if (scheduExecTimer != null) {
            scheduExecTimer.shutdown();
            scheduExecTimer = null;
        }

        scheduExecTimer = Executors.newScheduledThreadPool(1);
        // The first run comes after timePeriod seconds, then every timePeriod seconds.
        scheduExecTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // An exception escaping run would cancel all later runs of a fixed-rate task, so
                // it is caught and printed here.
                try {
                    timeUp();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, timePeriod, timePeriod, TimeUnit.SECONDS);
    }

    private void stopExecTimer() {
        if (scheduExecTimer != null) {
            // After shutdown a run already in progress may finish, but no further periodic runs
            // are started.
            scheduExecTimer.shutdown();
            scheduExecTimer = null;
        }
    }

    private void timeUp() {
        System.out.println("-------------------------------------------------------------------");

        // TreeMap iteration is in ascending key order, so entries print sorted by sequence number.
        if (rtpMap != null && rtpMap.size() > 0) {
            Iterator<Long> iterator = rtpMap.keySet().iterator();
            while (iterator.hasNext()) {
                long sq = iterator.next();
                // The value unboxes into a long, so a null stored for a key throws
                // NullPointerException, which the catch in run prints.
                long pts = rtpMap.get(sq);
                System.out.println(TAG + " rtpMap=  [" + sq + ":" + pts  + "] ");
            }
        }

        if (frameMap != null && frameMap.size() > 0) {
            Iterator<Long> iterator = frameMap.keySet().iterator();
            while (iterator.hasNext()) {
                long index = iterator.next();
                Frame frame = frameMap.get(index);

                long start_sq = frame.getStartSeqNum();
                long end_sq = frame.getEndSeqNum();

                System.out.println(TAG + " frameMap=  [" + start_sq + "-" + end_sq + "] ");

            }
        }
        System.out.println("-------------------------------------------------------------------");
    }
}
