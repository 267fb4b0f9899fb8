/*
 * Static helpers store and read int and String values by key in one private SharedPreferences file
 * named by HPC03_A, opening it from the given Context on each call. Writes use commit, so the
 * value is persisted before the method returns.
 */
package org.zenroro.simplecache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {

    private static final String HPC03_A = "hpc03a";

    public static final String IPC_VALOUME = "ipc_volume";

    public static void saveInt(Context context, String name, int value) {
        SharedPreferences mPrefer = context.getSharedPreferences(HPC03_A, Context.MODE_PRIVATE);
        mPrefer.edit().putInt(name, value).commit();
    }

    /**
     * Returns -1 when the key is absent, so a stored -1 cannot be told apart from no value.
     */
    public static int getInt(Context context, String name) {
        SharedPreferences mPrefer = context.getSharedPreferences(HPC03_A, Context.MODE_PRIVATE);
        return mPrefer.getInt(name, -1);
    }

    public static void saveString(Context context, String name, String value) {
        SharedPreferences mPrefer = context.getSharedPreferences(HPC03_A, Context.MODE_PRIVATE);
        mPrefer.edit().putString(name, value).commit();
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getString(Context context, String name) {
        SharedPreferences mPrefer = context.getSharedPreferences(HPC03_A, Context.MODE_PRIVATE);
        return mPrefer.getString(name, null);
    }

}
