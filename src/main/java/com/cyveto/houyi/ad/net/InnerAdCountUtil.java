package com.cyveto.houyi.ad.net;

import com.cyveto.houyi.count.HouyiCountEngine;

/**
 * The SDK's own reports on consults and pre-download consults, queued through HouyiCountEngine
 * like the display reports. Codes (type [ecode]), next to the display ones (3, 4, 5, 8, 9):
 * consult try [1]; consult result [2, 1 success | 2 empty | 3 timeout | 4 failure | 5 parse
 * failure]; pre-download consult try [6]; its result [7, 1 success | 2 empty | 3 timeout |
 * 4 failure].
 */
public class InnerAdCountUtil {

    private static void count(String adPositionId, String type, String ecode) {
        HouyiCountEngine.countSelf(adPositionId, null, type, ecode);
    }

    public static void countAdConsultTry(String adPositionId) {
        count(adPositionId, "1", null);
    }

    public static void countAdConsultSuccess(String adPositionId) {
        count(adPositionId, "2", "1");
    }

    public static void countAdConsultSuccessNull(String adPositionId) {
        count(adPositionId, "2", "2");
    }

    public static void countConTimeOut(String adPositionId) {
        count(adPositionId, "2", "3");
    }

    public static void countCounsultFail(String adPositionId) {
        count(adPositionId, "2", "4");
    }

    public static void countParseFail(String adPositionId) {
        count(adPositionId, "2", "5");
    }

    public static void countPreLoadConsultTry(String adPositionId) {
        count(adPositionId, "6", null);
    }

    public static void countPreLoadConsultSuccess(String adPositionId) {
        count(adPositionId, "7", "1");
    }

    public static void countPreLoadConsultSuccessNull(String adPositionId) {
        count(adPositionId, "7", "2");
    }

    public static void countPreLoadConsultTimeOut(String adPositionId) {
        count(adPositionId, "7", "3");
    }

    public static void countPreLoadConsultFail(String adPositionId) {
        count(adPositionId, "7", "4");
    }
}
