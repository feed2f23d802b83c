/*
 * Shows a seven-day bonus track, highlights the day that game.getDay() returns, and lets the
 * player collect that day's coin reward. The constructor lays out one image and one label per day,
 * a collect button and ten hidden coin sprites per day, and styles each one from game.getDay() and
 * game.isDailyBonusRewarded(). Clicking collect sets the rewarded flag, then after the blink calls
 * collectReward. collectReward animates the chosen day's sprites in a parallel timeline and, when
 * it completes, credits BetTable.balance and the wallet and hides the dialog. draw() dims the area
 * behind the panel and paints the coin sprites above the child actors, while show and hide switch
 * the game's screen.
 */
package com.renreto.roulette.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.betting.BetTable;
import com.renreto.roulette.manager.SoundManager;
import com.renreto.roulette.menu.TableScreen;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

public class DailyBonusDialog extends BaseDialog {
	private RouletteGame game;
	/**
	 * Each day array holds ten coin sprites, created in the constructor at alpha 0 and only made
	 * visible and moved by collectReward; draw() paints all seven arrays every frame.
	 */
	private Array<Sprite> day1Sprites = new Array<Sprite>();
	private Array<Sprite> day2Sprites = new Array<Sprite>();
	private Array<Sprite> day3Sprites = new Array<Sprite>();
	private Array<Sprite> day4Sprites = new Array<Sprite>();
	private Array<Sprite> day5Sprites = new Array<Sprite>();
	private Array<Sprite> day6Sprites = new Array<Sprite>();
	private Array<Sprite> day7Sprites = new Array<Sprite>();
	private Array<Integer> rewardValues = new Array<Integer>();

