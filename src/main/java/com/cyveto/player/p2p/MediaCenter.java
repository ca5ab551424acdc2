/*
 * Loads the native media libraries and runs their one-time initialisation on a dedicated
 * background thread. It also exposes the native stream API as static methods, along with the
 * integer code sets those methods use. startMediaCenter creates and starts the handler thread and
 * queues an init request. The thread's callback sets the app info, runs the native init with the
 * stored data path and network state, and records the result in a shared static state that
 * isMediaCenterInited and getMediaCenterState read. Requests sent before the thread's Looper
 * exists are buffered and flushed in order, and the listener hears the init outcome on that
 * background thread.
 */
package com.cyveto.player.p2p;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.base.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体库管理接口类。
 * 
 */
public class MediaCenter {
	/** Tag */
	private static final String TAG = MediaCenter.class.getSimpleName();

	/** 单例对象 */
	private static MediaCenter instance = null;

	/** HandlerThread 对象 */
	private static MediaCenterHandlerThread mHandlerThread = null;

	/** MediaCenter 的运行状态 */
	private static MediaCenterState mMediaCenterState = MediaCenterState.UNINITED;

	/** 数据路径 */
	private static String mSettingDataPath = GlobalDefs.DEFAULT_DATA_PATH;

	/** 网络状态 */
	private static int mNetState = NetState.NET_WIFI_REACHABLE;

	/** MediaCenter 回调对象 */
	private static MediaCenterListener mMediaCenterListener = null;

	/** Construction */
	private MediaCenter() {
	}

	/**
	 * 通过url获取对应的mediaInfoHandle。
	 */
	public static native int createMediaInfoHandle(String url);

	/**
	 * 取得点播信息。
	 */
	public static native VideoInfo getMediaInfo(int mediaInfoHandle);

	/**
	 * 释放一个mediaInfoHandle对应的资源。mediaInfoHandle为调用createMediaInfoHandle所创建的句柄。
	 */
	public static native void releaseMediaInfoHandle(int mediaInfoHandle);

	/**
	 * 通过streamInfoHandle取得点播流信息。streamInfoHandle通过VideoInfo对象获取到。
	 */
	public static native StreamInfo getStreamInfo(int streamInfoHandle);

	/**
	 * 释放一个streamInfoHandle对应的资源。streamInfoHandle 为调用getMediaInfo返回的VideoInfo 中
	 * 对应StreamInfo数组的streamInfoHandle。
	 */
	public static native void releaseStreamInfoHandle(int streamInfoHandle);

	/**
	 * 生成流对象。
	 */
	public static native int createStream(int mediaInfoHandle,
			int videoStreamIndex, int cacheType, int playMode,
			boolean fastOpen,StreamStateCallback streamStateCallback);

	/**
	 * 取得流实际使用的播放模式（StreamPlayMode），可能与创建时请求的不同。
	 */
	public static native int getStreamPlayMode(int streamId);

	/**
	 * 删除流对象。
	 */
	public static native int destroyStream(int streamId);

	/**
	 * 开始IO流读操作。
	 */
	public static native int startStream(int streamId, int playMode);

	/**
	 * 停止IO流读操作。
	 */
	public static native int stopStream(int streamId);

	/**
	 * 设置当前播放值，即点播中流的播放位置的时间值。
	 */
	public static native int setStreamCurPlayTime(int streamId, int playTime);

	/**
	 * 计算下载缓存的can play time。
	 */
	 public static native int streamCalcCanPlayTime(int streamId, int timeMs);

	/**
	 * 获取视频流的清晰度列表。
	 */
	public static native String[] getDefinitionEnum();

	/**
	 * 获取已下载的大小
	 * @param streamId
	 */
	public static native long getDownloadedSize(int streamId);

	/**
	 * 获取当前下载速度。
	 */
	public static native int getDownloadSpeed(int streamId);

	/**
	 * 启动本地下载。
	 */
	public static native int startDownload(int streamId);

	/**
	 * 停止本地下载。
	 */
	public static native int stopDownload(int streamId);

	/**
	 * 设置视频首帧缓冲和加载动画消失的状态通知底层下载器
	 */
	public static native int setFirstBufferComplete(int streamId, boolean isTrue, boolean isSuccess);

	/**
	 * 设置网络状态。
	 */
	public static native int setNetState(int netState);

	/**
	 * 设置应用的基本信息。
	 * 
	 * @param appName
	 * @param appVersion
	 * @param platform
	 * @param machineId
	 */
	public static native int setAppInfo(String appName, String appVersion,
			String platform, String machineId);

