package com.mineza.fui.analytics.actions;

/**
 * Page view event ("pv"): pfrom is the source page, page is the target, pid is a detail string.
 */
public class FPageAction extends FAction {

    public static FPageAction createNormal(String pageFrom, String pageTo, String pageDetail) {
        FPageAction FPageAction = new FPageAction();
        FPageAction.put("pfrom", pageFrom);
        FPageAction.put("page", pageTo);
        FPageAction.put("pid", pageDetail);
        return FPageAction;
    }

    /**
     * Same as createNormal, plus aid and vid.
     */
    public static FPageAction createWithID(String pageFrom, String pageTo, String pageAid, String pageVid, String pageDetail) {
        FPageAction FPageAction = new FPageAction();
        FPageAction.put("pfrom", pageFrom);
        FPageAction.put("page", pageTo);
        FPageAction.put("aid", pageAid);
        FPageAction.put("vid", pageVid);
        FPageAction.put("pid", pageDetail);
        return FPageAction;
    }

    @Override
    public String getActionType() {
        return "pv";
    }
}
