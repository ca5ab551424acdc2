package com.mineza.fui.analytics.actions;

import com.mineza.fui.analytics.FAConstant;

/**
 * Search event; every call sends under type "search".
 */
public class FSearchAction extends FAction {

    public static FSearchAction createSearch(FAConstant.SearchFrom searchFrom, String searchKeyAcronym,
                                             String searchKeyContent, FAConstant.KeyboardType searchKeyboardType) {
        FSearchAction FSearchAction = new FSearchAction();
        FSearchAction.put("stype", searchFrom.name()); // 搜索进入来源
        FSearchAction.put("skey", searchKeyAcronym); // 输入的关键字缩写
        FSearchAction.put("wkey", searchKeyContent);
        FSearchAction.put("kbtype", searchKeyboardType.name());// 键盘类型
        return FSearchAction;
    }

    @Override
    public String getActionType() {
        return "search";
    }
}
