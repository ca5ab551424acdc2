/*
 * Common contract: a parser turns ParserURLMetaData into an Observable that emits the playable
 * ParserURLResult.
 */
package com.mineza.lib.player.parser.parser;

import com.mineza.lib.player.parser.model.ParserURLMetaData;
import com.mineza.lib.player.parser.model.ParserURLResult;

import rx.Observable;

/**
 * 播放地址解析接口
 */
public interface PlayerURLParser {

    public Observable<ParserURLResult> parserURL(ParserURLMetaData metaData);

}
