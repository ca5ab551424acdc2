/*
 * Forwards activation and custom events to BfCountAgent using one stored context. It is a lazily
 * created singleton, so the context from the first getInstance call is kept and later context
 * arguments are ignored. Every method catches any Throwable from the agent rather than rethrowing
 * it.
 */
package com.cyveto.fengmi.statistics;

import android.content.Context;

import com.storm.statistics.bf.BfCountAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class BfAssist implements StatisticsOnEvent {
	
	private Context context;
	private static BfAssist defaultInstance;
	
	private BfAssist(Context context) {
		this.context = context;
	}
	
	public synchronized static BfAssist getInstance(Context context) {
		if (defaultInstance == null) {
			synchronized (BfAssist.class) {
				if (defaultInstance == null) {
					defaultInstance = new BfAssist(context);
				}
			}
		}
		return defaultInstance;
	}
	
	@Override
	public void active() {
		try {
			BfCountAgent.onEvent(context, "active");
		} catch (Throwable e) {
			L.e(e.getMessage());
		}
		
	}

	@Override
	public void onEvent(String action) {
		try {
			BfCountAgent.onEvent(context, action);
		} catch (Throwable e) {
			L.e(e.getMessage());
		}
		
	}

	@Override
	public void onEvent(String action, Map<String,String> map) {
		try {
			// A fresh HashMap copy is built, so a null or empty map still sends an empty HashMap,
			// and the agent gets a HashMap whatever Map type the caller passed.
			HashMap<String, String> temp = new HashMap<String, String>();
			if (map != null && map.size() > 0) {
				Iterator<Entry<String, String>> itemIte =
						map.entrySet().iterator();
				while (itemIte.hasNext()) {
					Entry<String, String> ent = itemIte.next();
					temp.put(ent.getKey(), ent.getValue());
				}
			}
			BfCountAgent.onEvent(context, action, temp);
		} catch (Throwable e) {
			L.e(e.getMessage());
		}
		
	}

	@Override
	public void onEvent(String action, String value) {
		try {
			BfCountAgent.onEvent(context, action, value);
		} catch (Throwable e) {
			L.e(e.getMessage());
		}
		
	}

}
