package com.mineza.lib.player.parser.bean;

/**
 * Body of the queryvp JSONP reply (Gson bean): comma-separated server addresses, the file path and
 * the access key.
 */
public class BFYingYinURLBean {

    public String ip;
    public String path;
    public String key;

    @Override
    public String toString() {
        return "BFYingYinURLBean{" +
                "ip='" + ip + '\'' +
                ", path='" + path + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
