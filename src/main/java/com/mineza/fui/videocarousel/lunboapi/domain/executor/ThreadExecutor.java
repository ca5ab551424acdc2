package com.mineza.fui.videocarousel.lunboapi.domain.executor;

import java.util.concurrent.Executor;

/**
 * 对线程进行抽象的操作，确保不会被框架限制
 */
public interface ThreadExecutor extends Executor{
}
