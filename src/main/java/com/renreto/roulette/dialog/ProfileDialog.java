/*
 * The profile editor: a 900x500 panel with a name field, a row of nine avatar choices, and close
 * and done buttons. The name field copies each typed change into playerName. An avatar tap stores
 * its number through game.setDp, swaps the lobby's profile picture at once and re-marks the chosen
 * avatar. Closing and saving are left to EditProfileCloseListener and EditProfileDoneListener,
 * which get this dialog and the game.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;

public class ProfileDialog extends BaseDialog {
    private RouletteGame game;
    /**
     * Package-private, so other classes in this package can read the edited name; playerName
     * starts as game.getPlayerName() and follows the field on every typed key.
     */
    TextField nameField;
    String playerName;
    private Image[] avatars = new Image[9];

    public ProfileDialog(final RouletteGame game) {
        this.game = game;
        playerName = game.getPlayerName();

        Image background = new Image(game.skin.getDrawable("profile-bg"));
        background.setSize(900, 500);
        background.setPosition(640, 360, Align.center);
        addActor(background);

        Label titleLabel = new Label("Edit Profile", new Label.LabelStyle(game.font6, Color.valueOf("ffffff")));
        titleLabel.setPosition(640, background.getTop() - 50, Align.center);
        addActor(titleLabel);

        Image crossButton = new Image(game.skin.getDrawable("alert_cross"));
        crossButton.setPosition(background.getRight() - 25, background.getTop() - 15, Align.center);
        addActor(crossButton);
        crossButton.addListener(new EditProfileCloseListener(this, game));

        Drawable cursor = game.skin.newDrawable("white-dot", Color.WHITE);
        cursor.setMinWidth(2);
        // Style arguments in order: font, text colour, a 2 px white cursor, a translucent blue
        // selection and a translucent black field background.
        TextField.TextFieldStyle style = new TextField.TextFieldStyle(game.font9, Color.WHITE, cursor,
                game.skin.newDrawable("white-dot", 0.3f, 0.5f, 1, 0.5f), game.skin.newDrawable("white-dot", 0, 0, 0, 0.5f));
        nameField = new TextField(playerName, style);
        // Typed input is capped at 12 characters.
        nameField.setMaxLength(12);
        nameField.setAlignment(Align.center);
        nameField.setSize(400, 60);
        nameField.setPosition(640, background.getTop() - 140, Align.center);
        nameField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                playerName = textField.getText();
            }
        });
        addActor(nameField);

        for (int i = 0; i < avatars.length; i++) {
            // dp is 1-based to match the skin names small1 to small9 and the value game.getDp() is
            // compared with in markAvatar.
            final int dp = i + 1;
            avatars[i] = new Image(game.skin.getDrawable("profilepic/small" + dp));
            avatars[i].setSize(80, 80);
            // Nine 80 px avatars 90 px apart, centred on x 640: i = 0 lands at 280, i = 4 at 640,
            // i = 8 at 1000, all at y 310 since the panel's bottom is at 110.
            avatars[i].setPosition(640 + (i - 4) * 90, background.getY() + 200, Align.center);
            addActor(avatars[i]);
            avatars[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.handle();
                    SoundManager.playClick();
                    game.trackEvent("CLICKED_ON_EDITPROFILE_AVATAR", true);
                    game.setDp(dp);
                    // the lobby's profile picture, as LobbyScreen sets it
                    game.lobbyScreen.profilePic = game.skin.getSprite("profilepic/small" + dp);
                    game.lobbyScreen.profilePic.setPosition(game.lobbyScreen.profileButton.getX() + 3,
                            game.lobbyScreen.profileButton.getY() + 1);
                    // Re-marking after setDp leaves the tapped avatar as the only opaque one.
                    markAvatar();
                }
            });
        }
        // Initial marking from the stored choice; a getDp() outside 1 to 9 leaves all nine dimmed.
        markAvatar();

        Image doneButton = new Image(game.skin.getDrawable("done"));
        doneButton.setPosition(640, background.getY() + 70, Align.center);
        addActor(doneButton);
        doneButton.addListener(new EditProfileDoneListener(this, game));
    }

    private void markAvatar() {
        for (int i = 0; i < avatars.length; i++) {
            avatars[i].getColor().a = game.getDp() == i + 1 ? 1 : 0.4f;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is paused so the ShapeRenderer can cover the 1280x720 area with 0.6 alpha
        // black before the panel and field draw.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        game.shapeRenderer.setColor(0, 0, 0, 0.6f);
        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        game.shapeRenderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
        // the name field tints the shared font9 with the dialog's alpha; the lobby draws the name and wallet with it
        game.font9.setColor(Color.WHITE);
    }

    @Override
    public void hide(Action action) {
        // The base hide starts the fade and moves keyboard focus, then the onscreen keyboard is
        // closed. BaseDialog.hide() and onBack() both delegate here, so they close the keyboard
        // too.
        super.hide(action);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }
}
