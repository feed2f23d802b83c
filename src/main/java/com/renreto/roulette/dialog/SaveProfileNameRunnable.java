/*
 * Runs after the done button's blink ends. It logs the event and copies the text field into the
 * dialog's playerName. When that text is non-empty, it stores the name in the game and in the
 * lobby screen. The dialog is hidden in both branches.
 */
package com.renreto.roulette.dialog;

class SaveProfileNameRunnable implements Runnable {
    private final EditProfileDoneListener editProfileDoneListener;

    SaveProfileNameRunnable(EditProfileDoneListener editProfileDoneListener) {
        this.editProfileDoneListener = editProfileDoneListener;
    }

    @Override
    public void run() {
        editProfileDoneListener.game.trackEvent("CLICKED_ON_EDITPROFILE_DONE", true);
        editProfileDoneListener.dialog.playerName = editProfileDoneListener.dialog.nameField.getText();
        if (editProfileDoneListener.dialog.playerName.length() != 0 && editProfileDoneListener.dialog.playerName != null){
            editProfileDoneListener.game.setPlayerName(editProfileDoneListener.dialog.playerName);
            // The lobby screen holds its own copy of the name, so it is set directly as well.
            editProfileDoneListener.game.lobbyScreen.playerName = editProfileDoneListener.dialog.playerName;
            editProfileDoneListener.dialog.hide();
        }else {
            editProfileDoneListener.dialog.hide();
        }
    }
}
