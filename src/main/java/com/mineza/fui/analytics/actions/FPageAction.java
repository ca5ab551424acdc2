/*
 * Builds page-view events typed pv, storing the source page, target page and a detail value under
 * pid; createWithID also stores aid and vid.
 */
package com.mineza.fui.analytics.actions;

public class FPageAction extends FAction {

    public static FPageAction createNormal(String pageFrom, String pageTo, String pageDetail) {
        FPageAction action = new FPageAction();
        action.put("pfrom", pageFrom);
        action.put("page", pageTo);
        action.put("pid", pageDetail);
        return action;
    }

    public static FPageAction createWithID(String pageFrom, String pageTo, String pageAid, String pageVid, String pageDetail) {
        FPageAction action = new FPageAction();
        action.put("pfrom", pageFrom);
        action.put("page", pageTo);
        action.put("aid", pageAid);
        action.put("vid", pageVid);
        action.put("pid", pageDetail);
        return action;
    }

    @Override
    public String getActionType() {
        return "pv";
    }
}
