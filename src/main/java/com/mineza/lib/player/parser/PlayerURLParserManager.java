package com.mineza.lib.player.parser;

import android.text.TextUtils;

import com.mineza.lib.common.L;
import com.mineza.lib.common.PlatformType;
import com.mineza.lib.player.parser.model.ParserURLMetaData;
import com.mineza.lib.player.parser.model.ParserURLResult;
import com.mineza.lib.player.parser.parser.CyvetoCloudURLMobileParser;
import com.mineza.lib.player.parser.parser.CyvetoCloudURLTVParser;
import com.mineza.lib.player.parser.parser.CyvetoYingyinOriginURLParser;
import com.mineza.lib.player.parser.parser.CyvetoYingyinURLParser;
import com.mineza.lib.player.parser.parser.PlayerURLParser;

import rx.Observable;

/**
 * Picks the parser for a ParserURLMetaData and returns its observable:
 * CYVETO_CLOUD goes to the mobile cloud parser on MOBILE_ANDROID and to the TV one on the TV
 * platforms; CYVETO_YINGYIN goes to CyvetoYingyinURLParser when cid and size are known, otherwise
 * to CyvetoYingyinOriginURLParser, which reads them from the url first.
 */
public class PlayerURLParserManager {

    private PlayerURLParserConfiguration configuration;

    private PlayerURLParser cloudParser;
    private PlayerURLParser yingyinParser;
    private PlayerURLParser yingyinOriginParser;

    public void init(PlayerURLParserConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException();
        }
        this.configuration = configuration;
        if (configuration.platformType == PlatformType.MOBILE_ANDROID) {
            cloudParser = new CyvetoCloudURLMobileParser(configuration);
        } else {
            cloudParser = new CyvetoCloudURLTVParser(configuration);
        }
        yingyinParser = new CyvetoYingyinURLParser(configuration);
        yingyinOriginParser = new CyvetoYingyinOriginURLParser();
    }

    public Observable<ParserURLResult> parsePlayerURL(ParserURLMetaData metaData) {
        if (configuration == null) {
            return Observable.error(new IllegalStateException("PlayerURLParserManager must be init"));
        }
        if (metaData == null || metaData.parserType == null) {
            return Observable.error(new IllegalArgumentException("parser player url argument illegal..."));
        }
        L.e("--------PlayerURLParserManager------parsePlayerURL--->>>>" + metaData);
        switch (metaData.parserType) {
            case CYVETO_CLOUD:
                return cloudParser.parserURL(metaData);
            case CYVETO_YINGYIN:
                if (!TextUtils.isEmpty(metaData.smCid) && !TextUtils.isEmpty(metaData.smSize)) {
                    return yingyinParser.parserURL(metaData);
                }
                return yingyinOriginParser.parserURL(metaData);
            default:
                return Observable.error(new IllegalArgumentException("unsupported parser type " + metaData.parserType));
        }
    }

    /**
     * Drops the parsers and the configuration; parsePlayerURL then fails until init runs again.
     */
    public void onDestroy() {
        cloudParser = null;
        yingyinParser = null;
        yingyinOriginParser = null;
        configuration = null;
    }
}
