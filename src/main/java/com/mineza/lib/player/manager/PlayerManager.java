/*
 * Puts one of several inner players behind a single player interface. It picks the inner player
 * for each video by its type, shows that player's view in one shared container and forwards
 * playback calls and listener callbacks to it. A play request flows from setVideoPath to
 * playerTypeFactory, which picks a type. initPlayers then creates or reuses the inner player, and
 * playVideo decides whether to seek, replay or skip for the same video. playVideo then plays the
 * URL at once or first resolves it on a background thread through the URL parser. init must run
 * first, since start, stop, pause, resume and setVideoPath throw IllegalArgumentException without
 * a configuration.
 */
package com.mineza.lib.player.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mineza.lib.common.AspectRatio;
import com.mineza.lib.common.BasePlayerManger;
import com.mineza.lib.common.BufferingUpdateListener;
import com.mineza.lib.common.Constants;
import com.mineza.lib.common.IPlayerManger;
import com.mineza.lib.common.L;
import com.mineza.lib.common.PlayerErrorListener;
import com.mineza.lib.common.PlayerEventListener;
import com.mineza.lib.common.PlayerState;
import com.mineza.lib.common.VideoInfo;
import com.mineza.lib.common.VideoSizeChangedListener;
import com.mineza.lib.player.manager.bean.VideoBean;
import com.mineza.lib.player.parser.PlayerURLParserConfiguration;
import com.mineza.lib.player.parser.PlayerURLParserManager;
import com.mineza.lib.player.parser.PlayerURLParserType;
import com.mineza.lib.player.parser.model.ParserURLMetaData;
import com.mineza.lib.player.parser.model.ParserURLResult;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayerManager extends BasePlayerManger implements PlayerEventListener, PlayerErrorListener, VideoSizeChangedListener, BufferingUpdateListener {

    private Context context;
    /**
     * Container created in init that stays put while inner players come and go; addPlayerView
     * swaps its single child each time a new inner player is made.
     */
    private PlayerView playerView;
    private View currentPlayerView;
    private IPlayerManger currentPlayerManager;

    private Map<PlayerType, IPlayerManger> playerMangerList = new HashMap<PlayerType, IPlayerManger>();

    private PlayerURLParserManager urlParserManager;
    private static final String SCREEN_RATIO_FIT_PARENT = "自适应";
    private static final String SCREEN_RATIO_PAVED_PARENT = "铺满";
    private static final String SCREEN_RATIO_16_9 = "16:9";
    private static final String SCREEN_RATIO_4_3 = "4:3";

    /**
     * Last video handed to playVideo past validation; equals against it detects a replay of the
     * same video, and its progress is the start offset for BF_YINGYIN and for parsed URLs.
     */
    private VideoBean currentVideoBean;

    /**
     * Pending URL parse; it is cancelled before a new parse, before any other video starts and in
     * onDestory, so a late result cannot start a stale URL.
     */
    private Subscription subscription;

    private PlayerConfiguration configuration;

    /**
     * Type of the current inner player; null until the first successful initPlayers, and compared
     * there to decide between reuse and recreation.
     */
    private PlayerType currentVideoPlayerType;

    public IPlayerManger getCurrentPlayerManager() {
        return currentPlayerManager;
    }

    //初始清晰度
    private String mInitDefinition = "720P";
    private AspectRatio mInitAspectRatio = AspectRatio.ASPECT_RATIO_FIT_PARENT;

    /**
     * Takes effect for the next inner player created, not the current one.
     */
    public void setInitDefinition(String mInitDefinition) {
        this.mInitDefinition = mInitDefinition;
    }

    public void setInitDisplayAspectRatio(AspectRatio initAspectRatio) {
        this.mInitAspectRatio = initAspectRatio;
    }

    /**
     * 初始化
     * @param configuration 配置类
     */
    public void init(PlayerConfiguration configuration) {
        // A null configuration is rejected here so that checkConfiguration in the other methods
        // can treat a non-null field as proof init ran.
        if (configuration == null) {
            throw new IllegalArgumentException();
        }

        this.configuration = configuration;
        this.context = this.configuration.context;

        // Calling init again builds a fresh container, so a view obtained earlier from
        // getPlayerView stops receiving inner player views.
        playerView = new PlayerView(context);

        urlParserManager = new PlayerURLParserManager();
        // The parser gets the application context rather than the caller's context, plus the
        // configured platform type.
        PlayerURLParserConfiguration parserConfiguration = new PlayerURLParserConfiguration.Builder(configuration.context.getApplicationContext())
                .platform(configuration.platformType).build();
        urlParserManager.init(parserConfiguration);
    }

    private void addPlayerView(View view) {
        // Clearing first keeps exactly one inner player view in the container when players are
        // switched.
        playerView.removeAllViews();
        playerView.addView(view);
        currentPlayerView = view;
    }

    /**
     * Creates a new inner player when the type differs from the one last played or no player
     * exists; the old player is stopped, released and dropped first. The same type reuses the
     * existing player. The type is recorded only after creation succeeds. If the
     * factory returns null, this throws and leaves currentVideoPlayerType unchanged, so the next
     * call with that type tries again.
     */
    private void initPlayers(PlayerType playerType) {//播放的时候

        // Recreates when there is no player yet, the type changed, or the previous creation left
        // currentPlayerManager null.
        if((currentVideoPlayerType == null || !currentVideoPlayerType.equals(playerType) || currentPlayerManager == null)){

            // Listeners are detached from the old player before it is stopped and released, so its
            // shutdown callbacks are not relayed through this manager.
            unregisterListeners();
            if (currentPlayerManager != null) {
                currentPlayerManager.stop();
                currentPlayerManager.release();
                // Removed under the old type, which is still in currentVideoPlayerType because the
                // field is only updated at the end.
                playerMangerList.remove(currentVideoPlayerType);
            }

            IPlayerManger playerManger = configuration.playerFactory.createPlayer(context, playerType);
            if (playerManger != null){
                playerMangerList.put(playerType, playerManger);
                registerListeners(playerManger);
            }

            // Assigned even when null, so after a failed creation the old released player is no
            // longer referenced and the forwarding methods become no-ops.
            currentPlayerManager = playerManger;

            if (currentPlayerManager == null) {
                throw new IllegalArgumentException("unsupport player type");
            }

            addPlayerView(currentPlayerManager.getPlayerView());
            // New players start with the initial definition and aspect ratio set through
            // setInitDefinition and setInitDisplayAspectRatio.
            currentPlayerManager.setDefinition(mInitDefinition);
            currentPlayerManager.setDisplayAspectRatio(mInitAspectRatio);
        } else{//已经存在
            // For a reused player, an ERROR state is cleared by stopping it before the caller sets
            // a new path.
            if(currentPlayerManager!=null && currentPlayerManager.getPlayerState() == PlayerState.ERROR){
                currentPlayerManager.stop();
            }

        }
        L.e("--------------当前的播放器------------->>>>" +(currentPlayerManager!=null ? currentPlayerManager.getClass().getCanonicalName() : ""));

        currentVideoPlayerType = playerType;
    }

    @Override
    public View getPlayerView() {
        return playerView;
    }

    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void stop() {
        checkConfiguration();

        if (currentPlayerManager != null) {
            currentPlayerManager.stop();
        }

    }

    public void onDestory(){
        unSubscribeRealUrlSub();
        if(urlParserManager!=null){
            urlParserManager.onDestroy();
        }
        unregisterListeners();
    }

    @Override
    public void start() {
        checkConfiguration();

        if (currentPlayerManager != null) {
            currentPlayerManager.start();
        }
    }

    @Override
    public void start(long progress) {
        checkConfiguration();

        if (currentPlayerManager != null) {
            currentPlayerManager.start(progress);
        }
    }

    @Override
    public void pause() {
        checkConfiguration();

        if (currentPlayerManager != null) {
            currentPlayerManager.pause();
        }
    }

    @Override
    public void resume() {
        checkConfiguration();

        if (currentPlayerManager != null) {
            currentPlayerManager.resume();
        }
    }

    @Override
    public void seekTo(int progress) {
        // Unlike start or pause, this skips checkConfiguration, so before init it does nothing
        // instead of throwing.
        if (currentPlayerManager != null) {
            currentPlayerManager.seekTo(progress);
        }
    }

    @Override
    public List<String> getAllDefinitions() {
        // Null when there is no inner player, so callers must handle a null list.
        return currentPlayerManager != null ? currentPlayerManager.getAllDefinitions() : null;
    }

    @Override
    public void setVideoPath(String url) {
        // The one-argument form stores "0" as the isvr flag on the VideoBean that
        // playerTypeFactory and playVideo then read.
        setVideoPath(url,"0");

    }

    public void setVideoPath(String url, String isvr) {

        checkConfiguration();

        // An empty URL only reports ERROR_INVALID_URL; no player is created or changed.
        if (TextUtils.isEmpty(url)) {
            notifyPlayerErrorChanged(Constants.ERROR_INVALID_URL);
        } else {
            VideoBean videoInfoBean = new VideoBean();
            videoInfoBean.url = url;
            videoInfoBean.progress = 0;
            videoInfoBean.isvr = isvr;
            // The type comes from the configured factory, looking at the URL, progress 0 and isvr
            // flag.
            PlayerType playerType = configuration.playerTypeFactory.createPlayerType(videoInfoBean);
            if (playerType == null) {
                notifyPlayerErrorChanged(Constants.ERROR_INVALID_URL);
            } else {
                // playVideo calls initPlayers again with the same type, and that second call takes
                // the reuse branch.
                initPlayers(playerType);
                videoInfoBean.playerType = playerType;

                playVideo(videoInfoBean);
            }


        }

    }

    //最终播放函数
    public void playVideo(VideoBean videoBean) {

        L.e("---------播放视频--------->>>>" + videoBean);


        // Besides empty URLs, the literal strings "0" and "null" and a missing player type are
        // treated as invalid.
        if (videoBean == null || TextUtils.isEmpty(videoBean.url) || "0".equals(videoBean.url)
                || "null".equals(videoBean.url) || videoBean.playerType == null) {
            notifyPlayerErrorChanged(Constants.ERROR_INVALID_URL);
            return;
        }
        // Runs before the same-video check, so the inner player may be replaced even when the same
        // video is requested again.
        initPlayers(videoBean.playerType);
        // Same video: if PLAYING it only seeks to the bean's progress. If ERROR it stops, releases
        // and returns without starting. If COMPLETED, IDLE, PAUSED or null state it falls through
        // and plays again. Any other state returns without action.
        if (currentVideoBean != null && currentVideoBean.equals(videoBean)) {
            L.e("-----------当前正在播放的视频,和将要播放的视频是同一个视频----------->>>>> " + this.getPlayerState());
            currentVideoBean = videoBean;

            if (currentPlayerManager != null && currentPlayerManager.getPlayerState() == PlayerState.PLAYING) {
                currentPlayerManager.seekTo((int)videoBean.progress);
                L.e("-----------当前视频正在播放---则快进-------->>>>>");
                return;
            } else {
                L.e("-----------当前播放的播放状态--->>>>>" + (currentPlayerManager == null ? "currentPlayerManager is null" : this.getPlayerState()));

                // currentPlayerManager cannot be null here because initPlayers throws when
                // creation fails.
                if (currentPlayerManager.getPlayerState() == PlayerState.ERROR) {// 如果上次播放的是错误状态，则一切从头开始
                    currentPlayerManager.stop();
                    currentPlayerManager.release();
                    L.e("-----------当前正在播放的视频,不是错误状态--->>>>>");
                    return;
                } else if ((currentPlayerManager.getPlayerState() == PlayerState.COMPLETED ||
                        currentPlayerManager.getPlayerState() == PlayerState.IDLE ||
                        currentPlayerManager.getPlayerState() == PlayerState.PAUSED ||
                        currentPlayerManager.getPlayerState() == null)) {
                    L.e("-----------当前正在播放的视频,没有在播放状态---------->>>>>");
                } else {
                    L.e("-----------当前正在播放的视频,没有在播放状态---------->>>>>" + (currentPlayerManager == null ? "currentPlayerManager is null" : this.getPlayerState()));
                    return;
                }
            }
        }else{
            L.e("-----------当前正在播放的视频,不是将要播放的视频----------->>>>>");
        }

        // Recorded before dispatch so that an asynchronous parse result reads this bean's
        // progress.
        currentVideoBean = videoBean;
        setPlayerVrMode(videoBean.isVr());
        // Cancels a parse still running for the previous video so its result cannot override this
        // one.
        unSubscribeRealUrlSub();

        // DIRECT_LINK and LIVE play the URL at once with a seek time of -1 and announce it.
        // BF_CLOUD resolves the real URL first. BF_YINGYIN plays from the saved progress without
        // sending a video info notification.
        switch (videoBean.playerType) {
            case DIRECT_LINK:
                invokePlayVideo(videoBean.url, -1);
                notifyVideoUrlChanged(videoBean);
                break;
            case LIVE:
                invokePlayVideo(videoBean.url, -1);
                notifyVideoUrlChanged(videoBean);
                break;
            case BF_CLOUD:
                ParserURLMetaData bfCloudMetaData = new ParserURLMetaData();
                bfCloudMetaData.parserType = PlayerURLParserType.CYVETO_CLOUD;
                bfCloudMetaData.url = videoBean.url;

                parsePlayRealURL(bfCloudMetaData);

                break;
            case BF_YINGYIN:
                // currentVideoBean was just set to videoBean, so this equals videoBean.progress;
                // the int cast keeps only the low 32 bits, so values above Integer.MAX_VALUE wrap.
                long progress = currentVideoBean != null ? currentVideoBean.progress : 0;
                invokePlayVideo(videoBean.url, (int) progress);
                break;
        }
    }

    private void setPlayerVrMode(boolean isVr){
        if(currentPlayerManager!=null){
            L.e("--------setPlayerVrMode------isVr = " + isVr);
            // Display mode is 1 for VR and 0 otherwise, while the VR control mode is set to 1 in
            // both cases.
            currentPlayerManager.setDisplayMode(isVr ? 1 : 0);
            currentPlayerManager.setVRControlMode(1);
        }
    }

    private void notifyVideoUrlChanged(VideoBean videoBean) {
        int type = 0;
        VideoInfo videoInfo = new VideoInfo();

        // Info codes by type: BF_CLOUD 2001, BF_YINGYIN 2002, DIRECT_LINK 2003, LIVE 2004; only
        // LIVE also copies liveURL.
        switch (videoBean.playerType) {
            case DIRECT_LINK:
                videoInfo.playingRealUrl = videoBean.url;
                type = 2003;
                notifyVideoInfoChanged(type, videoInfo);
                break;
            case LIVE:
                videoInfo.liveURL = videoBean.liveURL;
                videoInfo.playingRealUrl = videoBean.url;
                type = 2004;
                notifyVideoInfoChanged(type, videoInfo);
                break;
            case BF_CLOUD:
                videoInfo.playingRealUrl = videoBean.url;
                type = 2001;
                notifyVideoInfoChanged(type, videoInfo);
                break;
            case BF_YINGYIN:
                videoInfo.playingRealUrl = videoBean.url;
                type = 2002;
                notifyVideoInfoChanged(type, videoInfo);
                break;
        }

    }

    public void invokePlayVideo(String playUrl, int seekTime) {
        L.e("---------播放视频---invokePlayVideo------>>>>" + playUrl + "," + " ------>" + seekTime);
        if (currentPlayerManager != null) {
            // A playing stream is stopped before the new path is set; the set-path event is sent
            // before setVideoPath so listeners see it first.
            if (currentPlayerManager.getPlayerState() == PlayerState.PLAYING) {
                currentPlayerManager.stop();
            }
            notifyPlayerEventChanged(Constants.EVENT_TYPE_PLAYER_SET_VIDEO_PATH);
            currentPlayerManager.setVideoPath(playUrl);
            currentPlayerManager.start(seekTime);
        }
    }

    private void parsePlayRealURL(final ParserURLMetaData metaData) {

        unSubscribeRealUrlSub();
        // Parsing runs on a new thread and results are delivered on the Android main thread, where
        // the player and listeners are touched.
        subscription = urlParserManager.parsePlayerURL(metaData).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ParserURLResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        notifyPlayerEventChanged(Constants.EVENT_TYPE_PARSER_START);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // PARSER_END is always sent before the single error code, so listeners can
                        // close any parsing indicator.
                        notifyPlayerEventChanged(Constants.EVENT_TYPE_PARSER_END);

                        // Network and HTTP failures get their own codes; JSON and parse errors and
                        // anything unrecognised map to ERROR_GENERATE_URL_FAILED.
                        if (e != null) {
                            if (e instanceof HttpException) {
                                notifyPlayerErrorChanged(Constants.ERROR_HTTP_EXCEPTION);
                            } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
                                notifyPlayerErrorChanged(Constants.ERROR_GENERATE_URL_FAILED);
                            } else if (e instanceof UnknownHostException) {
                                notifyPlayerErrorChanged(Constants.ERROR_UNKNOWN_HOST_EXCEPTION);
                            } else if (e instanceof SocketTimeoutException) {
                                notifyPlayerErrorChanged(Constants.ERROR_SOCKET_TIMEOUT_EXCEPTION);
                            } else if (e instanceof ConnectException) {
                                notifyPlayerErrorChanged(Constants.ERROR_CONNECT_EXCEPTION);
                            } else {
                                notifyPlayerErrorChanged(Constants.ERROR_GENERATE_URL_FAILED);
                            }
                        } else {
                            notifyPlayerErrorChanged(Constants.ERROR_GENERATE_URL_FAILED);
                        }


                    }

                    @Override
                    public void onNext(ParserURLResult videoBean) {
                        // A null result or an empty URL counts as a failed parse and sends
                        // PARSER_END plus ERROR_GENERATE_URL_FAILED.
                        if (videoBean != null && !TextUtils.isEmpty(videoBean.url)) {
                            notifyPlayerEventChanged(Constants.EVENT_TYPE_PARSER_END);

                            // Progress is read when the result arrives, from whatever video was
                            // last passed to playVideo.
                            long progress = currentVideoBean != null ? currentVideoBean.progress : 0;
                            invokePlayVideo(videoBean.url, (int) progress);

                            // A separate bean carries the resolved URL so listeners receive the
                            // playable address under the parser's matching player type, for
                            // example code 2001 for a cloud parse.
                            VideoBean v = new VideoBean();
                            v.url = videoBean.url;
                            if(metaData.parserType == PlayerURLParserType.CYVETO_CLOUD){
                                v.playerType = PlayerType.BF_CLOUD;
                            }else if(metaData.parserType == PlayerURLParserType.CYVETO_YINGYIN){
                                v.playerType = PlayerType.BF_YINGYIN;
                            }
                            notifyVideoUrlChanged(v);

                        } else {
                            notifyPlayerEventChanged(Constants.EVENT_TYPE_PARSER_END);
                            notifyPlayerErrorChanged(Constants.ERROR_GENERATE_URL_FAILED);
                        }
                    }


                });
    }

    private void unSubscribeRealUrlSub() {
        // Skips a missing or already cancelled subscription, so it can be called repeatedly.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void release() {
        // The released player stays in currentPlayerManager and currentVideoPlayerType, so
        // initPlayers still treats it as reusable for the same type.
        if (currentPlayerManager != null) {
            currentPlayerManager.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        return currentPlayerManager != null ? currentPlayerManager.getCurrentPosition() : 0;
    }

    @Override
    public String getCurrentDefinition() {
        // Null unless the inner player reports PLAYING.
        return currentPlayerManager != null && currentPlayerManager.getPlayerState() == PlayerState.PLAYING ? currentPlayerManager.getCurrentDefinition() : null;
    }

    @Override
    public int getBufferPercentage() {
        return currentPlayerManager != null ? currentPlayerManager.getBufferPercentage() : 0;
    }

    @Override
    public long getDuration() {
        return currentPlayerManager != null ? currentPlayerManager.getDuration() : 0;
    }

    @Override
    public String getVideoName() {
        return currentPlayerManager != null ? currentPlayerManager.getVideoName() : null;
    }

    @Override
    public void setDefinition(String definition) {
        if (currentPlayerManager != null) {
            currentPlayerManager.setDefinition(definition);
        }
    }

    @Override
    public void setDisplayAspectRatio(AspectRatio aspectRatio) {
        if (currentPlayerManager != null) {
            currentPlayerManager.setDisplayAspectRatio(aspectRatio);
        }
    }

    @Override
    public AspectRatio getDisplayAspectRatio() {
        return currentPlayerManager != null ? currentPlayerManager.getDisplayAspectRatio() : null;
    }

    @Override
    public PlayerState getPlayerState() {
        return currentPlayerManager != null ? currentPlayerManager.getPlayerState() : null;
    }

    @Override
    public int getCurrentEvent() {
        return currentPlayerManager != null ? currentPlayerManager.getCurrentEvent() : 0;
    }

    @Override
    public boolean isPlaying() {
        return currentPlayerManager != null && currentPlayerManager.isPlaying();
    }

    @Override
    public void setDisplayMode(int mode) {
        if (currentPlayerManager != null) {
            currentPlayerManager.setDisplayMode(mode);
        }
    }

    @Override
    public int getDisplayMode() {
        return currentPlayerManager != null ? currentPlayerManager.getDisplayMode() : 0;
    }

    @Override
    public void setVRControlMode(int mode) {
        if (currentPlayerManager != null) {
            currentPlayerManager.setVRControlMode(mode);
        }
    }

    @Override
    public int getVRControlMode() {
        return currentPlayerManager != null ? currentPlayerManager.getVRControlMode() : 0;
    }

    @Override
    public void setRotation(float w, float x, float y) {
        if (currentPlayerManager != null) {
            currentPlayerManager.setRotation(w, x, y);
        }
    }

    @Override
    public void setRotation(float[] quaternion) {
        if (currentPlayerManager != null) {
            currentPlayerManager.setRotation(quaternion);
        }
    }

    @Override
    public void touch(MotionEvent event) {
        if (currentPlayerManager != null) {
            currentPlayerManager.touch(event);
        }
    }

    @Override
    public void keyDown(KeyEvent keyEvent) {
        if (currentPlayerManager != null) {
            currentPlayerManager.keyDown(keyEvent);
        }
    }


    @Override
    public void setDisplay(View view) {
        if (currentPlayerManager != null) {
            currentPlayerManager.setDisplay(view);
        }
    }

    /**
     * Registers this manager for all four callback kinds; unregisterListeners only detaches from
     * currentPlayerManager, so it must run before that field is replaced, as initPlayers does.
     */
    private void registerListeners(IPlayerManger iPlayerManger) {
        L.e("-----1----registerListeners------onEvent---->>>>>>>>>");
        if (iPlayerManger != null) {
            L.e("------2---registerListeners------onEvent---->>>>>>>>>");
            iPlayerManger.registerPlayerEventListener(this);
            iPlayerManger.registerPlayerErrorListener(this);
            iPlayerManger.registerBufferingUpdateListener(this);
            iPlayerManger.registerVideoSizeChangedListener(this);
        }

    }

    private void unregisterListeners() {
        if (currentPlayerManager != null) {
            currentPlayerManager.unregisterPlayerEventListener(this);
            currentPlayerManager.unregisterPlayerErrorListener(this);
            currentPlayerManager.unregisterBufferingUpdateListener(this);
            currentPlayerManager.unregisterVideoSizeChangedListener(this);
        }
    }

    /**
     * Inner player callbacks from here down re-emit the same values through the base class notify
     * methods to this manager's own listeners.
     */
    @Override
    public void onEvent(int event) {
        L.e("---------PlayerManager--------onEvent----->>>>>>");
        super.notifyPlayerEventChanged(event);


    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.notifyBufferingUpdate(percent);
    }

    @Override
    public void onError(int code) {
        super.notifyPlayerErrorChanged(code);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.notifyVideoSizeChangedChanged(width, height);
    }

    @Override
    public void notifyBufferingUpdate(int percent) {
        super.notifyBufferingUpdate(percent);
    }

    /**
     * After clearing, the next playVideo with an equal bean takes the full play path instead of
     * the same-video seek or skip logic.
     */
    public void clearCurrentVideoBean() {
        this.currentVideoBean = null;
    }
}
