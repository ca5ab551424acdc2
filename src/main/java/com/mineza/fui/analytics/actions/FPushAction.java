package com.mineza.fui.analytics.actions;

import android.support.annotation.NonNull;

import com.mineza.fui.analytics.FAConstant;

public class FPushAction extends FAction {

    /**
     * Builds a new action and leaves this one unchanged; receive and view differ only in status,
     * SHOW versus CLICK, written by enum name.
     */
    public FPushAction createPushRecive(@NonNull String pushType, @NonNull String messageId, @NonNull String contentType) {
        FPushAction action = new FPushAction();
        action.put("contentid", messageId);
        action.put("contenttype", contentType);
        action.put("atype", pushType);
        action.put("status", FAConstant.PushStatus.SHOW.name());
        return action;
    }

    public FPushAction createPushView(@NonNull String pushType, @NonNull String messageId, @NonNull String contentType) {
        FPushAction action = new FPushAction();
        action.put("contentid", messageId);
        action.put("contenttype", contentType);
        action.put("atype", pushType);
        action.put("status", FAConstant.PushStatus.CLICK.name());
        return action;
    }

    @Override
    public String getActionType() {
        return "push";
    }
}
