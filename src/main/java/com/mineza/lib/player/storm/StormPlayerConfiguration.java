/*
 * Holds the context, decode mode and device type for the player, built through Builder, which
 * fills a missing device type with TV. The constructor falls back to the MEDIAPLYAER decode mode
 * when none was set.
 */
package com.mineza.lib.player.storm;

import android.content.Context;

import com.cyveto.player.base.GlobalDefs;

public class StormPlayerConfiguration {
	public final Context context;

	public GlobalDefs.DecodeMode decodeMode;
	public GlobalDefs.DeviceType deviceType;

	private StormPlayerConfiguration(Builder builder) {
		context = builder.context;
		decodeMode = builder.decodeMode != null ? builder.decodeMode : GlobalDefs.DecodeMode.MEDIAPLYAER;
		deviceType = builder.deviceType;
	}

	/**
	 * Yields the TV device type and the MEDIAPLYAER decode mode for the given context.
	 */
	public static StormPlayerConfiguration createDefault(Context context) {
		return new Builder(context).build();
	}

	public static class Builder {
		private Context context;

		public GlobalDefs.DecodeMode decodeMode;
		public GlobalDefs.DeviceType deviceType;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setDecodeMode(GlobalDefs.DecodeMode decodeMode) {
			this.decodeMode = decodeMode;

			return this;
		}

		public Builder setDeviceType(GlobalDefs.DeviceType deviceType) {
			this.deviceType = deviceType;

			return this;
		}

		public StormPlayerConfiguration build() {
			initEmptyFieldsWithDefaultValues();
			return new StormPlayerConfiguration(this);
		}

		private void initEmptyFieldsWithDefaultValues() {
			// Only deviceType gets its default here; decodeMode gets its default in the outer
			// constructor.
			if (deviceType == null)
				deviceType = GlobalDefs.DeviceType.TV;
		}
	}
}
