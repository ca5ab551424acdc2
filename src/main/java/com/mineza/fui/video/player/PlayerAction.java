/*
 * Maps player-level events onto the progress overlay through PlayerProgressPresenter. One method
 * pops the bar up in its resumed layout, and the other makes the Enter key a pause or resume
 * toggle that also drives the player through the presenter.
 */
package com.mineza.fui.video.player;

import com.mineza.fui.video.player.presenter.PlayerProgressPresenter;

public class PlayerAction {

    private PlayerProgressPresenter mPlayerProgressPresenter;

    public PlayerAction(PlayerProgressPresenter presenter){
        this.mPlayerProgressPresenter = presenter;
    }

    /**
     * Does nothing when the bar is already shown or there is no presenter, so repeated position
     * updates do not re-run the show layout.
     */
    public void notifyProgressBarIfNeeded(long position) {
        if(mPlayerProgressPresenter != null){
            if(!mPlayerProgressPresenter.isShown()){
                mPlayerProgressPresenter.exeResumeLayout();
                mPlayerProgressPresenter.showProgress(true, position);
            }
        }
    }

    /**
     * Toggle keyed on visibility: a hidden bar is shown paused at currentPosition with its
     * countdown cancelled and the player paused; a shown bar is dismissed and the player resumed.
     * This method, unlike the one above, needs a non-null presenter.
     */
    public void playerEnterKey(long currentPosition) {
        if(!mPlayerProgressPresenter.isShown()){
            mPlayerProgressPresenter.exePauseLayout();
            mPlayerProgressPresenter.showProgress(true, currentPosition);
            mPlayerProgressPresenter.cancelAutoDismiss();
            mPlayerProgressPresenter.playerPause();
        } else {
            mPlayerProgressPresenter.dismissProgressBar(false);
            mPlayerProgressPresenter.playerResume();
        }
    }
}
