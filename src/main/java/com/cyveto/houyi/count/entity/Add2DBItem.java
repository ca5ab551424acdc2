package com.cyveto.houyi.count.entity;

import com.cyveto.houyi.count.net.HouyiCountParameters;

/**
 * One entry of HouyiCountEngine's queue: a third-party URL, the parameters of an ad event, or
 * neither, which stands for the activation report.
 */
public class Add2DBItem {

    private String url;

    private HouyiCountParameters parameters;

    public Add2DBItem() {
    }

    public Add2DBItem(HouyiCountParameters parameters) {
        this.parameters = parameters;
    }

    public Add2DBItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public HouyiCountParameters getParameters() {
        return parameters;
    }
}
