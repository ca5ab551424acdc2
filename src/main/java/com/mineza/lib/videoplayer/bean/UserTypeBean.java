package com.mineza.lib.videoplayer.bean;

/**
 * Login state given to VideoPlayerPresenter.setIsLogin; it becomes the statistics user type.
 */
public enum UserTypeBean {
    VISITOR, VIP, LOGIN
}
