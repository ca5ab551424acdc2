/*
 * Callback that receives the AVIMClient from an open or close call, plus the error, which is null
 * on success.
 */
package com.cyveto.lib.im;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * 类描述：AVOS IMClient　回调
 */
public interface IMCallback {

    void done(AVIMClient imClient, AVIMException e);
}
