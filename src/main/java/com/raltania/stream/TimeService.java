/*
 * The tick, the receiver and the lifecycle methods all run on the thread that created the service,
 * so they never touch mSeconds at the same time. start is the only reset: it drops any pending
 * tick before zeroing, so repeated start broadcasts leave a single tick chain.
 */
package com.raltania.stream;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

/**
 * Recording clock of the video screen. It counts from 0 while bound; the broadcast
 * "Activity-Service" with StartOrNot=true restarts it from 0 and false stops it. Each second it
 * broadcasts "Service-Activity" with the elapsed hour, min and sec.
 */
public class TimeService extends Service {

    private static final String ACTION_TO_ACTIVITY = "Service-Activity";
    private static final String ACTION_FROM_ACTIVITY = "Activity-Service";

    private final Handler mHandler = new Handler();
    private int mSeconds;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Incremented first, so the first broadcast, one second after start, reports 0:0:1.
            mSeconds++;
            Intent intent = new Intent(ACTION_TO_ACTIVITY);
            intent.putExtra("hour", mSeconds / 3600);
            // e.g. 3725 seconds give hour 1, min 2, sec 5.
            intent.putExtra("min", mSeconds / 60 % 60);
            intent.putExtra("sec", mSeconds % 60);
            sendBroadcast(intent);
            mHandler.postDelayed(this, 1000);
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as false, so such an intent stops the clock.
            if (intent.getBooleanExtra("StartOrNot", false)) {
                start();
            } else {
                // Stopping keeps mSeconds; only start sets it back to 0.
                mHandler.removeCallbacks(mTick);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mReceiver, new IntentFilter(ACTION_FROM_ACTIVITY));
        start();
    }

    private void start() {
        mHandler.removeCallbacks(mTick);
        mSeconds = 0;
        mHandler.postDelayed(mTick, 1000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onDestroy() {
        // Ticks are removed first so none fires after destruction.
        mHandler.removeCallbacks(mTick);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
