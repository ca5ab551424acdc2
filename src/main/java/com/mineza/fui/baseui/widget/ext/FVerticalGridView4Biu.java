/*
 * Shows a leanback ObjectAdapter in a plain RecyclerView through an ItemBridgeAdapter, rebuilding
 * the bridge on each setObjectAdatper call.
 */
package com.mineza.fui.baseui.widget.ext;

import android.content.Context;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.PresenterSelector;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FVerticalGridView4Biu extends RecyclerView {
	/**
	 * When null, the ObjectAdapter's own presenter selector is used.
	 */
	private PresenterSelector mPresenterSelector;
	private ObjectAdapter mObjectAdapter;
	private ItemBridgeAdapter mBridgeAdapter;

	public FVerticalGridView4Biu(Context context) {
		super(context);
	}

	public FVerticalGridView4Biu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FVerticalGridView4Biu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public void setObjectAdatper(ObjectAdapter adatper) {
		mObjectAdapter = adatper;
		updateAdapter();
	}

	void updateAdapter(){
		if(mBridgeAdapter != null){
			// The old bridge is cleared before it is dropped.
			mBridgeAdapter.clear();
			mBridgeAdapter = null;
		}

		if(mObjectAdapter != null){
			mBridgeAdapter = new ItemBridgeAdapter(mObjectAdapter, mPresenterSelector == null ? mObjectAdapter.getPresenterSelector() : mPresenterSelector);
		}

		// Set to null when no ObjectAdapter is present, which removes the list's adapter.
		setAdapter(mBridgeAdapter);
	}
}
