package org.videolan.libvlc;

import android.os.Handler;

import java.lang.ref.WeakReference;

/** Stand-in for libVLC's WeakHandler: a Handler that holds its owner weakly, so it does not keep it alive. */
public abstract class WeakHandler<T> extends Handler {
	private final WeakReference<T> owner;

	public WeakHandler(T owner) {
		this.owner = new WeakReference<T>(owner);
	}

	public T getOwner() {
		return owner.get();
	}
}
