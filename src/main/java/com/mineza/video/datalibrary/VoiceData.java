/*
 * Describes one recognized voice command as a serializable object, so it can travel in an Intent
 * extra: numeric module, command class, action, seek offset and list position, free text, reply
 * text and an optional nested Middle record of content, type and op. Both classes override
 * toString to print every field for logging.
 */
package com.mineza.video.datalibrary;

import java.io.Serializable;

public class VoiceData implements Serializable {

    /**
     * 模块类型
     */
    public int type;

    /**
     * 命令类别
     */
    public int orderType;

    /**
     * 动作
     */
    public int action;

    /**
     * 时间轴进度
     */
    public int offset;

    /**
     * 位置
     */
    public int position;

    /**
     * 中间层数据
     */
    public Middle middle;


    /**
     * 文本
     */
    public String text;

    public String tts;

    @Override
    public String toString() {
        return "VoiceData{" +
                "type=" + type +
                ", orderType=" + orderType +
                ", action=" + action +
                ", offset=" + offset +
                ", position=" + position +
                ", middle=" + middle +
                ", text='" + text + '\'' +
                ", tts='" + tts + '\'' +
                '}';
    }

    /**
     * Middle is a non-static inner class, so each instance holds its enclosing VoiceData, and
     * serializing it writes that outer object too.
     */
    public class Middle implements Serializable {

        /**
         * 内容
         */
        public String content;

        /**
         * 类型
         */
        public String type;

        /**
         * 操作
         */
        public String op;

        @Override
        public String toString() {
            return "Middle{" +
                    "content='" + content + '\'' +
                    ", type='" + type + '\'' +
                    ", op='" + op + '\'' +
                    '}';
        }
    }
}
