/*
 * Carries an execution result: whether an action ran, and its message.
 */
package com.mineza.video.datalibrary;

public class FeedbackType {

    /**
     * 判断是否执行动作
     */
    public boolean isHasResult;

    /**
     * 反馈信息
     */
    public String feedbackMsg;

}
