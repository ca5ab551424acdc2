package com.cyveto.player.main;

import android.view.MotionEvent;

import com.cyveto.player.base.GlobalDefs;
import com.cyveto.player.base.VrDefines;

import java.nio.ByteBuffer;

/**
 * Playback contract. Each listener kind has a single slot: the unregister methods take no
 * argument, so registering again replaces the previous listener.
 */
public interface BasePlayer {
	/** base player event types */
	int EVENT_TYPE_MEDIAPLAYER_ENDED 	= 4000;
	/**
	 * Event codes are consecutive offsets from ENDED (4000), so BUFFERING is 4001 and
	 * VIDEO_PREPARED is 4012. Inserting a constant in the middle shifts every later value.
	 */
	int EVENT_TYPE_MEDIAPLAYER_BUFFERING = EVENT_TYPE_MEDIAPLAYER_ENDED + 1;
	int EVENT_TYPE_MEDIAPLAYER_READY   = EVENT_TYPE_MEDIAPLAYER_ENDED + 2;
	int EVENT_TYPE_MEDIAPLAYER_PREPARING   = EVENT_TYPE_MEDIAPLAYER_ENDED + 3;
	int EVENT_TYPE_MEDIAPLAYER_PREPARED = EVENT_TYPE_MEDIAPLAYER_ENDED + 4;
	int EVENT_TYPE_MEDIAPLAYER_START = EVENT_TYPE_MEDIAPLAYER_ENDED + 5;
	int EVENT_TYPE_MEDIAPLAYER_STARTING = EVENT_TYPE_MEDIAPLAYER_ENDED + 6;
	int EVENT_TYPE_MEDIAPLAYER_STARTED =  EVENT_TYPE_MEDIAPLAYER_ENDED + 7;
	int EVENT_TYPE_MEDIAPLAYER_STOP = EVENT_TYPE_MEDIAPLAYER_ENDED + 8;
	int EVENT_TYPE_MEDIAPLAYER_SEEKTO = EVENT_TYPE_MEDIAPLAYER_ENDED + 9;
	int EVENT_TYPE_MEDIAPLAYER_PAUSE = EVENT_TYPE_MEDIAPLAYER_ENDED + 10;
	int EVENT_TYPE_MEDIAPLAYER_RESUME = EVENT_TYPE_MEDIAPLAYER_ENDED + 11;
	int EVENT_TYPE_VIDEO_PREPARED = EVENT_TYPE_MEDIAPLAYER_ENDED + 12;
	
	/**
	 * set video's data source 
	 * @param dataSourcePath
	 */
	void setDataSource(String dataSourcePath);
	
	/** get video play task type */
	GlobalDefs.PlayTaskType getPlayTaskType();
	
	/** set video control mode, see VrDefines */
	void setVideoControlMode(VrDefines.ControlMode mode);

	/** get video control mode, see VrDefines */
	VrDefines.ControlMode getVideoControlMode() ;
	
	/* set video renderer mode, see VrDefines interface*/
	void setVideoRenderMode(VrDefines.RenderMode videoRenderMode);
	
	
	/** get video renderer mode, see VrDefines definition*/
	VrDefines.RenderMode getVideoRenderMode();
	
	/**pass the event to the player*/
	void onTouch(MotionEvent event);
	
	/**
	 * Start one play of the data source that was set.
	 */
	void start();
	
	/** stop one play */
	void stop();
	
	/** release the player */
	void release();
	
	/** register play error listener*/
	void registerPlayErrorListener( PlayErrorListener lis);
	
	/** unregister play error listener*/
	void unregisterPlayErrorListener();
	
	/** register play event(ready, buffering..)listener*/
	void registerPlayEventListener( PlayEventListener lis);
	
	/** unregister play event listener*/
	void unregisterPlayEventListener();
	
	/** register audio output listener*/
	void registerAudioOutputListener( AudioOutputListener lis);
	
	/** unregister audio output listener*/
	void unregisterAudioOutputListener();
	
	/** a uncompressed PCM audio data output stream callback */
	public interface AudioOutputListener {
		/**
		 * audio data output stream(unmcompressed PCM data)
		 * @param data: byte buffer of audio output data
		 * @param channelCount:channel count
		 * @param sampleRate:sample rate
		 * @param pts: display time stamp of audio data. 
		 */
		public void onAudioOutput(ByteBuffer data, int channelCount, 
				int sampleRate, long pts);
	}

	/** a error event listener */
	public interface PlayErrorListener {
		
		/** play error */
		public void onError(int errorCode);
	}

	/** a event listener */
	public interface PlayEventListener {
		/**
		 * eventType is one of the EVENT_TYPE_* codes above.
		 */
		public void onEvent(int eventType);
	}
	
	
	int getMaxVolume();
	
	int getCurrentVolume();
	
	void incVolume();
	
	void decVolume();
	
	public void setDecodeMode(GlobalDefs.DecodeMode mode);
	
	/**
	 * Permits the next start while on a mobile network. Without it, start reports an error instead
	 * of playing.
	 */
	public void setAllowStartOnWwan(boolean allow);
}
