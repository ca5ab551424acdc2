package com.mineza.fui.baseui.view;

/**
 * An IFView holding IFView children; told when focus moves to one of them.
 */
public interface IFViewGroup extends IFView {

    void requestChildMoveFloatFocus(IFView child, IFView focused);
}
