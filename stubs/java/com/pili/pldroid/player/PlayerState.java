// Stand-in for the Qiniu PLDroidPlayer's PlayerState (published as a jar on GitHub, not on any registry): the states PLVideoView reports.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    PLAYING,
    BUFFERING,
    PAUSED,
    COMPLETED,
    ERROR
}
