/*
 * Turns voice command data into calls on a LunboVoiceApi and reports through FeedbackType whether
 * the command was handled. When the data carries text, the current VoiceManager module must be a
 * RotationMoudle, which converts the text into structured data and a feedback message; with any
 * other module, update returns the default feedback. The orderType and action codes of the
 * structured data then select one LunboVoiceApi call. setData feeds channel names into that same
 * RotationMoudle.
 */
package com.mineza.fui.videocarousel.lunboapi.presentation.bigear;

import android.text.TextUtils;
import android.util.Pair;

import com.mineza.fui.utils.logging.L;
import com.mineza.lib.videoplayer.bean.ChannelBean;
import com.mineza.video.datalibrary.FeedbackType;
import com.mineza.video.datalibrary.VoiceData;
import com.mineza.voice.library.VoiceManager;
import com.mineza.voice.library.moudle.Moudle;
import com.mineza.voice.library.moudle.RotationMoudle;
import com.mineza.voice.library.notify.IVoiceObserver;

import java.util.List;

public class VoiceObserver implements IVoiceObserver {
    private static final String TAG = "lunbo_voice";
    /**
     * Null when built with the no-argument constructor.
     */
    LunboVoiceApi lunboVoiceApi;


    public VoiceObserver() {

    }

    /**
     * Without an api, the orderType 16 and orderType 256 commands are ignored.
     */
    public VoiceObserver(LunboVoiceApi lunboVoiceApi) {
        this.lunboVoiceApi = lunboVoiceApi;
    }

    public void setData(List<ChannelBean> data) {
        Moudle tmpMoudle = VoiceManager.getInstance().getMoudle();
        // Names are passed on only when the active module is a RotationMoudle, otherwise the list
        // is ignored; each name goes through a separate setData call.
        if (tmpMoudle instanceof RotationMoudle) {
            RotationMoudle moudle = (RotationMoudle) tmpMoudle;
            for (ChannelBean lunboVideo : data) {
                moudle.setData(lunboVideo.name);
            }
        }
    }

    @Override
    public FeedbackType update(VoiceData vd) {

        L.fd(TAG, "-----------update------收到大耳朵语音-----" + vd);
        FeedbackType fb = new FeedbackType();
        VoiceData data = vd;
        // Data with empty text skips the module and is dispatched on its own orderType and action.
        if (!TextUtils.isEmpty(vd.text)) {
            Moudle tmpMoudle = VoiceManager.getInstance().getMoudle();
            if (tmpMoudle instanceof RotationMoudle) {
                RotationMoudle moudle = (RotationMoudle) tmpMoudle;

                // pair.first becomes the feedback message. A null pair.second leaves nothing to
                // dispatch, but the result is still marked as handled.
                Pair<String, VoiceData> pair = moudle.makeVoildData(vd.text);
                fb.feedbackMsg = pair.first;
                data = pair.second;
                if (null == data) {
                    fb.isHasResult = true;
                    return fb;
                }
            } else {
                // With text present but no RotationMoudle, the default feedback is returned and no
                // action runs.
                return fb;
            }
        }

        // Only orderType 16 and 256 are acted on; any other value returns the feedback as it
        // stands.
        switch (data.orderType) {
            case 16:
                if (null != lunboVoiceApi) {
                    // Each listed action marks the result as handled and calls one api method,
                    // except action 2048 with no middle part. An unlisted action sets isHasResult
                    // to false.
                    switch (data.action) {
                        case 64:
                            fb.isHasResult = true;
                            lunboVoiceApi.openChat();
                            break;
                        case 128:
                            fb.isHasResult = true;
                            lunboVoiceApi.closeChat();
                            break;
                        case 256:
                            fb.isHasResult = true;
                            lunboVoiceApi.subChannel();
                            break;
                        case 512:
                            fb.isHasResult = true;
                            lunboVoiceApi.cannelSub();
                            break;
                        case 2048: {
                            VoiceData.Middle middle = data.middle;
                            // Without a middle part there is no channel name, so nothing is
                            // switched and isHasResult keeps its current value.
                            if (null != middle) {
                                L.d(TAG, "大耳朵切换频道----:" + middle.content);
                                fb.isHasResult = true;
                                lunboVoiceApi.switchChannelVoice(middle.content);
                            }
                        }
                        break;
                        case 32:
                            lunboVoiceApi.searchChannel();
                            fb.isHasResult = true;
                            break;
                        default:
                            fb.isHasResult = false;
                    }
                }
                break;
            // Player commands. All of them are skipped when no api is set. Only subscribe and
            // cancel-subscribe mark the result as handled here.
            case 256:
                if (null != lunboVoiceApi) switch (data.action) {
                    case 261:
                        lunboVoiceApi.pause();
                        break;
                    case 258:
                        lunboVoiceApi.play();
                        break;
                    case 272: {
                        // The voice data's offset is passed unchanged as the amount for forward
                        // here and for backward below.
                        int forwardTime = data.offset;
                        lunboVoiceApi.forward(forwardTime);
                    }
                    break;
                    case 273: {
                        int backwardTime = data.offset;
                        lunboVoiceApi.backward(backwardTime);
                    }
                    break;
                    case 271:
                        // seek takes data.position, unlike forward and backward, which take
                        // data.offset.
                        int postion = data.position;
                        lunboVoiceApi.seek(postion);
                        break;
                    case 294:
                        lunboVoiceApi.closePlayer();
                        break;
                    case 285:
                        lunboVoiceApi.subChannel();
                        fb.isHasResult = true;
                        break;
                    case 286:
                        lunboVoiceApi.cannelSub();
                        fb.isHasResult = true;
                        break;
                    case 287:
                        lunboVoiceApi.openSubscribePage();

                        break;
                }

                break;
        }
        // Paths that never set isHasResult, such as play, pause, seek or an unknown orderType,
        // leave it at its FeedbackType default.
        return fb;

    }
}
