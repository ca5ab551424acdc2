/*
 * A LinearLayout with no behaviour of its own: its three constructors only pass their arguments to
 * the matching LinearLayout constructors.
 */
package com.cyveto.player.p2p;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class P2pDataFrame extends LinearLayout {
	private static final String TAG = P2pDataFrame.class.getSimpleName();

	public P2pDataFrame(Context context) {
		super(context);
	}

	public P2pDataFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public P2pDataFrame(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void init() {

	}
}
