package com.mineza.fui.video.player.presenter;

/**
 * Base of the player presenters.
 */
public abstract class BasePresenter {

    /**
     * End of the presenter's life. The base holds nothing; subclasses release what they started
     * and call super.
     */
    public void onDestroy() {
    }
}
