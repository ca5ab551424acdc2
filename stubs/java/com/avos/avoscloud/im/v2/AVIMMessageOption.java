// Stand-in for the LeanCloud IM SDK's AVIMMessageOption (not served by any registry): a transient message is delivered to open members but neither stored nor kept for offline ones.
package com.avos.avoscloud.im.v2;

public class AVIMMessageOption {

    private boolean isTransient;

    public void setTransient(boolean isTransient) {
        this.isTransient = isTransient;
    }

    boolean isTransient() {
        return isTransient;
    }
}
