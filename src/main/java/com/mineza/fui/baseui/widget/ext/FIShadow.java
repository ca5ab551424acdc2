package com.mineza.fui.baseui.widget.ext;

/**
 * 用于标注此View具备提供阴影外框能力
 */

public interface FIShadow {

}
