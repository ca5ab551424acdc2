package com.cyveto.houyi.ad.entity;

/**
 * The SDK configuration read by XmlParserUtil.parseConfigXml. Tags missing from the answer keep
 * these defaults: no URL (UrlConstant keeps its own) and the switch on.
 */
public class ConfigEntity {

    /** &lt;xs&gt;: consult URL, replaces UrlConstant.BASE_AD_URL. */
    private String consultUrl;

    /** &lt;download&gt;: pre-download URL, replaces UrlConstant.PRE_DOWNLOAD_URL. */
    private String downloadUrl;

    /** &lt;switch&gt;: 0 turns every ad request off (error 3001). */
    private int isSwitch = 1;

    public String getConsultUrl() {
        return consultUrl;
    }

    public void setConsultUrl(String consultUrl) {
        this.consultUrl = consultUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getIsSwitch() {
        return isSwitch;
    }

    public void setIsSwitch(int isSwitch) {
        this.isSwitch = isSwitch;
    }

    @Override
    public String toString() {
        return "ConfigEntity{" +
                "consultUrl='" + consultUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", isSwitch=" + isSwitch +
                '}';
    }
}
