package com.mineza.lib.player.statistics;

/**
 * Settings of PlayerStatisticsManager: the software type put back as vv_site after every reset,
 * and the default play type. Immutable once built.
 */
public class PlayerStatisticsConfiguration {

	public final SoftwareType softwareType;
	public final PlayType playType;

	private PlayerStatisticsConfiguration(Builder builder) {
		softwareType = builder.softwareType;
		playType = builder.playType;
	}

	public static class Builder {
		private SoftwareType softwareType;
		private PlayType playType;

		public Builder() {
		}

		public Builder softwareType(SoftwareType softwareType) {
			this.softwareType = softwareType;
			return this;
		}

		public Builder playType(PlayType playType) {
			this.playType = playType;
			return this;
		}

		public PlayerStatisticsConfiguration build() {
			initEmptyFieldsWithDefaultValues();
			return new PlayerStatisticsConfiguration(this);
		}

		/**
		 * Unset values fall back to the phone software type and carousel playback, so the
		 * manager's reset never meets a null software type.
		 */
		private void initEmptyFieldsWithDefaultValues() {
			if (softwareType == null) {
				softwareType = SoftwareType.MOBILE_ANDROID;
			}
			if (playType == null) {
				playType = PlayType.CAROUSEL;
			}
		}
	}
}
