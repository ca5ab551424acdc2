/*
 * Receives a broadcast carrying a VoiceData in its "command" extra and passes it to the DataChange
 * singleton; an intent without that extra is ignored.
 */
package com.mineza.voice.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mineza.video.datalibrary.VoiceData;
import com.mineza.voice.library.notify.DataChange;

public class CommandBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VoiceData voiceData = (VoiceData) intent.getSerializableExtra("command");
        if (voiceData != null) {
            DataChange.getInstance().notifyDataChange(voiceData);
        }
    }
}
