// Stand-in for ExoPlayer r1's upstream.BandwidthMeter (r1 is not served by any registry): the type of a bandwidth estimator.
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter {
}