	public DailyBonusDialog(final RouletteGame game) {
		this.game = game;
		Actor actor = new Image(game.skin.getDrawable("dailybonus/daily-bonus-new"));
		// The panel is centred at (640, 350), so actor.getY() is its bottom edge, and the vertical
		// positions below are offsets from that edge.
		actor.setPosition(640, 350, Align.center);
		addActor(actor);
		int heightpadding = -10;

		// These arrow images are positioned but never added to the dialog
		Actor dailybonusRightLine1 = new Image(game.skin.getDrawable("dailybonus/right"));
		dailybonusRightLine1.setPosition(220f, actor.getY() + 470f + heightpadding, Align.center);
		Actor dailybonusRightLine2 = new Image(game.skin.getDrawable("dailybonus/right"));
		dailybonusRightLine2.setPosition(500, actor.getY() + 470f + heightpadding, Align.center);
		Actor dailybonusRightLine3 = new Image(game.skin.getDrawable("dailybonus/right"));
		dailybonusRightLine3.setPosition(760, actor.getY() + 470f + heightpadding, Align.center);
		Actor dailybonusRightLine4 = new Image(game.skin.getDrawable("dailybonus/right"));
		dailybonusRightLine4.setPosition(1060, actor.getY() + 470f + heightpadding, Align.center);

		Actor dailybonusRightLine5 = new Image(game.skin.getDrawable("dailybonus/right"));
		dailybonusRightLine5.setPosition(360f, actor.getY() + 220f + heightpadding, Align.center);
		Actor dailybonusRightLine6 = new Image(game.skin.getDrawable("dailybonus/right"));
		dailybonusRightLine6.setPosition(640f, actor.getY() + 220f + heightpadding, Align.center);
		Actor dailybonusRightLine7 = new Image(game.skin.getDrawable("dailybonus/right"));
		dailybonusRightLine7.setPosition(910f, actor.getY() + 220f + heightpadding, Align.center);

		Image dailybonusDrimage = null, day1image = null, day2image = null, day3image = null, day4image = null,
				day5image = null, day6image = null, day7image = null;

		// Days 1 to 4 form the top row, centred at x 110, 285, 460 and 645 and at actor.getY() +
		// 620.
		dailybonusDrimage = new Image(game.skin.getDrawable("dailybonus/day-1"));
		dailybonusDrimage.setPosition(110, actor.getY() + 480f + 140f, Align.center);
		addActor(dailybonusDrimage);
		day1image = dailybonusDrimage;
		// Only the current day's image gets a tap listener. It is raised 10 units while the bonus
		// is uncollected and drops to half alpha once collected; every other day's image is set to
		// half alpha whatever the flag says.
		if (game.getDay() == 1) {
			if (game.isDailyBonusRewarded())
				dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
						dailybonusDrimage.getColor().b, 0.5f);
			else
				dailybonusDrimage.setPosition(110, actor.getY() + 480f + 140f + 10, Align.center);

			// Tapping the day image only plays the blink, with an empty follow-up; the payout goes
			// through collectButton.
			dailybonusDrimage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					game.blinkActor(event.getTarget(), new Runnable() {

						@Override
						public void run() {

						}
					});

				}
			});
		} else {
			dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
					dailybonusDrimage.getColor().b, 0.5f);
			if (game.getDay() > 1) {
			}
		}

		dailybonusDrimage = new Image(game.skin.getDrawable("dailybonus/day-2"));
		dailybonusDrimage.setPosition(285, actor.getY() + 480f + 140f, Align.center);
		addActor(dailybonusDrimage);
		day2image = dailybonusDrimage;
		if (game.getDay() == 2) {
			if (game.isDailyBonusRewarded())
				dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
						dailybonusDrimage.getColor().b, 0.5f);
			else
				dailybonusDrimage.setPosition(285, actor.getY() + 480f + 140f + 10, Align.center);

			dailybonusDrimage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					game.blinkActor(event.getTarget(), new Runnable() {

						@Override
						public void run() {

						}
					});

				}
			});
		} else {
			dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
					dailybonusDrimage.getColor().b, 0.5f);
			if (game.getDay() > 2) {
			}
		}

		dailybonusDrimage = new Image(game.skin.getDrawable("dailybonus/day-3"));
		dailybonusDrimage.setPosition(460, actor.getY() + 480f + 140f, Align.center);
		addActor(dailybonusDrimage);
		day3image = dailybonusDrimage;
		if (game.getDay() == 3) {
			if (game.isDailyBonusRewarded())
				dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
						dailybonusDrimage.getColor().b, 0.5f);
			else
				dailybonusDrimage.setPosition(460, actor.getY() + 480f + 140f + 10, Align.center);

			dailybonusDrimage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					game.blinkActor(event.getTarget(), new Runnable() {

						@Override
						public void run() {

						}
					});

				}
			});
		} else {
			dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
					dailybonusDrimage.getColor().b, 0.5f);
			if (game.getDay() > 3) {
			}
		}

		dailybonusDrimage = new Image(game.skin.getDrawable("dailybonus/day-4"));
		dailybonusDrimage.setPosition(645, actor.getY() + 480f + 140f, Align.center);
		addActor(dailybonusDrimage);
		day4image = dailybonusDrimage;
		if (game.getDay() == 4) {
			if (game.isDailyBonusRewarded())
				dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
						dailybonusDrimage.getColor().b, 0.5f);
			else
				dailybonusDrimage.setPosition(645, actor.getY() + 480f + 140f + 10, Align.center);

			dailybonusDrimage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					game.blinkActor(event.getTarget(), new Runnable() {

						@Override
						public void run() {

						}
					});

				}
			});
		} else {
			dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
					dailybonusDrimage.getColor().b, 0.5f);
			if (game.getDay() > 4) {
			}
		}

		// The bottom row is placed from the top row's left edges, because getX() of an image
		// positioned with Align.center returns its left edge. Day 6's centre therefore sits 200
		// units right of day 2's left edge, at actor.getY() + 420. Days 6 and 7 are built before
		// day 5, but each reads only a top-row image, so this order does not change the layout.
		dailybonusDrimage = new Image(game.skin.getDrawable("dailybonus/day-6"));
		dailybonusDrimage.setPosition((day2image.getX() + 200f), actor.getY() + 240f + 140f + 40f, Align.center);
		addActor(dailybonusDrimage);
		day6image = dailybonusDrimage;
		if (game.getDay() == 6) {
			if (game.isDailyBonusRewarded())
				dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
						dailybonusDrimage.getColor().b, 0.5f);
			else
				dailybonusDrimage.setPosition((day2image.getX() + 200f), actor.getY() + 240f + 140f + 40f + 10,
						Align.center);

			dailybonusDrimage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					game.blinkActor(event.getTarget(), new Runnable() {

						@Override
						public void run() {

						}
					});

				}
			});
		} else {
			dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
					dailybonusDrimage.getColor().b, 0.5f);
			if (game.getDay() > 6) {
			}
		}

		dailybonusDrimage = new Image(game.skin.getDrawable("dailybonus/day-7"));
		dailybonusDrimage.setPosition((day3image.getX() + 200f), actor.getY() + 240f + 140f + 40f, Align.center);
		addActor(dailybonusDrimage);
		day7image = dailybonusDrimage;
		if (game.getDay() == 7) {
			if (game.isDailyBonusRewarded())
				dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
						dailybonusDrimage.getColor().b, 0.5f);
			else
				dailybonusDrimage.setPosition((day3image.getX() + 200f), actor.getY() + 240f + 140f + 40f + 10,
						Align.center);

			dailybonusDrimage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					game.blinkActor(event.getTarget(), new Runnable() {

						@Override
						public void run() {

						}
					});

				}
			});
		} else {
			dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
					dailybonusDrimage.getColor().b, 0.5f);
			if (game.getDay() > 7) {
			}
		}

		// Day 5 takes its x from day 1's left edge in the same way, which places it first in the
		// bottom row.
		dailybonusDrimage = new Image(game.skin.getDrawable("dailybonus/day-5"));
		dailybonusDrimage.setPosition((day1image.getX() + 200f), actor.getY() + 240f + 140f + 40f, Align.center);
		addActor(dailybonusDrimage);
		day5image = dailybonusDrimage;
		if (game.getDay() == 5) {
			if (game.isDailyBonusRewarded())
				dailybonusDrimage.setColor(day7image.getColor().r, dailybonusDrimage.getColor().g,
						dailybonusDrimage.getColor().b, 0.5f);
			else
				dailybonusDrimage.setPosition((day1image.getX() + 200f), actor.getY() + 240f + 140f + 40f + 10,
						Align.center);

			dailybonusDrimage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					game.blinkActor(event.getTarget(), new Runnable() {

						@Override
						public void run() {

						}
					});

				}
			});
		} else {
			dailybonusDrimage.setColor(dailybonusDrimage.getColor().r, dailybonusDrimage.getColor().g,
					dailybonusDrimage.getColor().b, 0.5f);
			if (game.getDay() > 5) {
			}
		}

		// Each day gets ten sprites stacked on one point, 80 units right of and above its image's
		// bottom-left corner. They start at alpha 0 so nothing shows until collectReward runs on
		// that array.
		for (int i = 0; i < 10; i++) {
			day1Sprites.add(new Sprite(game.skin.getSprite("50s")));
			day1Sprites.get(i).setPosition(day1image.getX() + 80, day1image.getY() + 80);
			day1Sprites.get(i).setAlpha(0);
		}
		for (int i = 0; i < 10; i++) {
			day2Sprites.add(new Sprite(game.skin.getSprite("100s")));
			day2Sprites.get(i).setPosition(day2image.getX() + 80, day2image.getY() + 80);
			day2Sprites.get(i).setAlpha(0);
		}
		for (int i = 0; i < 10; i++) {
			day3Sprites.add(new Sprite(game.skin.getSprite("500s")));
			day3Sprites.get(i).setPosition(day3image.getX() + 80, day3image.getY() + 80);
			day3Sprites.get(i).setAlpha(0);
		}
		for (int i = 0; i < 10; i++) {
			day4Sprites.add(new Sprite(game.skin.getSprite("2ks")));
			day4Sprites.get(i).setPosition(day4image.getX() + 80, day4image.getY() + 80);
			day4Sprites.get(i).setAlpha(0);
		}
		for (int i = 0; i < 10; i++) {
			day5Sprites.add(new Sprite(game.skin.getSprite("1ks")));
			day5Sprites.get(i).setPosition(day5image.getX() + 80, day5image.getY() + 80);
			day5Sprites.get(i).setAlpha(0);
		}
		for (int i = 0; i < 10; i++) {
			// Days 6 and 7 both use the gold coin sprite; days 1 to 5 each use their own chip
			// sprite.
			day6Sprites.add(new Sprite(game.skin.getSprite("dailybonus/gold-coin")));
			day6Sprites.get(i).setPosition(day6image.getX() + 80, day6image.getY() + 80);
			day6Sprites.get(i).setAlpha(0);
		}
		for (int i = 0; i < 10; i++) {
			day7Sprites.add(new Sprite(game.skin.getSprite("dailybonus/gold-coin")));
			day7Sprites.get(i).setPosition(day7image.getX() + 80, day7image.getY() + 80);
			day7Sprites.get(i).setAlpha(0);
		}

		final Image collectButton = new Image(game.skin.getDrawable("dailybonus/n-collect"));
		// This is only the fallback spot; the switch below moves the button onto the current day's
		// image while the bonus is uncollected.
		collectButton.setPosition(630, actor.getY() + 100f + 140f + 10, Align.center);
		addActor(collectButton);
		// Full alpha marks the button as usable and half alpha as already used, and the click
		// handler checks the same flag.
		if (!game.isDailyBonusRewarded())
			collectButton.setColor(collectButton.getColor().r, collectButton.getColor().g, collectButton.getColor().b,
					1f);
		else
			collectButton.setColor(collectButton.getColor().r, collectButton.getColor().g, collectButton.getColor().b,
					0.5f);

		collectButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				// The flag is set before the blink so a second tap during the blink or the coin
				// animation returns here instead of starting another payout.
				if (game.isDailyBonusRewarded())
					return;
				game.setDailyBonusRewarded(true);
				SoundManager.playClick();
				game.blinkActor(event.getTarget(), new Runnable() {

					@Override
					public void run() {
						game.trackEvent("CLICKED_ON_COLLECTBONUS", true);
						collectButton.setColor(collectButton.getColor().r, collectButton.getColor().g,
								collectButton.getColor().b, 0.5f);
						// The amount is picked by day: 100, 250, 500, 1000, 2000, 3500 or 5000 for
						// days 1 to 7. Any other day value starts no animation and credits
						// nothing, although the flag is already set.
						if (game.getDay() == 1) {
							collectReward(day1Sprites, 100);

						} else if (game.getDay() == 2) {

							collectReward(day2Sprites, 250);

						} else if (game.getDay() == 3) {

							collectReward(day3Sprites, 500);
						} else if (game.getDay() == 4) {

							collectReward(day4Sprites, 1000);
						} else if (game.getDay() == 5) {

							collectReward(day5Sprites, 2000);
						} else if (game.getDay() == 6) {

							collectReward(day6Sprites, 3500);
						} else if (game.getDay() == 7) {

							collectReward(day7Sprites, 5000);
						}

					}
				});
			}
		});

		// Each label sits 75 units right of and 27 units above its day image's bottom-left corner,
		// and is kept in a local variable so the switch below can restyle it.
		Label dailybonusDl = new Label("Day 1", new LabelStyle(game.font11, Color.WHITE));
		dailybonusDl.setPosition(day1image.getX() + 75f, day1image.getY() + 27f);
		addActor(dailybonusDl);
		Label day1Label = dailybonusDl;

		dailybonusDl = new Label("Day 2", new LabelStyle(game.font11, Color.WHITE));
		dailybonusDl.setPosition(day2image.getX() + 75f, day2image.getY() + 27f);
		addActor(dailybonusDl);
		Label day2Label = dailybonusDl;

		dailybonusDl = new Label("Day 3", new LabelStyle(game.font11, Color.WHITE));
		dailybonusDl.setPosition(day3image.getX() + 75f, day3image.getY() + 27f);
		addActor(dailybonusDl);
		Label day3Label = dailybonusDl;

		dailybonusDl = new Label("Day 4", new LabelStyle(game.font11, Color.WHITE));
		dailybonusDl.setPosition(day4image.getX() + 75f, day4image.getY() + 27f);
		addActor(dailybonusDl);
		Label day4Label = dailybonusDl;

		dailybonusDl = new Label("Day 5", new LabelStyle(game.font11, Color.WHITE));
		dailybonusDl.setPosition(day5image.getX() + 75f, day5image.getY() + 27f);
		addActor(dailybonusDl);
		Label day5Label = dailybonusDl;

		dailybonusDl = new Label("Day 6", new LabelStyle(game.font11, Color.WHITE));
		dailybonusDl.setPosition(day6image.getX() + 75f, day6image.getY() + 27f);
		addActor(dailybonusDl);
		Label day6Label = dailybonusDl;

		dailybonusDl = new Label("Day 7", new LabelStyle(game.font11, Color.WHITE));
		dailybonusDl.setPosition(day7image.getX() + 75f, day7image.getY() + 27f);
		addActor(dailybonusDl);
		Label day7Label = dailybonusDl;

		// While the bonus is uncollected, the collect button is centred 100 right of and 45 above
		// the current day's bottom-left corner, and that day's label is removed so the button
		// takes its place; earlier days keep their "Day N" text. Once collected, days 1 through
		// the current day read "Done" at half alpha. Later days are always greyed. A day outside 1
		// to 7 matches no case and leaves every label unchanged.
		switch (game.getDay()) {
		case 1:
			if (!game.isDailyBonusRewarded()) {
				collectButton.setPosition(day1image.getX() + 100f, day1image.getY() + 45f, Align.center);
				day1Label.remove();
			} else {
				markDone(day1Label);
				greyOut(day1Label);
			}
			greyOut(day2Label, day3Label, day4Label, day5Label, day6Label, day7Label);
			break;
		case 2:
			if (!game.isDailyBonusRewarded()) {
				collectButton.setPosition(day2image.getX() + 100f, day2image.getY() + 45f, Align.center);
				day2Label.remove();
			} else {
				markDone(day1Label, day2Label);
				greyOut(day1Label, day2Label);
			}
			greyOut(day3Label, day4Label, day5Label, day6Label, day7Label);
			break;
		case 3:

			if (!game.isDailyBonusRewarded()) {
				collectButton.setPosition(day3image.getX() + 100f, day3image.getY() + 45f, Align.center);
				day3Label.remove();
			} else {
				markDone(day1Label, day2Label, day3Label);
				greyOut(day1Label, day2Label, day3Label);
			}
			greyOut(day4Label, day5Label, day6Label, day7Label);

			break;
		case 4:
			if (!game.isDailyBonusRewarded()) {
				collectButton.setPosition(day4image.getX() + 100f, day4image.getY() + 45f, Align.center);
				day4Label.remove();
			} else {
				markDone(day1Label, day2Label, day3Label, day4Label);
				greyOut(day1Label, day2Label, day3Label, day4Label);
			}
			greyOut(day5Label, day6Label, day7Label);
			break;
		case 5:
			if (!game.isDailyBonusRewarded()) {
				collectButton.setPosition(day5image.getX() + 100f, day5image.getY() + 45f, Align.center);
				day5Label.remove();
			} else {
				markDone(day1Label, day2Label, day3Label, day4Label, day5Label);
				greyOut(day1Label, day2Label, day3Label, day4Label, day5Label);
			}
			greyOut(day6Label, day7Label);
			break;
		case 6:
			if (!game.isDailyBonusRewarded()) {
				collectButton.setPosition(day6image.getX() + 100f, day6image.getY() + 45f, Align.center);
				day6Label.remove();
			} else {
				markDone(day1Label, day2Label, day3Label, day4Label, day5Label, day6Label);
				greyOut(day1Label, day2Label, day3Label, day4Label, day5Label, day6Label);
			}
			greyOut(day7Label);
			break;
		// Day 7 has no later days, so this case has no trailing greyOut.
		case 7:
			if (!game.isDailyBonusRewarded()) {
				collectButton.setPosition(day7image.getX() + 100f, day7image.getY() + 45f, Align.center);
				day7Label.remove();
			} else {
				markDone(day1Label, day2Label, day3Label, day4Label, day5Label, day6Label, day7Label);
				greyOut(day1Label, day2Label, day3Label, day4Label, day5Label, day6Label, day7Label);
			}
			break;
		}

		// During the holiday period a cap image is added at 70% scale near the panel's top-right;
		// it is added last, so it draws over the earlier children.
		if (game.isHolidayPeriod()) {
			Actor capgirl = new Image(game.skin.getDrawable("christmas/girl-cap"));
			capgirl.setScale(.7f);
			capgirl.setPosition(1000, 575);
			addActor(capgirl);

		}

	}

	/**
	 * Changes the alpha of each label's own Color object in place. A null or empty argument list
	 * does nothing.
	 */
	private void greyOut(Label... labels) {
		if (labels == null || labels.length <= 0)
			return;
		for (Label label : labels) {
			label.getColor().a = 0.5f;
		}
	}

	/**
	 * Replaces each label's text; the caller also greys these labels, so both calls are needed for
	 * the finished look.
	 */
	private void markDone(Label... labels) {
		if (labels == null || labels.length <= 0)
			return;
		for (Label label : labels) {
			label.setText("Done");
		}
	}

	/**
	 * The batch is ended because ShapeRenderer needs its own begin/end pass. Blending must be on
	 * so the 0.6-alpha black fill darkens what lies under the dialog's bounds instead of hiding
	 * it. The coin sprites are drawn after super.draw so they appear over the day images and the
	 * button.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		game.shapeRenderer.setProjectionMatrix(game.camera.combined);
		game.shapeRenderer.begin(ShapeType.Filled);
		game.shapeRenderer.setColor(0, 0, 0, .6f);
		game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
		game.shapeRenderer.end();
		batch.begin();
		super.draw(batch, parentAlpha);
		for (int i = 0; i < day1Sprites.size; i++) {
			day1Sprites.get(i).draw(batch);
		}
		for (int i = 0; i < day3Sprites.size; i++) {
			day3Sprites.get(i).draw(batch);
		}
		for (int i = 0; i < day4Sprites.size; i++) {
			day4Sprites.get(i).draw(batch);
		}
		for (int i = 0; i < day7Sprites.size; i++) {
			day7Sprites.get(i).draw(batch);
		}
		for (int i = 0; i < day6Sprites.size; i++) {
			day6Sprites.get(i).draw(batch);
		}
		for (int i = 0; i < day5Sprites.size; i++) {
			day5Sprites.get(i).draw(batch);
		}
		for (int i = 0; i < day2Sprites.size; i++) {
			day2Sprites.get(i).draw(batch);
		}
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
		game.switchScreen(TableScreen.class);
		return super.show(stage, action);
	}

	/**
	 * The caller passes the sprite array for the current day along with its amount. All tweens go
	 * into one parallel timeline, so they start together and the callback fires once, after the
	 * longest (2 s) tween.
	 */
	public void collectReward(Array<Sprite> sprite, final int reward) {
		SoundManager.playChipAddon();
		Timeline actionSequence = Timeline.createParallel();
		Array<Integer> value = new Array<Integer>();
		value.add(90);
		value.add(-100);
		value.add(100);
		value.add(-90);
		float angle = 0;
		// Scatter each coin sprite outwards, then fade it, and credit the reward once the sequence ends
		for (int i = 0; i < sprite.size; i++) {

			// Targets are computed from each sprite's current position, so calling this again on
			// the same array starts from wherever the last run left the sprites.
			float spriteX = sprite.get(i).getX();
			float spriteY = sprite.get(i).getY();
			sprite.get(i).setAlpha(1);
			// The 1-second type-1 tween targets two values: 90 times the cosine and sine of an
			// angle that grows by 20 radians per sprite, plus 12 per index on both axes, minus 10.
			// For i = 0 the target is (x + 80, y − 10). For i = 1, an angle of 20 rad gives about
			// (x + 38.7, y + 84.2).
			Tween action = Tween.to(sprite.get(i), 1, 1f);
			actionSequence.push(action.target(
					(float) (Math.cos(angle) * 90 + spriteX) + (i * 12) - 10f,
					(float) (Math.sin(angle) * 90) + spriteY + (i * 12) - 10f));
			angle += 20;
			// This 2-second type-5 tween to 0 runs in parallel with the one above and starts with
			// no delay.
			actionSequence.push(Tween.to(sprite.get(i), 5, 2f).target(0).delay(0));

		}

		// When the timeline completes, the amount is added to both BetTable.balance and the wallet
		// (day 3 adds 500 to each). The flag is set again and the dialog hides.
		actionSequence.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> action) {
				BetTable.balance += reward;
				game.setWallet(game.getWallet() + reward);
				game.setDailyBonusRewarded(true);
				hide();

			}
		});

		// The timeline only advances while game.tweenManager is updated.
		actionSequence.start(game.tweenManager);

	}
}
