/*
 * Callback that receives the conversation acted on, or null when the lookup found none, together
 * with any error.
 */
package com.cyveto.lib.im;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * 类描述：helper class: IMConversation 统一封装 对外
 */
public interface IMConversationCallback {

    void done(AVIMConversation conversation, AVIMException e);

}