	/**
	 * 设置是否允许上传。
	 */
	public static native int setEnableUpload(boolean enable);

	/**
	 * 初始化MediaCenter。
	 * 
	 * @param dataPath
	 * @param netstat
	 * @return 小于0表示初始化失败
	 */
	public static native int initMediaCenter(String dataPath, int netstat,
			boolean isLogged);

	/**
	 * 清理MediaCenter。
	 */
	public static native int cleanupMediaCenter();

	/** 发出查询 */
	public static native void prepareStream(String refer_url, QueryStateCallback callback);

	/** 底层接口返回值 */
	public static class NativeReturnType {

		/**
		 * Negative values signal failure, which is why the init handler treats any result below 0
		 * as an error and passes it to onInitFailed.
		 */
		public static final int NO_ERROR = 0; // 函数返回正常

		public static final int UNKNOWN_ERROR = -1; // 未知错误

		public static final int INVALID_PARAM = -2; // 无效参数

		public static final int INVALID_HANDLE = -3; // 无效句柄

		public static final int INIT_ERROR = -4; // 初始化错误

		public static final int PORT_BIND_FAILED = -5; // 本地服务端口绑定出错

		public static final int INVALID_STREAM_ID = -6; // 无效的数据流ID

		public static final int INVALID_INFO = -7; // 无效信息指针

		public static final int GENERATE_URL_FAILED = -8; // url生成失败

		public static final int INVALID_URL = -10; // 无效url

		public static final int NOT_ENOUGH_SPACE = -11; // 资源耗尽

		public static final int FILE_IO_ERROR = -12; // 文件读写异常

		public static final int ALLOC_MEMORY_FAILED = -13; // 内存分配失败

		public static final int INVALID_DATA_PATH = -14; // 非法数据路径

		public static final int MEDIA_INFO_NOT_EXIST = -15; // MediaInfo未被创建

		public static final int INVALID_INDEX = -16; // 非法索引值
	}

	/** 播放器依赖于点播流cache对象的状态 */
	public static class MediaStreamState {

		/** 点播流cache对象空闲 */
		public static final int MEDIA_STREAM_IDLE = 0;

		/** 点播流cache对象数据读取状态 */
		public static final int MEDIA_STREAM_DOWNLOADING = 1;

		/** 点播流cache对象数据读取失败状态 */
		public static final int MEDIA_STREAM_DOWNLOAD_FAILED = 2;

		/** 点播流cache对象数据读取完成状态 */
		public static final int MEDIA_STREAM_DOWNLOAD_COMPLETE = 3;
	}

	/** 播放器依赖于点播信息query对象的状态 */
	public static class MediaQueryState {

		/** query 对象空闲 */
		public static final int MEDIA_QUERY_NONE = 0;

		/** query 对象查询状态 */
		public static final int MEDIA_QUERY_QUERYING = 2;

		/** query 对象查询失败状态 */
		public static final int MEDIA_QUERY_FAILED = 3;

		/** query 对象查询完成状态 */
		public static final int MEDIA_QUERY_COMPLETE = 4;
	}

	/** 流cache存储方式定义 */
	public static class StreamCacheType {

		/** 文件数据分段存储 */
		public static final int MEDIA_STREAM_CACHE_FILE_SEGMENT = 0;

		/** 文件数据单文件存储 */
		public static final int MEDIA_STREAM_CACHE_FILE_SINGLE = 1;

		/** 内存 */
		public static final int MEDIA_STREAM_CACHE_MEMORY = 2;
	}

	/** 流播放模式 */
	public static class StreamPlayMode {

		/** MP4模式 */
		public static final int STREAM_MP4_MODE = 0;

		/** HLS模式 */
		public static final int STREAM_HLS_MODE = 2;

		/** Raw视频流 */
		public static final int STREAM_RAW_MODE = 4;
	}

	/** 网络状态 */
	public static class NetState {

		/** 未连接网络 */
		public static final int NET_NOT_REACHABLE = 0;

		/** Wwan网络连接 */
		public static final int NET_WWAN_REACHABLE = 1;

		/** Wi-Fi网络连接 */
		public static final int NET_WIFI_REACHABLE = 2;

		/** Ethernet网络连接 */
		public static final int NET_ETHERNET_REACHABLE = 3;
	}

	/** 数据流信息 */
	public static class StreamInfo {

		/** streamInfo 句柄 */
		public int streamInfoHandle = 0;

		/** 是否是默认下载流 */
		public boolean isDefault = false;

		/** 文件的全局唯一ID */
		public String gcid = null;

		/** 清晰度的ID */
		public String definition = null;

		/** 文件大小 */
		public long fileSize = 0;

