/*
 * Runs once the close control's blink ends: a non-empty player name held by the dialog is saved to
 * the game, and the dialog is hidden either way.
 */
package com.renreto.roulette.dialog;

class ApplyNameRunnable implements Runnable {
    private final EditProfileCloseListener editProfileCloseListener;

    ApplyNameRunnable(EditProfileCloseListener editProfileCloseListener) {
        this.editProfileCloseListener = editProfileCloseListener;
    }

    @Override
    public void run() {
        if (editProfileCloseListener.dialog.playerName != null && editProfileCloseListener.dialog.playerName.length() != 0){
            editProfileCloseListener.game.setPlayerName(editProfileCloseListener.dialog.playerName);
        }
        editProfileCloseListener.dialog.hide();
    }
}
