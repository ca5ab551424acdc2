/*
 * Describes one channel category. Its cid is the value MenuListUseCase.loadChannel routes on: "0",
 * "-2" and "-3" take special paths, and any other value fetches that category's list.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

public class ClassifyEntity {
    public String cid;
    public String name;
    public String type;
    public String resourceName;

    @Override
    public String toString() {
        return "ClassifyEntity{" +
                "cid='" + cid + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", resourceName='" + resourceName + '\'' +
                '}';
    }
}
