package com.renreto.roulette.dialog;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A dialog laid over the whole 1280x720 stage. While it is up it takes every touch, so the screen
 * below (the stage's InputProcessor comes first in the screens' multiplexers) gets none, and it
 * holds the stage's keyboard focus, so the back key (ESCAPE/BACK) reaches only the topmost dialog.
 */
public class BaseDialog extends Group {
    protected static Skin skin;
    private boolean hiding;

    public static void setSkin(Skin skin) {
        BaseDialog.skin = skin;
    }

    public BaseDialog() {
        setSize(1280, 720);
        addListener(new InputListener() {
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                if (keycode != Input.Keys.ESCAPE && keycode != Input.Keys.BACK)
                    return false;
                onBack();
                return true;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                event.handle();
            }
        });
    }

    /** The dialog's panel: a tap beside it closes the dialog. */
    public void setContent(final Actor content) {
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (x < content.getX() || x > content.getRight() || y < content.getY() || y > content.getTop())
                    hide();
            }
        });
    }

    public BaseDialog show(Stage stage) {
        return show(stage, Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.2f)));
    }

    public BaseDialog show(Stage stage, Action action) {
        stage.addActor(this);
        stage.setKeyboardFocus(this);
        if (action != null) addAction(action);
        return this;
    }

    public void hide() {
        hide(Actions.fadeOut(0.2f));
    }

    public void hide(Action action) {
        hiding = true;
        setTouchable(Touchable.disabled);
        Stage stage = getStage();
        if (stage != null) {
            // the back key goes on to the dialog below, if one is still up
            Actor focus = stage.getKeyboardFocus();
            if (focus == null || focus.isDescendantOf(this)) {
                Actor below = null;
                for (Actor actor : stage.getActors())
                    if (actor instanceof BaseDialog && !((BaseDialog) actor).hiding) below = actor;
                stage.setKeyboardFocus(below);
            }
        }
        if (action != null) addAction(Actions.sequence(action, Actions.removeActor()));
        else remove();
    }

    /** The back key while this dialog is the topmost one. */
    protected void onBack() {
        hide();
    }
}
