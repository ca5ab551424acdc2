/*
 * Polls a local HTTP JSON endpoint about once per second and hands the parsed per-task transfer
 * data to a listener. A Handler on the thread that constructs the object drives the timer, so that
 * thread must have a Looper. Each tick asks a background HandlerThread to fetch, then reschedules
 * itself. The background thread downloads the body, parses it into Task objects and posts the
 * result back to the constructing thread, where the listener is called only while polling is still
 * on. start and stop toggle mIsWorking, and stop also removes the pending tick and tells the
 * background thread to quit.
 */
package com.cyveto.player.p2p;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.JsonReader;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class P2pDataDetail {
	private static final String TAG = P2pDataDetail.class.getSimpleName();
	/**
	 * Loopback host; together with PORT it forms the address of the /json endpoint fetched on each
	 * tick.
	 */
	private static final String mServer = "http://127.0.0.1";
	private static final int PORT = 9090;
	private static final int MSG_GET_DATA = 2000;

	private P2pDataHandlerThread mHandlerThread = null;
	/**
	 * True between start and stop. Both the tick and the posted result check it, so no callback is
	 * delivered after stop.
	 */
	private boolean mIsWorking = false;
	private Listener mListener = null;

    public P2pDataDetail() {
        Log.d(TAG, "P2pDataDetail");
    }

	public void start() {
		if (!mIsWorking) {
			mIsWorking = true;
			// A HandlerThread can be started only once, so stop discards it and the next start
			// builds a new one.
			if (mHandlerThread == null) {
				mHandlerThread = new P2pDataHandlerThread(
						this.toString(), 10);
			}
			mHandlerThread.start();
			// The first tick runs right away; later ones follow every 1000 ms.
			mHandler.sendEmptyMessage(MSG_GET_DATA);
		}
	}

	public void stop() {
		if (mIsWorking) {
			mIsWorking = false;
			mHandler.removeMessages(MSG_GET_DATA);
			if (mHandlerThread != null) {
				// The release message queues behind any fetch already sent, and the thread quits
				// after handling it.
				mHandlerThread.sendMessageOnLooperPrepared(P2pDataHandlerThread.HANDLER_MSG_RELEASE);
				mHandlerThread = null;
			}
		}
	}

	/**
	 * Bound to the Looper of the constructing thread, which is where ticks and listener calls run.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_DATA:
				// stop() removes the pending tick. A tick handled after the flag or the thread
				// reference was cleared neither fetches nor reschedules.
				if (mIsWorking && mHandlerThread != null) {
					mHandlerThread.sendMessageOnLooperPrepared(P2pDataHandlerThread.HANDLER_MSG_GET_DATA);
					mHandler.sendEmptyMessageDelayed(MSG_GET_DATA, 1000);
				}
				break;
			}
			return false;
		}
	});

	private void parseData(String str) throws IOException {
		// Uses the platform default charset for both the byte conversion and the reader.
		InputStream is = new ByteArrayInputStream(str.getBytes());
		JsonReader reader = new JsonReader(new InputStreamReader(is));
		final List<Task> tasks = new ArrayList<Task>();
		long total_dl_limit = 0;
		long total_up_limit = 0;
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("tasks")) {
					readTasks(reader, tasks);
				} else if (name.equals("total_dl_limit")) {
					total_dl_limit = reader.nextLong();
				} else if (name.equals("total_up_limit")) {
					total_up_limit = reader.nextLong();
				} else {
					reader.skipValue();
				}
			}
		} catch (Exception e) {
			// A malformed body is only printed. Whatever was read before the error is still
			// delivered, and the limits stay 0 if their keys were not reached.
			e.printStackTrace();
		} finally {
			reader.close();
		} 
		
		// Final copies are needed because the Runnable below captures them.
		final long total_dl_limit_tmp = total_dl_limit;
		final long total_up_limit_tmp = total_up_limit;
		mHandler.post(new Runnable() {
			public void run() {
				// Checked on the constructing thread, so a result arriving after stop or
				// unregisterListener is dropped.
				if (mListener != null && mIsWorking) {
					mListener.onPerSecond(tasks, total_dl_limit_tmp, total_up_limit_tmp);
				}
			}
		});
	}

	private void readLongArray(JsonReader reader, List<Long> dst) throws IOException {
		reader.beginArray();
		while (reader.hasNext()) {
			dst.add(reader.nextLong());
		}
		reader.endArray();
	}

	private void readTasks(JsonReader reader, List<Task> dst) throws IOException {
		reader.beginArray();
		while (reader.hasNext()) {
			dst.add(readTask(reader));
		}
		reader.endArray();
	}

	/**
	 * Unknown keys are skipped, and missing keys leave the Task defaults (0, null or an empty
	 * list).
	 */
	private Task readTask(JsonReader reader) throws IOException {
		reader.beginObject();
		Task task = new Task();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("dl_limit")) {
				task.dl_limit = reader.nextLong();
			} else if (name.equals("download_pos")) {
				task.download_pos = reader.nextLong();
			} else if (name.equals("download_speed")) {
				task.download_speed = reader.nextLong();
			} else if (name.equals("downloaded_ranges")) {
				readRanges(reader, task.downloaded_ranges);
			} else if (name.equals("downloaded_ratio")) {
				task.downloaded_ratio = reader.nextLong();
			} else if (name.equals("file_size")) {
				task.file_size = reader.nextLong();
			} else if (name.equals("gcid")) {
				task.gcid = reader.nextString();
			} else if (name.equals("overlap_download_ranges")) {
				readRanges(reader, task.overlap_download_ranges);
			} else if (name.equals("stream_drag_pos")) {
				readLongArray(reader, task.stream_drag_pos);
			} else if (name.equals("stream_send_pos")) {
				readLongArray(reader, task.stream_send_pos);
			} else if (name.equals("type")) {
				task.type = reader.nextInt();
			} else if (name.equals("uploadable_ranges")) {
				readRanges(reader, task.uploadable_ranges);
			} else if (name.equals("urgent_end")) {
				task.urgent_end = reader.nextLong();
			} else if (name.equals("urgent_start")) {
				task.urgent_start = reader.nextLong();
			} else if (name.equals("verified_ranges")) {
				readRanges(reader, task.verified_ranges);
			} else if (name.equals("t_buffer")) {
				task.t_buffer = reader.nextLong();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return task;
	}

	public void readRanges(JsonReader reader, List<long[]> dst) throws IOException {
		reader.beginArray();
		while (reader.hasNext()) {
			dst.add(readRange(reader));
		}
		reader.endArray();
	}

	/**
	 * Each range is a JSON array of exactly two numbers; for example, [0, 500] becomes {0, 500}.
	 * An array with more elements makes endArray throw.
	 */
	public long[] readRange(JsonReader reader) throws IOException {
		reader.beginArray();
		long begin = reader.nextLong();
		long end = reader.nextLong();
		long[] range = new long[] {begin, end};
		reader.endArray();
		return range;
	}

	private class P2pDataHandlerThread extends HandlerThread {
		private static final int HANDLER_MSG_GET_DATA = 1000;
		private static final int HANDLER_MSG_RELEASE = 1001;

		private Handler handler = null;
		private List<Message> mList = new ArrayList<Message>();
		private boolean isLooperPrepared = false;
		private Handler.Callback mCallback = new Handler.Callback() {
			@SuppressLint("NewApi")
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_MSG_GET_DATA:
						HttpURLConnection conn = null;
						try {
							URL url = new URL(mServer + ":" + PORT + "/json");
							conn = (HttpURLConnection) url.openConnection();
							// The connect and read timeouts are 500 ms, below the 1 s poll interval. Fetches
							// still run one at a time on this thread.
							conn.setConnectTimeout(500);
							conn.setReadTimeout(500);
							conn.setDoInput(true);
							// The whole body is read in 1024-byte chunks before parsing starts.
							InputStream is = conn.getInputStream();
							byte[] buf = new byte[1024];
							StringBuilder sb = new StringBuilder();
							for (int n; (n = is.read(buf)) != -1; ) {
								sb.append(new String(buf, 0, n));
							}
							is.close();
							parseData(sb.toString());
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// disconnect runs whether the fetch succeeded or failed.
							if (conn != null) {
								conn.disconnect();
							}
						}
					break;
				case HANDLER_MSG_RELEASE:
					// quitSafely, available from API 18, lets messages already due finish first.
					// Older versions fall back to quit, which drops them.
					if (Build.VERSION.SDK_INT >= 18) {
						quitSafely();
					} else {
						quit();
					}
					break;
				}
				return false;
			};
		};

		public P2pDataHandlerThread(String name, int priority) {
			super(name, priority);
		}

		@Override
		protected void onLooperPrepared() {
			// The flush and the flag update happen under the lock that sendMessageOnLooperPrepared
			// takes, so no message is left in the list after the flush.
			handler = new Handler(getLooper(), mCallback);
			synchronized (mList) {
				for (Message msg : mList) {
					handler.sendMessage(msg);
				}
				mList.clear();
				isLooperPrepared = true;
			}
			super.onLooperPrepared();
		}

		void sendMessageOnLooperPrepared(int what) {
			Message msg = new Message();
			msg.what = what;
			sendMessageOnLooperPrepared(msg);
		}

		void sendMessageOnLooperPrepared(Message msg) {
			synchronized (mList) {
				if (isLooperPrepared) {
					handler.sendMessage(msg);
				} else {
					mList.add(msg);
				}
			}
		}
	}

	/**
	 * Values read from one JSON task object; each range list holds {begin, end} pairs.
	 */
	public class Task {
		public long dl_limit = 0;
		public long download_pos = 0;
		public long download_speed = 0;
		public List<long[]> downloaded_ranges = new ArrayList<long[]>();
		public long downloaded_ratio = 0;
		public long file_size = 0;
		public String gcid = null;
		public List<long[]> overlap_download_ranges = new ArrayList<long[]>();
		public List<Long> stream_drag_pos = new ArrayList<Long>();
		public List<Long> stream_send_pos = new ArrayList<Long>();
		public int type = 0;
		public List<long[]> uploadable_ranges = new ArrayList<long[]>();
		public long urgent_end = 0;
		public long urgent_start = 0;
		public List<long[]> verified_ranges = new ArrayList<long[]>();
		public long t_buffer = 0;
	}

	public interface Listener {
		/**
		 * Called on the constructing thread with the tasks and the total download and upload
		 * limits from the same response.
		 */
		void onPerSecond(List<Task> tasks, long dlLimit, long upLimit);
	}

	public void registerListener(Listener listener) {
		mListener = listener;
	}

	public void unregisterListener() {
		mListener = null;
	}
}
