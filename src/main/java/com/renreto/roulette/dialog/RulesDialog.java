/*
 * Builds a rules screen: a 1200 x 650 panel with a title and a close cross, plus a vertically
 * scrolling ScrollPane. Its Table holds an intro paragraph, a rules image, and a three-column list
 * of bet names, covered numbers and payouts. All layout is done once in the constructor, and all
 * text is fixed. show calls game.switchScreen with TableScreen.class before the base show, and
 * hide(Action) calls it with null after the base hide, so the two overrides act as a pair. draw
 * paints a 60 percent black overlay before the actors.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;
import com.renreto.roulette.menu.TableScreen;

public class RulesDialog extends BaseDialog {

    /**
     * Kept so that draw, show and hide can reach the shape renderer, the camera and switchScreen
     * after construction.
     */
    private RouletteGame game;
    public RulesDialog(final RouletteGame game){
        this.game = game;

        final Image background = new Image(game.skin.getDrawable("profile-bg"));
        // Centred on (640, 390), the panel spans x 40 to 1240 and y 65 to 715; the title, cross
        // and pane are all placed from these edges.
        background.setSize(1200, 650);
        background.setPosition(1280/2, 390, Align.center);
        addActor(background);

        final Image ruleTitle = new Image(game.skin.getDrawable("ruleN"));
        // Centring at the panel top minus half the title height puts the title's top edge exactly
        // on the panel top, at 715.
        ruleTitle.setPosition(1280/2, background.getTop()-ruleTitle.getHeight()/2, Align.center);
        addActor(ruleTitle);

        final Image crossButton = new Image(game.skin.getDrawable("alert_cross"));
        // The cross's centre lands at (1195, 685), which is 45 in from the right edge and 30 down
        // from the top.
        crossButton.setPosition(background.getRight()-45, background.getTop()-30, Align.center);
        addActor(crossButton);

        crossButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playClick();
                // The click sound plays at once, while hide and tracking wait until blinkActor
                // runs the Runnable.
                game.blinkActor(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        game.trackEvent("CLICKED_ON_RULECROSS",true);
                    }
                });
            }
        });

        final Table table = new Table();
        // Top-left alignment pins the content to the pane's top-left corner whenever the table is
        // shorter than the viewport.
        table.align(Align.topLeft);
        final ScrollPane pane = new ScrollPane(table);
        // The pane is 1000 x 490, which is 200 narrower and 160 shorter than the panel.
        pane.setSize(background.getWidth()-200, background.getHeight()-160);
        // true disables horizontal scrolling and false keeps vertical scrolling, so the table is
        // laid out at the pane's width and scrolls only up and down.
        pane.setScrollingDisabled(true,false);
        // x = 640 - 500 = 140 centres the pane horizontally; y = 65 + 45 = 110 leaves a 45 gap
        // above the panel bottom.
        pane.setPosition(1280/2 - pane.getWidth()/2, background.getY()+45);
        addActor(pane);

        Label ruleLabel = new Label("Roulette wheel consists of a spinning disk with divisions numbered from 1 to 36 in a random pattern and alternate red and black." +
                "Prior to rolling the ball, player place bets on what number will come up by laying down chips on a betting mat,the precise location of the chips indicating the bet being made.",
                new Label.LabelStyle(game.font9,Color.WHITE));
        ruleLabel.setWrap(true);
        ruleLabel.setAlignment(Align.left);
        ruleLabel.setWidth(pane.getWidth());
        // The intro paragraph spans all three columns at the full 1000 width, so it wraps inside
        // the pane instead of widening the first column.
        table.add(ruleLabel).width(pane.getWidth()).align(Align.center).colspan(3);
        // row() returns the default cell for the new row, so this height of 330 applies to the
        // rules-image row that follows, not to the paragraph above.
        table.row().height(330f);
        Image tab = new Image(game.skin.getDrawable("rule-b"));
        table.add(tab).align(Align.center).pad(5f).colspan(3);
        // The header row that follows gets height 10, while every bet row after it gets 50.
        table.row().height(10f);
        table.add(new Label("Bet Name", new Label.LabelStyle(game.font3,Color.YELLOW))).align(Align.left);
        table.add(new Label("Winning Spaces", new Label.LabelStyle(game.font9,Color.YELLOW))).align(Align.left);
        table.add(new Label("Payout Bet", new Label.LabelStyle(game.font9,Color.YELLOW))).align(Align.center);

        // Each bet row has three cells: the name (left-aligned), the covered numbers or
        // description (left-aligned) and the payout (centred). Each row() call opens the next row
        // with height 50.
        table.row().height(50f);
        table.add(new Label("Straight up Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("Bet is placed on single number",new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("35:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);

        table.row().height(50f);
        table.add(new Label("Split Bet ", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("Bet splits number ", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label(" 17:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);

        table.row().height(50f);
        table.add(new Label("Street Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("Bet covers three numbers in a row", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("11:1 ", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);

        table.row().height(50f);
        table.add(new Label("Corner Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("Bet covers four number", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        // There is no align call here, so this payout cell keeps the Cell default of centre,
        // matching the other payout cells.
        table.add(new Label("8:1", new Label.LabelStyle(game.font9,Color.WHITE)));

        table.row().height(50f);
        table.add(new Label("Basket Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("Bet covers 1,2,3 and both zeroes", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("8:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);

        table.row().height(50f);
        table.add(new Label("Line Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("Bet covers six numbers in two rows", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("5:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);

        table.row().height(50f);
        table.add(new Label("1st Column Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("1,4,7,10,13,16,19,22,25,28,31,34  ", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("2:1",new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);

        table.row().height(50f);
        table.add(new Label("2nd Column Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("2,5,8,11,14,17,20,23,26,29,32,35  ", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("2:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);

        table.row().height(50f);
        table.add(new Label("3rd Column Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("3,6,9,12,15,18,21,24,27,30,33,36 ", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("2:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);


        table.row().height(50f);
        table.add(new Label("1st Dozen Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("1 throughout 12 ", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("2:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);

        table.row().height(50f);
        table.add(new Label("2nd Dozen Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("13 throughout 24 ", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("2:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);

        table.row().height(50f);
        table.add(new Label("3rd Dozen Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("25 throughout 36", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("2:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);

        table.row().height(50f);
        table.add(new Label("Zero Split Bet", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("Bet splits both zeroes ", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("17:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);


        table.row().height(50f);
        table.add(new Label("Odd/Even", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("Odd and Even numbers ", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.left);
        table.add(new Label("1:1", new Label.LabelStyle(game.font9,Color.WHITE))).align(Align.center);


        table.row().height(50f);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Ends the batch, fills the dialog bounds with 60 percent black using alpha blending,
        // begins the batch again, and then draws the actors on top.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL30.GL_SRC_ALPHA, GL30.GL_ONE_MINUS_SRC_ALPHA);
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        game.shapeRenderer.setColor(0, 0, 0, .6f);
        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        game.shapeRenderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void onBack() {
        hide();
    }

    @Override
    public void hide(Action action) {
        super.hide(action);
        game.switchScreen(null);
    }

    @Override
    public BaseDialog show(Stage stage, Action action) {
        // switchScreen runs before the base show does.
        game.switchScreen(TableScreen.class);
        return super.show(stage, action);
    }
}
