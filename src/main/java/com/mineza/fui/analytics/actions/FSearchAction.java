/*
 * Builds search events typed search from the entry source, the typed abbreviation, the search
 * content (wkey) and the keyboard type; both enum arguments are stored by name() and must be
 * non-null.
 */
package com.mineza.fui.analytics.actions;

import com.mineza.fui.analytics.FAConstant;

public class FSearchAction extends FAction {

    public static FSearchAction createSearch(FAConstant.SearchFrom searchFrom, String searchKeyAcronym,
                                             String searchKeyContent, FAConstant.KeyboardType searchKeyboardType) {
        FSearchAction action = new FSearchAction();
        action.put("stype", searchFrom.name()); // 搜索进入来源
        action.put("skey", searchKeyAcronym); // 输入的关键字缩写
        action.put("wkey", searchKeyContent);
        action.put("kbtype", searchKeyboardType.name());// 键盘类型
        return action;
    }

    @Override
    public String getActionType() {
        return "search";
    }
}
