// Stand-in for ExoPlayer r1's upstream.DefaultBandwidthMeter (r1 is not served by any registry): the default bandwidth estimator; the stand-in measures nothing.
package com.google.android.exoplayer.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
}
