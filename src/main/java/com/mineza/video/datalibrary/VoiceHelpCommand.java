/*
 * Gathers the string constants for voice calls: extra keys for callee name, number, operator and
 * avatar, the call receiver's broadcast action, operation values such as call, hang up and answer,
 * and receiver-side event names.
 */
package com.mineza.video.datalibrary;

/**
 * 通话
 */
public class VoiceHelpCommand {

    public final static String CALLNAME = "callname";

    public final static String CALLNUM = "callnum";

    public final static String OPERTATOR = "operator";

    public final static String VOICEHELPER_ACTION = "com.baofengtv.VOICE_CALL_INNER_RECEIVER";

    public final static String CALL = "call";

    public final static String HANGUP = "hangup";

    public final static String ANSWER = "answer";

    public final static String ERROR = "error";

    public final static String AVATAR = "avatar";



    public final static String RECEIVER_ANSWER = "receiver_answer";

    public final static String RECEIVER_CALL = "receiver_call";

    public final static String RECEIVER_HANGUP = "receiver_hangeup";
}
