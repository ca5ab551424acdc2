/*
 * Sends statistics URLs as HTTP GET requests on a background executor and keeps failed ones in
 * SharedPreferences to retry later. report queues doReport. When a request throws, saveToFile
 * stores the URL under one of four keys chosen by script name. After a 200 response,
 * checkFileAndReport empties the stored URLs and queues each one again. Access to the preferences
 * is serialized on the StatInfo.class lock.
 */
package com.cyveto.player.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StatReporter {

	protected final String TAG = StatReporter.class.getSimpleName();
	
	private static final String STAT_REPORT_FILE_NAME = "bfplayer_report";
	private static final String SAVE_KEY_VOD_PROC = "bfplayer_report_vod_process";
	private static final String SAVE_KEY_VOD_EXPR = "bfplayer_report_vod_experience";
	private static final String SAVE_KEY_LIVE_PROC = "bfplayer_report_live_process";
	private static final String SAVE_KEY_LIVE_EXPR = "bfplayer_report_live_experience";
	
	private ThreadPoolExecutor mExecutor;
	private Context mContext = null;
	
	private static volatile StatReporter instance;
	
	private StatReporter(Context context) {
		// The queue is unbounded, and ThreadPoolExecutor only adds threads beyond the core size
		// when the queue rejects a task. So reports run on one thread in the order they were
		// submitted.
		mExecutor = new ThreadPoolExecutor(1, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		mContext = context;
	}
	
	/**
	 * Uses double-checked locking on a volatile field. If the first call passes a null context, it
	 * returns null and creates nothing; once the instance exists, the context argument is ignored.
	 */
	public static StatReporter getInstance(Context context) {
		if (instance == null) {
			synchronized (StatReporter.class) {
				if (instance == null && context != null) {
					// The application context is stored so the singleton holds no Activity.
					instance = new StatReporter(context.getApplicationContext());
				}
			}
		}
		
		return instance;
	}
	
	@Override
	public void finalize() {
		mExecutor.shutdown();
	}
	
	/**
	 * Returns at once; the network work happens on the executor thread.
	 */
	public void report(final String url) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				doReport(url);
			}
		});
	}
	
	private void doReport(final String reportUrl) {
		Log.d(TAG, reportUrl);
		
		HttpURLConnection httpConn = null;
		try {
			URL url = new URL(reportUrl);
			httpConn = (HttpURLConnection) url.openConnection();
			// Connect and read each time out after 5000 ms, and a timeout throws into the save
			// path below.
			httpConn.setConnectTimeout(5000);
			httpConn.setReadTimeout(5000);
			httpConn.setUseCaches(false);
			httpConn.setRequestMethod("GET");
			httpConn.setRequestProperty("Connection", "close");	
			httpConn.setRequestProperty("Content-Type", "application/octet-stream");
			httpConn.connect();
			
			// The body is read and discarded. Only a 200 response triggers a resend of the saved
			// URLs. Any other status code is neither saved nor retried.
			if(httpConn.getResponseCode() == HttpURLConnection.HTTP_OK){
				InputStream inStream = httpConn.getInputStream();
				ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
				int value = 0;
		        while ((value = inStream.read()) != -1) {
		        	outBytes.write(value);
		        }
		        inStream.close();
		        // a successful report means the server is reachable, so resend the saved ones
		        checkFileAndReport();
			}
			
		} catch (Exception e) {
			// Reached on any exception, including a malformed URL, an unreachable host or a
			// timeout, so the URL is kept for the next successful report.
			saveToFile(reportUrl);
		} finally {
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
	}
	
	private void saveToFile(String content) {
		// Locking StatInfo.class keeps saving and draining from interleaving, including across
		// threads.
		synchronized (StatInfo.class) {
			if (mContext != null) {
				SharedPreferences sp = mContext.getSharedPreferences(STAT_REPORT_FILE_NAME, Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = sp.edit();
				// Each key holds a single URL, so a newer failure of the same kind replaces the
				// older one. A URL matching no script name puts nothing, and commit then writes no
				// change.
				if (content.contains("tvplayproc.php")) {
					editor.putString(SAVE_KEY_VOD_PROC, content);
				} else if (content.contains("tvplayfeel.php")) {
					editor.putString(SAVE_KEY_VOD_EXPR, content);
				} else if (content.contains("tvliveplayproc.php")) {
					editor.putString(SAVE_KEY_LIVE_PROC, content);
				} else if (content.contains("tvliveplayfeel.php")) {
					editor.putString(SAVE_KEY_LIVE_EXPR, content);
				}
				
				// commit writes synchronously before the lock is released.
				editor.commit();
			}
		}
	}
	
	private void checkFileAndReport() {
		synchronized (StatInfo.class) {
			SharedPreferences sp = mContext.getSharedPreferences(STAT_REPORT_FILE_NAME, Context.MODE_PRIVATE);
			@SuppressWarnings("unchecked")
			Map<String, String> contents = (Map<String, String>) sp.getAll();
			
			if (contents == null || contents.size() == 0) {
				return;
			}
			
			// The saved entries are cleared before they are queued again. A retry that fails then
			// saves a fresh copy instead of leaving a duplicate. Because the retries run after
			// this task finishes, they happen outside the lock.
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
			
			for (Map.Entry<String, String> entry : contents.entrySet()) {
				final String reportUrl = entry.getValue();
				
				// Empty or null values are skipped rather than sent.
				if (reportUrl == null || reportUrl.length() == 0) {
					continue;
				}
				
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						doReport(reportUrl);
					}
				});
			}
		}
	}

}
