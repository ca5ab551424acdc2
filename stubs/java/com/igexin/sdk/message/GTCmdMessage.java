// Stand-in for the Getui push SDK's GTCmdMessage (not served by any registry): the result of a push command; the app only prints it.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
