package com.mineza.fui.videocarousel.lunboapi.model.entity;

import java.util.List;

/**
 * Programme list of one subscribed channel (fm.carousel.videolist, Gson).
 */
public class SubscribeChannelModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "SubscribeChannelModel{list=" + list + '}';
    }

    /**
     * One programme. Times are epoch seconds and the duration is seconds, all as strings;
     * isplay and isnew are "1" for the playing and for a new programme.
     */
    public static class ListBean {
        private String id;
        private String showname;
        private String starttime;
        private String duration;
        private String isplay;
        private String isnew;

        public String getStarttime() {
            return starttime;
        }

        public String getDuration() {
            return duration;
        }

        public String getIsplay() {
            return isplay;
        }

        public String getShowname() {
            return showname;
        }

        public String getIsnew() {
            return isnew;
        }

        @Override
        public String toString() {
            return "ListBean{id='" + id + "', showname='" + showname + "', starttime='" + starttime
                    + "', duration='" + duration + "', isplay='" + isplay + "', isnew='" + isnew + "'}";
        }
    }
}