		/** 已下载的文件大小 */
		public long downloadedSize = 0;

		/** 视频时长 */
		public int duration = 0;
	}

	/** 视频信息 */
	public static class VideoInfo {

		/** mediaInfo 句柄 */
		public int mediaInfoHandle = 0;

		/** 原始URL */
		public String url = null;

		/** 视频名称 */
		public String videoName = null;

		/** 流的数目 */
		public int streamCount = 0;

		/** 服务类型 */
		public int serviceType = -1;

		/** StreamInfo handles */
		public int[] streamInfoHandles = null;
	}

	/**
	 * HandlerThread 内部类
	 * 在HandlerThread中调用MediaCenter的初始化和清理接口。
	 *
	 */
	private static class MediaCenterHandlerThread extends HandlerThread {

		/** Message ID: 初始化 MediaCenter */
		private static final int INIT_MEDIA_CENTER = 1;

		/** Message ID: 清理 MediaCenter */
		private static final int UNINIT_MEDIA_CENTER = 2;

		/** Looper 是否已准备好 */
		private boolean mIsLooperPrepared = false;

		/** 消息缓存队列 */
		private List<Message> mList = new ArrayList<Message>();

		/** Handler 对象，用来发送和处理消息 */
		private Handler mHandler = null;

		/** Handler.Callback 回调接口 */
		private Handler.Callback callback = new Handler.Callback() {

			// Runs on the background thread one message at a time, so init and cleanup never
			// overlap. The state checks make repeats harmless: a second init request after
			// success, or a cleanup before init, does nothing.
			public boolean handleMessage(Message msg) {
				Log.d(TAG, "handleMessage what = " + msg.what);
				switch (msg.what) {
				case INIT_MEDIA_CENTER:
					if (mMediaCenterState == MediaCenterState.UNINITED) {
						Log.d(TAG, "Init Media Center. data_path:["
								+ mSettingDataPath + "]");
						// While the native init runs, callers on other threads see INITING through
						// getMediaCenterState.
						mMediaCenterState = MediaCenterState.INITING;
						initAppInfo();
						// Uses the data path and network state as they are when this message is
						// handled, so setSettingDataPath only takes effect if called before then.
						// The last argument is always false.
						int ret = initMediaCenter(mSettingDataPath, mNetState,
								false);
						if (ret < 0) {
							// Going back to UNINITED lets a later startMediaCenter call retry. For
							// example, a result of -14 (INVALID_DATA_PATH) leaves the state
							// UNINITED and reports -14 to the listener.
							mMediaCenterState = MediaCenterState.UNINITED;
							// Listener callbacks run on this background thread, not on the UI
							// thread.
							if (mMediaCenterListener != null) {
								mMediaCenterListener.onInitFailed(ret);
							}
						} else {
							Log.d(TAG, "Init Media Center success");
							mMediaCenterState = MediaCenterState.INITED;
							// 初始化成功
							if (mMediaCenterListener != null) {
								mMediaCenterListener.onInitSuccess();
							}
						}
					}
					break;
				case UNINIT_MEDIA_CENTER:
					// Cleanup runs only from INITED, so it is skipped after a failed init. It
					// cannot interleave with INITING because this same thread is busy with the
					// init.
					if (mMediaCenterState == MediaCenterState.INITED) {
						cleanupMediaCenter();
						mMediaCenterState = MediaCenterState.UNINITED;
						Log.d(TAG, "Uninit Media Center");
					}
					break;
				default:
					break;
				}
				// Returning false lets the Handler also run its own handleMessage, which does
				// nothing for a Handler built with a callback.
				return false;
			}
		};

		private Context mContext = null;

		public MediaCenterHandlerThread(Context context) {

			super(MediaCenterHandlerThread.class.getSimpleName());

			mContext = context;
		}

		/**
		 * Sends fixed app name and version strings, plus the OS version and device ID from
		 * GlobalInfo, to the native library through setAppInfo before the native init.
		 */
		private void initAppInfo() {
			// 应用程序名称
			String appName = "tv";
			// 应用程序版本
			String appVersion = "1.7.35";
			// 操作系统版本
			String osVersion = GlobalInfo.getInstance().osVersion;
			// 设备ID
			String deviceId = GlobalInfo.getInstance().deviceId;

			setAppInfo(appName, appVersion, osVersion, deviceId);
		}

		@Override
		protected void onLooperPrepared() {
			// The Handler can only be built here, once the thread's Looper exists.
			mHandler = new Handler(getLooper(), callback);
			// The flush and the flag update happen under the same lock that
			// sendMessageOnLooperPrepared takes, so no message can land in the list after the
			// flush and be left unsent. Buffered messages keep their order.
			synchronized (mList) {
				for (Message msg : mList) {
					mHandler.sendMessage(msg);
				}
				mList.clear();
				mIsLooperPrepared = true;
			}
			super.onLooperPrepared();
		}

