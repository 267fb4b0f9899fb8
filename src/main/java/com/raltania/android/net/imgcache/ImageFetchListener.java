/*
 * Listener told, by list index, which position's image finished fetching.
 */
package com.raltania.android.net.imgcache;

public interface ImageFetchListener {
    void OnComplete(int position);
}
