/*
 * A Handler base that holds its target weakly, so queued messages don't keep the target alive. The
 * final handleMessage drops a message once the target is collected or the message is null;
 * otherwise it passes both to the subclass.
 */
package com.cyveto.player.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler<T> extends Handler {

	private WeakReference<T> mReference;
	
	public WeakReferenceHandler(T referent) {
		super();
		mReference = new WeakReference<T>(referent);
	}
	
	public WeakReferenceHandler(T referent, Looper looper) {
		super(looper);
		mReference = new WeakReference<T>(referent);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		T referent = mReference.get();
		if (referent != null && msg != null) {
			handleMessage(referent, msg);
		}
	}
	
	protected abstract void handleMessage(T referent, Message msg);

}