		/**
		 * 发送一个消息，如果PrepareLooper 没做好，则先存放在缓存队列里面
		 * 
		 * @param what
		 */
		public void sendMessageOnLooperPrepared(int what) {

			Message msg = new Message();
			msg.what = what;
			// Before the Looper is ready mHandler is still null, so messages wait in mList until
			// onLooperPrepared sends them.
			synchronized (mList) {
				if (mIsLooperPrepared) {
					mHandler.sendMessage(msg);
				} else {
					mList.add(msg); // 没做好就缓存起来
				}
			}
		}

		@Override
		public void run() {
			super.run();
		}
	}

	/** MediaCenter 的主要运行状态 */
	public static enum MediaCenterState {

		/** 未初始化 */
		UNINITED(-1),

		/** 初始化中 */
		INITING(0),

		/** 已初始化 */
		INITED(1);

		/**
		 * Numeric form returned by value(): -1 for UNINITED, 0 for INITING, 1 for INITED.
		 */
		private int state = -1;

		MediaCenterState(int inputState) {
			state = inputState;
		}

		public int value() {
			return state;
		}
	}

	/** MediaCenter 监听接口 */
	public static interface MediaCenterListener {

		/** 初始化失败 */
		void onInitFailed(int errorCode);

		/** 初始化成功 */
		void onInitSuccess();
	}

	/** 用来接收 Stream 的 Query 状态变化的消息 */
	public static interface QueryStateCallback {

		/** 在Query 状态改变的时候被调用 */
		 void onQueryStateChanged(int streamId, int state);
	}

	/** 用来接收 Stream 的 Stream 状态变化的消息 */
	public static interface StreamStateCallback {

		/** 在Stream 状态改变的时候被调用 */
		 void onStreamStateChanged(int streamId, int state);
	}

	/** 获取单例对象 */
	public static MediaCenter getInstance() {

		// Double-checked creation of the single instance. The instance carries no state of its
		// own, since every field of this class is static.
		if (instance == null) {
			synchronized (MediaCenter.class) {
				if (instance == null) {
					instance = new MediaCenter();
				}
			}
		}
		return instance;
	}

	/** 获取 MediaCenter 的运行状态 */
	public static MediaCenterState getMediaCenterState() {
		return mMediaCenterState;
	}

	/**
	 * 启动MediaCenter。
	 * 
	 */
    public static void startMediaCenter(Context context) {
        // init native library
        if (mHandlerThread == null) {
        	// Libraries load only on the first call, while no handler thread exists yet, with
        	// bfp2p loaded before mediacenter. A load error is only printed, and the thread is
        	// still created and started.
        	try {
                System.loadLibrary("bfp2p");
        		System.loadLibrary("mediacenter");
        	} catch (UnsatisfiedLinkError e) {
        		e.printStackTrace();
        	}
     	        
        	mHandlerThread = new MediaCenterHandlerThread(context);
            mHandlerThread.start();
        }

        // Every call queues an init request (message 1 is INIT_MEDIA_CENTER). It takes effect only
        // while the state is UNINITED, so calling again after a failed init retries it.
        if (mHandlerThread != null) {
            // 初始化MediaCenter
        	mHandlerThread.sendMessageOnLooperPrepared(1);
        }
    }

	/**
	 * 注册 MediaCenter 的监听者
	 * 
	 * @param listener
	 */
	public void registerMediaCenterListener(MediaCenterListener listener) {
		// Writes a static field, so there is a single listener for all callers and a new
		// registration replaces the old one.
		mMediaCenterListener = listener;
	}

	/**
	 * 反注册 MediaCenter 的监听者
	 * 
	 * @param listener
	 */
	public void unregisterMediaCenterListener(MediaCenterListener listener) {
		// Clears whichever listener is set; the argument is not compared.
		mMediaCenterListener = null;
	}

	/**
	 * 设置数据保存目录
	 * 
	 * @param path
	 */
	public static void setSettingDataPath(String path) {
		// The path is read when the init message is handled, not when this method is called.
		mSettingDataPath = path;
	}

	/**
	 * 判断 MediaCenter 是否已经初始化了
	 * 
	 * @return
	 */
	public static boolean isMediaCenterInited() {
		// True only after the native init returned 0 or more, and until cleanup runs.
		return (mMediaCenterState == MediaCenterState.INITED);
	}
}
