// Stand-in for the TV's media decoder (part of the host): a Robolectric shadow of MediaPlayer that, as a decoder does,
// learns the picture size of the media it prepares and reports it: OnVideoSizeChangedListener is told before
// OnPreparedListener, and getVideoWidth/getVideoHeight answer it until the player is reset. The size comes with the
// media's info (VideoInfo, registered by AppHost from the server stand-in's data); media without one report none
// (0x0). Robolectric's own ShadowMediaPlayer never reports a size. Registered in src/test/resources/robolectric.properties.
package standin;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class ShadowVideoMediaPlayer extends ShadowMediaPlayer {

    /** The info of a media file with a picture of width x height. */
    public static class VideoInfo extends MediaInfo {
        final int width;
        final int height;

        public VideoInfo(int duration, int preparationDelay, int width, int height) {
            super(duration, preparationDelay);
            this.width = width;
            this.height = height;
        }
    }

    @RealObject
    private MediaPlayer player;
    private MediaPlayer.OnVideoSizeChangedListener sizeListener;
    private int width;
    private int height;

    @Implementation
    protected void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    @Override
    public void invokePreparedListener() {
        if (getMediaInfo() instanceof VideoInfo) {
            width = ((VideoInfo) getMediaInfo()).width;
            height = ((VideoInfo) getMediaInfo()).height;
            if (sizeListener != null) {
                sizeListener.onVideoSizeChanged(player, width, height);
            }
        }
        super.invokePreparedListener();
    }

    @Implementation
    @Override
    protected int getVideoWidth() {
        super.getVideoWidth();
        return width;
    }

    @Implementation
    @Override
    protected int getVideoHeight() {
        super.getVideoHeight();
        return height;
    }

    @Implementation
    @Override
    protected void _reset() {
        super._reset();
        width = 0;
        height = 0;
    }
}
