/*
 * Runs a roulette layout with 0 and 00: it builds the 38 number cells and the outside-bet areas,
 * turns touches and bet buttons into staked chips, and settles each spin. Placing a bet moves
 * chipValue from balance to totalStake, adds a chip to placedChips, and then adds a BetSlip to
 * placedBets, so the newest chip and the newest slip belong to the same bet. A spin plays out
 * across frames. render pays out once and sets spinBusy, and update starts the result flash. The
 * flash's completion sets resultShown, and resolveSpin then credits the balance and moves
 * placedBets into lastBets.
 */
package com.renreto.roulette.betting;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.renreto.roulette.RouletteGame;
import com.renreto.roulette.manager.SoundManager;
import com.renreto.roulette.dialog.NotEnoughChipsDialog;
import com.renreto.roulette.dialog.BonusDialog;
import com.renreto.roulette.dialog.VideoFreeChipsDialog;
import com.renreto.roulette.menu.TableScreen;
import com.renreto.roulette.util.ChipRenderer;

import java.util.ArrayList;

public class BetTable
{
	/**
	 * Draws the win effect that drawChips shows in place of the first winning chip on each bet
	 * spot.
	 */
	private final ChipRenderer chipRenderer;
	/**
	 * Holds cells 1, 4, 7 and so on up to 34, filled by fillColumns stepping through numbers three
	 * at a time; the second and third column lists start at 2 and 3 in the same way.
	 */
	public ArrayList<Bet> firstColumnCells;
	public ArrayList<Bet> secondColumnCells;
	// set when the result display has finished, so resolveSpin can settle the round
	private static boolean resultShown;
	/**
	 * Set by render on the first spinning frame and cleared by flashWinningNumber, so the flash
	 * timeline is started once per spin.
	 */
	public static boolean spinBusy;
	/**
	 * Frame step of the spin; render pays out only while it is 0 and then raises it, which keeps
	 * payWinners from running on every spinning frame.
	 */
	public static int spinStep;
	public ArrayList<Bet> thirdColumnCells;
	/**
	 * Sum of the stakes on winning chips, counted by payWinners and handed back together with
	 * winnings in resolveSpin before being reset to 0.
	 */
	public static int returnedStakes;
	public ArrayList<Bet> firstDozenCells;
	public ArrayList<Bet> secondDozenCells;
	public ArrayList<Bet> thirdDozenCells;
	public ArrayList<Bet> evenCells;
	public ArrayList<Bet> oddCells;
	public ArrayList<Bet> lowCells;
	public ArrayList<Bet> highCells;
	public ArrayList<Bet> blackCells;
	/**
	 * Scratch total of the stakes on one spot, recomputed by each bet method for its popup
	 * message.
	 */
	public int betTotal = 0;
	/**
	 * Chips on the table this round; spendStake adds to it and undoBet subtracts, so balance plus
	 * totalStake is the player's full holding while betting.
	 */
	public static int totalStake;
	/**
	 * Profit on winning chips, as stake times payout odds; it is reset only in resolveSpin's
	 * callback, so payWinners must run once per round.
	 */
	public static int winnings;
	/**
	 * Stakes of losing chips this round, subtracted from winnings to get the net result in
	 * resolveSpin.
	 */
	public static int losses;
	/**
	 * Winnings of the last settled round, kept after winnings is zeroed so grantDoubleReward can
	 * pay them again.
	 */
	public int lastWinnings;
	/**
	 * Denomination used by every bet; the chip branches handle 50, 100, 500, 1000 and 2000, and do
	 * nothing for any other value.
	 */
	public static int chipValue;
	public ArrayList<Bet> redCells;
	/**
	 * lastBets holds the previous round's slips for rebetPrevious; placedBets holds this round's
	 * slips in placement order, matching placedChips.
	 */
	public ArrayList<BetSlip> lastBets, placedBets;
	/**
	 * All 38 cells, indexed 0 to 37: index 0 is zero, indices 1 to 36 equal their numbers, and
	 * index 37 is double zero with number -1.
	 */
	public static ArrayList<Bet> numbers;
	/**
	 * One entry per covered cell per bet, tagged with the bet type and the chipValue at that
	 * moment.
	 */
	public static ArrayList<Bet> history;
	public static ArrayList<Bet> winners;
	/**
	 * Touch and chip-placement rectangles for the outside bets, set by layoutAreas from the cell
	 * grid and the sprite sizes.
	 */
	public static Rectangle firstColumnArea;
	public static Rectangle secondColumnArea;
	public static Rectangle thirdColumnArea;
	public static Rectangle firstDozenArea;
	public static Rectangle secondDozenArea;
	public static Rectangle thirdDozenArea;
	public static Rectangle evenArea;
	public static Rectangle oddArea;
	public static Rectangle lowArea;
	public static Rectangle highArea;
	public static Rectangle blackArea;

	public static Rectangle redArea;

	/**
	 * Cells flashed by drawHighlights; the bet methods reassign it to a clone of their cell list,
	 * because the flash clears the list when it ends.
	 */
	public static ArrayList<Bet> highlighted;
	public ArrayList<Bet> basketCells;
	/**
	 * Board chips for the bets placed this round, one per bet, built from skin sprites in
	 * addBetChip; payWinners reads their key, index and value.
	 */
	public ArrayList<ChipSprite> placedChips;
	/**
	 * Selector-stack sprites flown onto the board, drawn by drawChips; payWinners marks entry i as
	 * won together with placedChips entry i.
	 */
	public Array<ChipSprite> movingChips;

	/**
	 * Chips not on the table; read from the stored wallet at construction and written back through
	 * setWallet, with totalStake added back where stakes are still out.
	 */
	public static long balance;
	/**
	 * True while a spin result is being shown; render pays out and draws the winning marker only
	 * while it is set, and flashWinningNumber and resolveSpin clear it.
	 */
	public static boolean spinning;

	/**
	 * The setup calls depend on their order. Cells must exist before colours, layout and lists are
	 * built, fillColumns needs the colour codes from assignCellTypes, and layoutAreas needs the
	 * laid-out cell rectangles. Static lists such as numbers and history are replaced here, so a
	 * new table starts from fresh cells.
	 */
	public BetTable(final Sprite dozenSprite,final Sprite evenSprite)
	{
		final RouletteGame game = (RouletteGame) com.badlogic.gdx.Gdx.app
				.getApplicationListener();
		placedBets = new ArrayList<BetSlip>();
		lastBets = new ArrayList<BetSlip>();
		// init
		numbers = new ArrayList<Bet>();
		winners = new ArrayList<Bet>();
		highlighted = new ArrayList<Bet>();
		history = new ArrayList<Bet>();
		placedChips = new ArrayList<ChipSprite>();
		movingChips = new Array<ChipSprite>();
		// bet amount
		chipValue = 50;
		balance = game.getWallet();
		chipRenderer = new ChipRenderer();
		// setup methods
		buildNumbers();
		assignCellTypes();
		layoutCells();
		initLists();
		fillColumns();
		layoutAreas(dozenSprite, evenSprite);
	}

	/**
	 * Flies the top sprite of the selector stack for chipValue onto the board at (x, y) and keeps
	 * it in movingChips as a ChipSprite with the same bet number and key. If that stack is empty,
	 * or chipValue is not one of the five denominations, nothing moves and nothing is added.
	 */
	private void placeChip(final float x, final float y, final RouletteGame game,
			final int betNumber, final String key) {
		final Timeline seq = Timeline.createParallel();
		// stacked chips are drawn slightly higher
		float slideY = 0.0F;
		// countChipsAt includes the chip that addBetChip has just stored at this point, so the
		// count is at least 1. Example: the third chip on a spot gives a count of 3 and slideY 3 *
		// 2 - 1 = 5; fifteen or more chips use a fixed 25.
		if (movingChips.size + 1 > 0 && this.countChipsAt(x, y) < 15) {
			slideY = 0.0F + (this.countChipsAt(x, y) * 2 - 1);
		} else if (this.countChipsAt(x, y) >= 15) {
			slideY = 25.0F;
		}
		if (chipValue == 50) {
			// Both tweens run in parallel for 0.5 s on the top sprite, one aimed at the chip point
			// shifted 33 left and down plus the pile offset, the other at (0.4, 0.5). pop then
			// removes the sprite from the stack and wraps it; the other denominations below repeat
			// this with their own stack.
			if (game.tableScreen.chipSelector.stack50.size != 0) {
				Tween spriteMoverOne = Tween.to(
						game.tableScreen.chipSelector.stack50.peek(), 1, 0.5f)
						.target(x - 33.0F, y - 33.0F + slideY);
				seq.push(spriteMoverOne);
				Tween spriteMoverTwo = Tween.to(
						game.tableScreen.chipSelector.stack50.peek(), 3, 0.5f)
						.target(0.4f, 0.5f);
				seq.push(spriteMoverTwo);
				movingChips.add(new ChipSprite(
						game.tableScreen.chipSelector.stack50.pop(), x, y,
						betNumber, chipValue, key));

			}
		} else if (chipValue == 100) {
			if (game.tableScreen.chipSelector.stack100.size != 0) {
				Tween spriteMoverOne = Tween.to(
						game.tableScreen.chipSelector.stack100.peek(), 1, 0.5f)
						.target(x - 33.0F, y - 33.0F + slideY);
				seq.push(spriteMoverOne);
				Tween spriteMoverTwo = Tween.to(
						game.tableScreen.chipSelector.stack100.peek(), 3, 0.5f)
						.target(0.4f, 0.5f);
				seq.push(spriteMoverTwo);
				movingChips.add(new ChipSprite(
						game.tableScreen.chipSelector.stack100.pop(), x, y,
						betNumber, chipValue, key));

			}
		} else if (chipValue == 500) {
			if (game.tableScreen.chipSelector.stack500.size != 0)

			{

				Tween spriteMoverOne = Tween.to(
						game.tableScreen.chipSelector.stack500.peek(), 1, 0.5f)
						.target(x - 33.0F, y - 33.0F + slideY);
				seq.push(spriteMoverOne);
				Tween spriteMoverTwo = Tween.to(
						game.tableScreen.chipSelector.stack500.peek(), 3, 0.5f)
						.target(0.4f, 0.5f);
				seq.push(spriteMoverTwo);

				movingChips.add(new ChipSprite(
						game.tableScreen.chipSelector.stack500.pop(), x, y,
						betNumber, chipValue, key));

			}
		} else if (chipValue == 1000) {
			if (game.tableScreen.chipSelector.stack1k.size != 0) {
				Tween spriteMoverOne = Tween.to(
						game.tableScreen.chipSelector.stack1k.peek(), 1, 0.5f)
						.target(x - 33.0F, y - 33.0F + slideY);
				seq.push(spriteMoverOne);
				Tween spriteMoverTwo = Tween.to(
						game.tableScreen.chipSelector.stack1k.peek(), 3, 0.5f)
						.target(0.4f, 0.5f);
				seq.push(spriteMoverTwo);

				movingChips.add(new ChipSprite(
						game.tableScreen.chipSelector.stack1k.pop(), x, y,
						betNumber, chipValue, key));
			}
		} else if (chipValue == 2000) {
			if (game.tableScreen.chipSelector.stack2k.size != 0) {
				Tween spriteMoverOne = Tween.to(
						game.tableScreen.chipSelector.stack2k.peek(), 1, 0.5f)
						.target(x - 33.0F, y - 33.0F + slideY);
				seq.push(spriteMoverOne);
				Tween spriteMoverTwo = Tween.to(
						game.tableScreen.chipSelector.stack2k.peek(), 3, 0.5f)
						.target(0.4f, 0.5f);
				seq.push(spriteMoverTwo);
				movingChips.add(new ChipSprite(
						game.tableScreen.chipSelector.stack2k.pop(), x, y,
						betNumber, chipValue, key));

			}
		}

		seq.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
			}
		});

		// Hands the timeline to the game's shared tween manager.
		seq.start(game.tweenManager);
	}

	/**
	 * Creates the board chip for a new bet from the skin sprite named for chipValue, stores it in
	 * placedChips and tweens it into place, then calls placeChip so a selector sprite also flies
	 * to the same point. Callers read the last placedChips entry straight afterwards, so chipValue
	 * must be one of the five handled values for that entry to be this bet's chip.
	 */
	private void addBetChip(float x, float y, String key,
			int betNumber) {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		// The passed point is the centre the callers compute, and the chip is built at a point 17
		// to the left and 22 below it. Example: a call at (300, 200) builds the chip at (283,
		// 178).
		float chipOffsetX = x - 17;
		float chipOffsetY = y - 22;

		ChipSprite chip = null;
		Timeline sequence = Timeline.createParallel();
		if (chipValue == 50) {
			chip = new ChipSprite(new Sprite(game.skin.getSprite("50s")),
					chipOffsetX, chipOffsetY, betNumber, chipValue,
					key);
		} else if (chipValue == 100) {
			chip = new ChipSprite(new Sprite(game.skin.getSprite("100s")),
					chipOffsetX, chipOffsetY, betNumber, chipValue,
					key);
		} else if (chipValue == 500) {
			chip = new ChipSprite(new Sprite(game.skin.getSprite("500s")),
					chipOffsetX, chipOffsetY, betNumber, chipValue,
					key);
		} else if (chipValue == 1000) {
			chip = new ChipSprite(new Sprite(game.skin.getSprite("1ks")),
					chipOffsetX, chipOffsetY, betNumber, chipValue,
					key);
		} else if (chipValue == 2000) {
			chip = new ChipSprite(new Sprite(game.skin.getSprite("2ks")),
					chipOffsetX, chipOffsetY, betNumber, chipValue,
					key);
		}

		if (chip != null) {
			placedChips.add(chip);
			Tween sp = Tween.to(chip.sprite, 2, 0.5F).target(
					chip.posX, chip.posY);
			sequence.push(sp);
			final ChipSprite target = chip;
			// When the move completes, the sprite is pinned to its stored position and the
			// selector stacks are rebuilt to match the spent chip.
			sequence.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if (placedChips.size() > 0) {
						target.sprite.setPosition(target.posX, target.posY);
					}

					game.tableScreen.chipSelector.rebuild(game);
				}
			});
			sequence.start(game.tweenManager);
			// placeChip is called after placedChips.add, so its pile count includes this chip.
			placeChip(chip.posX, chip.posY, game,
					betNumber, key);
		}
	}

	/**
	 * Unlocks one achievement for each bet type whose stored win counter has reached 30. The
	 * counters are raised in payWinners, and this method runs at the end of each settled round, so
	 * an achievement that is already unlocked is requested again every round.
	 */
	private void unlockAchievements() {
		RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();

		if (game.getStraightWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQAA");
		}

		if (game.getStreetWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQAg");
		}

		if (game.getCornerWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQAw");
		}

		if (game.getDozenWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQBw");
		}

		if (game.getColumnWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQBQ");
		}

		if (game.getZeroWins() >= 30) {
			game.unlockAchievement("CgkItIPSwIUBEAIQAg");
		}

		if (game.getOddWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQBg");
		}
		if (game.getEvenWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQCQ");
		}
		if (game.getRedWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQCg");
		}
		if (game.getBlackWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQCw");
		}
		if (game.getSplitWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQAQ");
		}
		if (game.getBasketWins() >= 30) {
			game.unlockAchievement("CgkIsN2K5v8HEAIQBA");
		}

	}

	/**
	 * Sets colorCode 1 on the eighteen red numbers and 2 on every other cell except index 0. Index
	 * 37 holds -1, which is not in the list, so double zero gets 2; fillColumns keeps it out of
	 * blackCells by ending that loop before 37.
	 */
	private void assignCellTypes() {
		for (int i = 0; i < numbers.size(); i++) {
			int n = numbers.get(i).number;
			if (n == 1 || n == 3 || n == 5 || n == 7 || n == 9 || n == 12
					|| n == 14 || n == 16 || n == 18 || n == 21 || n == 23
					|| n == 25 || n == 27 || n == 19 || n == 30 || n == 32
					|| n == 34 || n == 36)

			{
				numbers.get(i).colorCode = 1;
			} else {
				if (i != 0) {
					numbers.get(i).colorCode = 2;
				}
			}
		}
	}

	/**
	 * Places cells 1 to 36 as a grid of twelve columns of three, starting at BoardLayout.gridX
	 * plus half a unit, and puts zero and double zero in a column one cell width to the left.
	 */
	private void layoutCells()
	{

		float xStart = BoardLayout.gridX + 1.0F / 2.0F;
		float yStart = BoardLayout.gridY + 0.0F;

		float width = BoardLayout.cellWidth;
		float height = BoardLayout.cellHeight;

		// numbers 1-36 are stacked in columns of three, each column to the right of the last
		for (int i = 1; i < numbers.size(); i++) {
			Bet b = numbers.get(i);

			// Each index just after a multiple of three starts a new column: y returns to gridY
			// and x moves right by a cell width plus 0.5. Example: cell 4 starts the second column
			// at gridX + 0.5 + width + 0.5.
			if (i == 4 || i == 7 || i == 10 || i == 13 || i == 16 || i == 19
					|| i == 22 || i == 25 || i == 28 || i == 31 || i == 34) {
				yStart = BoardLayout.gridY + 0.0F;
				xStart += width + 1.0F / 2.0F;
			}

			// Within a column each cell sits directly above the previous one, so 1 is the lowest
			// cell of the first column and 3 the highest.
			b.set(xStart, yStart, width, height);
			yStart += height + (i - 1) % 3 * 0.0F;

		}

		// Zero and double zero each take one and a half cell heights, so together they span the
		// three rows. Example: with cellHeight 40, zero covers gridY to gridY + 60 and double zero
		// covers gridY + 60 to gridY + 120.
		Bet zero = numbers.get(0);
		zero.set(BoardLayout.gridX - width,
				BoardLayout.gridY, width, height * 3 / 2);

		Bet doubleZero = numbers.get(37);
		doubleZero.set(BoardLayout.gridX - width,
				numbers.get(0).getY() + numbers.get(0).getHeight(), width,
				height * 3 / 2);
	}

	/**
	 * Adds chipValue to each listed cell's stake and raises that cell's counter for the current
	 * denomination; the first- and third-column bets call it after their chip is placed.
	 */
	private void bumpCellCounts(ArrayList<Bet> cells) {
		for (int i = 0; i < cells.size(); i++) {
			cells.get(i).stake = cells.get(i).stake + chipValue;
			if (chipValue == 50) {
				cells.get(i).chips50++;
			} else if (chipValue == 100) {
				cells.get(i).chips100++;
			} else if (chipValue == 500) {
				cells.get(i).chips500++;
			} else if (chipValue == 1000){
				cells.get(i).chips1k++;
			} else if (chipValue == 2000){
				cells.get(i).chips2k++;
			}
		}
	}

	/**
	 * Increments the stored per-number counter for the winning number when any bet this round
	 * covered it. Each slip contributes its outside list when it has one and otherwise its inside
	 * spots, and a number covered by several bets still adds only one. It must run before
	 * commitBets, which empties placedBets.
	 */
	private void recordWinningNumber() {
		RouletteGame game = (RouletteGame) com.badlogic.gdx.Gdx.app
				.getApplicationListener();
		ArrayList<Integer> nums = new ArrayList<Integer>();
		for (int i = 0; i < placedBets.size(); i++) {
			if (placedBets.get(i).spots != null) {
				if (placedBets.get(i).spots.size() != 0) {
					for (int j = 0; j < placedBets.get(i).spots.size(); j++) {
						nums.add(placedBets.get(i).spots.get(j).number);
					}
				}
			} else if (placedBets.get(i).insideSpots != null) {
				if (placedBets.get(i).insideSpots.size() != 0) {
					for (int j = 0; j < placedBets.get(i).insideSpots.size(); j++) {
						nums.add(placedBets.get(i).insideSpots.get(j).number);
					}
				}
			}
		}
		// Example: with bets on odd and on split 8/11 and 11 winning, 11 appears in both lists,
		// but its counter still rises by one.
		if (containsNumber(nums, TableWheel.winningNumber)) {
			int winningNumber = TableWheel.winningNumber;
			// The counter is a long keyed by the winning number, so double zero uses key -1.
			long currentTotal = game.getSlotLong(winningNumber) + 1;
			game.setSlotLong(winningNumber, currentTotal);
		}
	}

	/**
	 * Moves one chip of chipValue from balance to the round's stake without checking funds;
	 * callers check hasBalance before reaching it.
	 */
	private void spendStake() {
		balance -= chipValue;
		totalStake += chipValue;
	}

	/**
	 * Looks for a touch on the shared edge of two neighbouring cells among indices min to max and,
	 * if it finds one, places a split on them. Vertical edges pair a cell with the one three
	 * indices away, and horizontal edges pair it with the index one below or above. Returns true
	 * once a split is placed, and false both when nothing matches and when the touch is near a
	 * cell's top corners, which findCornerBet handles.
	 */
	private boolean findSplitBet(float x, float y, int min, int max) {
		RouletteGame game = (RouletteGame) com.badlogic.gdx.Gdx.app
				.getApplicationListener();
		for (int i = min; i <= max; i++) {
			float x1 = numbers.get(i).getX();
			float y1 = numbers.get(i).getY();

			float x2 = numbers.get(i).getX() + numbers.get(i).getWidth();
			float y2 = numbers.get(i).getY() + numbers.get(i).getHeight();

			final Bet current = numbers.get(i);
			ArrayList<Bet> spots = new ArrayList<Bet>();
			// corner zones are not split bets
			if (x > x1 - 5.0F && x < x1 + 5.0F && y > y2 - 5.0F
					&& y < y2 + 5.0F) {
				return false;
			}
			// Top-right corner, using the same 10 px square; returning instead of continuing ends
			// the search for every remaining cell too.
			if (x > x2 - 5.0F && x < x2 + 5.0F && y > y2 - 5.0F
					&& y < y2 + 5.0F) {
				return false;
			}
			// Left edge zone, 5 px either side of x1 and inside the cell's height. Cells 1 to 3
			// have no column to their left. For the rest, the cell three indices lower must also
			// have its right edge within 5 px; columns are only 0.5 apart, so both edges fall in
			// one zone.
			if (x >= x1 - 5.0F && x <= x1 + 5.0F) {
				if (y > y1 && y < y2) {

					if (i != 1 && i != 2 && i != 3) {
						Bet left = numbers.get(i - 3);
						float leftRightEdge = left.getX() + left.getWidth();
						if (x >= leftRightEdge - 5.0F
								&& x <= leftRightEdge + 5.0F) {

							highlighted.add(current);
							highlighted.add(left);
							history.add(new Bet(current.number, "split",
									chipValue));
							history.add(new Bet(left.number, "split", chipValue));
							spendStake();

							// The chip sits 5 right of the shared edge, at the cell's mid-height
							// plus 3.
							float chipCenterY = y1 + current.getHeight()
									/ 2.0F + 3;
							float chipCenterX = x1 + 5.0F;
							addBetChip(chipCenterX, chipCenterY, "split_left",
									current.number);
							spots.add(current);
							spots.add(left);
							addBet(placedChips
									.get(placedChips.size() - 1), "split_left",
									null, spots, chipValue);

							// Sums every split_left stake whose first inside spot is this cell,
							// giving the total on this exact split for the popup. Example: two 100
							// chips on split_left at 14 show $ 200.
							betTotal = 0;
							for (int j = 0; j < placedBets.size(); j++) {
								if (placedBets.get(j).label.equals("split_left")) {
									if (placedBets.get(j).insideSpots.get(0).number == current.number) {
										betTotal += placedBets.get(j).amount;
									}
								}
							}
							game.showMessageAt("$ " + betTotal, x2, y2);
							return true;
						}
					}
				}
				// Any touch in the left edge zone ends work on this cell, so the horizontal edge
				// checks below are not reached for it.
				continue;
			}
			// Right edge zone, the mirror of the left case, pairing with the cell three indices
			// higher; cells 34 to 36 form the last column and have no right neighbour.
			if (x >= x2 - 5.0F && x <= x2 + 5.0F) {
				if (y > y1 && y < y2) {
					if (i != 34 && i != 35 && i != 36) {
						Bet right = numbers.get(i + 3);
						float rightLeftEdge = right.getX();
						if (x >= rightLeftEdge - 5.0F
								&& x <= rightLeftEdge + 5.0F) {

							highlighted.add(current);
							highlighted.add(right);

							history.add(new Bet(current.number, "split",
									chipValue));
							history.add(new Bet(right.number, "split",
									chipValue));
							spendStake();

							float chipCenterX = x2 + 5.0F;
							float chipCenterY = y1 + current.getHeight()
									/ 2.0F + 3.0F;

							addBetChip(chipCenterX, chipCenterY,
									"split_right", current.number);
							spots.add(current);
							spots.add(right);

							addBet(placedChips
									.get(placedChips.size() - 1), "split_right",
									null, spots, chipValue);
							betTotal = 0;
							for (int j = 0; j < placedBets.size(); j++) {
								if (placedBets.get(j).label.equals("split_right")) {
									if (placedBets.get(j).insideSpots.get(0).number == current.number) {
										betTotal += placedBets.get(j).amount;
									}
								}
							}
							game.showMessageAt("$ " + betTotal, x2, y2);
							return true;

						}
					}
				}
				continue;
			}
			// Bottom edge zone, 7 px either side of y1. On the lowest row (1, 4 and so on up to
			// 34) this edge borders the dozen areas, so the touch is handed to findStreetBet and
			// its result is returned.
			if (y >= y1 - 7.0F && y <= y1 + 7.0F) {
				if (i == 1 || i == 4 || i == 7 || i == 10 || i == 13 || i == 16
						|| i == 19 || i == 22 || i == 25 || i == 28 || i == 31
						|| i == 34) {
					return findStreetBet(x, y, min, max);
				}

				else if (x > x1 && x < x2) {

					// For higher rows the neighbour below is index i - 1. The touch must also lie
					// within 5 px of that cell's top edge, which equals y1 because the rows have
					// no gap.
					Bet down = numbers.get(i - 1);
					float downTopEdge = down.getY() + down.getHeight();
					if (y >= downTopEdge - 5.0F
							&& y <= downTopEdge + 5.0F) {

						highlighted.add(current);

						highlighted.add(down);

						history.add(new Bet(current.number, "split",
								chipValue));
						history.add(new Bet(down.number, "split", chipValue));
						spendStake();

						float chipCenterX = x1 + current.getWidth()
								/ 2.0F + 5.0F;
						float chipCenterY = y1 + 3.0F;
						addBetChip(chipCenterX, chipCenterY, "split_down",
								current.number);
						spots.add(current);
						spots.add(down);
						addBet(
								placedChips.get(placedChips.size() - 1),
								"split_down", null, spots, chipValue);
						betTotal = 0;
						for (int j = 0; j < placedBets.size(); j++) {
							if (placedBets.get(j).label.equals("split_down")) {
								if (placedBets.get(j).insideSpots.get(0).number == current.number) {
									betTotal += placedBets.get(j).amount;
								}
							}
						}

						game.showMessageAt("$ " + betTotal, x2, y2);
						return true;

					}
				}
			} else if (y >= y2 - 7.0F && y <= y2 + 7.0F) {
				if (x > x1 && x < x2) {
					if (i % 3 != 0) {
						Bet up = numbers.get(i + 1);
						float upBottomEdge = up.getY();
						if (y >= upBottomEdge - 5.0F
								&& y <= upBottomEdge + 5.0F) {
							highlighted.add(current);
							highlighted.add(up);

							history.add(new Bet(current.number, "split",
									chipValue));

							history.add(new Bet(up.number, "split", chipValue));
							spendStake();

							// chip
							float chipCenterX = x1 + current.getWidth()
									/ 2.0F + 5.0F;
							float chipCenterY = y2 + 3.0F;
							addBetChip(chipCenterX, chipCenterY, "split_up",
									current.number);
							spots.add(current);
							spots.add(up);

							addBet(placedChips
											.get(placedChips.size() - 1), "split_up",
									null, spots, chipValue);
							betTotal = 0;
							for (int j = 0; j < placedBets.size(); j++) {
								if (placedBets.get(j).label.equals("split_up")) {
									if (placedBets.get(j).insideSpots.get(0).number == current.number) {
										betTotal += placedBets.get(j).amount;
									}
								}
							}
							game.showMessageAt("$ " + betTotal, x2, y2);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Places a street on the three cells of one column when the touch lies within 5 px of the
	 * grid's bottom edge and horizontally inside a lowest-row cell. The edge is read from cell 1,
	 * since every lowest-row cell starts at gridY.
	 */
	private boolean findStreetBet(float x, float y, int min, int max) {
		RouletteGame game = (RouletteGame) com.badlogic.gdx.Gdx.app
				.getApplicationListener();
		// The two checks together require y - 5 <= edge <= y + 5. Example: with the edge at 100, y
		// from 95 to 105 passes.
		float hintY = y - 5.0F;
		float column_before = numbers.get(1).getY();
		if (hintY > column_before) {
			return false;
		}
		hintY = y + 5.0F;
		if (hintY < column_before) {
			return false;
		}
		for (int i = min; i <= max; i++) {
			if (i == 1 || i == 4 || i == 7 || i == 10 || i == 13 || i == 16
					|| i == 19 || i == 22 || i == 25 || i == 28 || i == 31
					|| i == 34) {
				float x1 = numbers.get(i).getX();

				float x2 = numbers.get(i).getX() + numbers.get(i).getWidth();

				final Bet left = numbers.get(i);
				final Bet center = numbers.get(i + 1);
				final Bet right = numbers.get(i + 2);

				if (x > x1 && x < x2) {
					highlighted.add(left);
					highlighted.add(center);
					highlighted.add(right);

					history.add(new Bet(left.number, "street", chipValue));
					history.add(new Bet(center.number, "street", chipValue));
					history.add(new Bet(right.number, "street", chipValue));
					spendStake();

					// The chip sits half a cell right of the column's left edge plus 5, and 3
					// above the bottom edge.
					float chipCenterX = numbers.get(i).getWidth() / 2.0F + x1
							+ 5.0F;
					float chipCenterY = numbers.get(i).getY() + 3.0F;
					addBetChip(chipCenterX, chipCenterY, "street",
							left.number);
					ArrayList<Bet> spots = new ArrayList<Bet>();
					spots.add(left);
					spots.add(center);
					spots.add(right);
					addBet(placedChips.get(placedChips.size() - 1),
							"street", null, spots, chipValue);

					// The popup total sums every street slip this round, whichever column it is
					// on.
					betTotal = 0;
					for (int j = 0; j < placedBets.size(); j++) {
						if (placedBets.get(j).label.equals("street")) {
							betTotal += placedBets.get(j).amount;
						}
					}

					game.showMessageAt("$ " + betTotal, x1, right.getY());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Appends one history entry per cell in bets, tagged with key and the current chipValue.
	 */
	private void addHistory(ArrayList<Bet> bets, String key) {
		for (int i = 0; i < bets.size(); i++) {
			history.add(new Bet(bets.get(i).number, key, chipValue));
		}
	}

	/**
	 * Sends the newest movingChips sprite back to the selector stack of its value on a 0.2 s
	 * parallel timeline and pushes it onto that stack. The stacks sit at x 520, 620, 720, 820 and
	 * 920 for 50 up to 2000. Nothing happens when movingChips is empty.
	 */
	private void returnChip(RouletteGame game) {
		if (movingChips.size != 0) {
			// The landing height starts at 50. A stack of one to four chips raises it by 10 per
			// chip, and a stack of five or more first drops its bottom sprite and is laid out
			// again. Example: three chips give y 80; five chips drop to four and give y 90.
			float yOffset = 50;
			Timeline seq = Timeline.createParallel();
			if (movingChips.peek().value == 50) {
				if (game.tableScreen.chipSelector.stack50.size != 0) {
					// An empty stack keeps the base height of 50.
					if (game.tableScreen.chipSelector.stack50.size < 5) {
						yOffset += game.tableScreen.chipSelector.stack50.size * 10;
					} else {
						game.tableScreen.chipSelector.stack50.removeIndex(0);
						game.tableScreen.chipSelector.layoutStacks();

						yOffset += game.tableScreen.chipSelector.stack50.size * 10;
					}
				}
				Tween spriteMover = Tween
						.to(movingChips.peek().sprite, 1, 0.2f).target(520.0F,
								yOffset);
				seq.push(spriteMover);

				spriteMover = Tween
						.to(movingChips.peek().sprite, 3, 0.2f)
						.target(1.0f, 1.0f);
				seq.push(spriteMover);

				// pop removes the entry the tweens were built on, so peek is used only while
				// building them; the tweens still hold the sprite after it moves to the stack.
				game.tableScreen.chipSelector.stack50.add(movingChips.pop().sprite);

			} else if (movingChips.peek().value == 100) {
				if (game.tableScreen.chipSelector.stack100.size != 0) {
					if (game.tableScreen.chipSelector.stack100.size < 5) {
						yOffset += game.tableScreen.chipSelector.stack100.size * 10;

					} else {
						game.tableScreen.chipSelector.stack100.removeIndex(0);
						game.tableScreen.chipSelector.layoutStacks();

						yOffset += game.tableScreen.chipSelector.stack100.size * 10;

					}
				}
				Tween spriteMover = Tween
						.to(movingChips.peek().sprite, 1, 0.2f).target(620.0F,
								yOffset);
				seq.push(spriteMover);

				spriteMover = Tween
						.to(movingChips.peek().sprite, 3, 0.2f)
						.target(1.0f, 1.0f);
				seq.push(spriteMover);
				game.tableScreen.chipSelector.stack100.add(movingChips.pop().sprite);
			} else if (movingChips.peek().value == 500) {
				if (game.tableScreen.chipSelector.stack500.size != 0) {
					if (game.tableScreen.chipSelector.stack500.size < 5) {
						yOffset += game.tableScreen.chipSelector.stack500.size * 10;

					} else {
						game.tableScreen.chipSelector.stack500.removeIndex(0);
						game.tableScreen.chipSelector.layoutStacks();

						yOffset += game.tableScreen.chipSelector.stack500.size * 10;

					}
				}
				Tween spriteMover = Tween
						.to(movingChips.peek().sprite, 1, 0.2f).target(720.0F,
								yOffset);
				seq.push(spriteMover);

				spriteMover = Tween
						.to(movingChips.peek().sprite, 3, 0.2f)
						.target(1.0f, 1.0f);
				seq.push(spriteMover);
				game.tableScreen.chipSelector.stack500.add(movingChips.pop().sprite);
			} else if (movingChips.peek().value == 1000) {
				if (game.tableScreen.chipSelector.stack1k.size != 0) {
					if (game.tableScreen.chipSelector.stack1k.size < 5) {
						yOffset += game.tableScreen.chipSelector.stack1k.size * 10;

					} else {
						game.tableScreen.chipSelector.stack1k.removeIndex(0);
						game.tableScreen.chipSelector.layoutStacks();

						yOffset += game.tableScreen.chipSelector.stack1k.size * 10;

					}
				}
				Tween spriteMover = Tween
						.to(movingChips.peek().sprite, 1, 0.2f).target(820.0F,
								yOffset);
				seq.push(spriteMover);

				spriteMover = Tween
						.to(movingChips.peek().sprite, 3, 0.2f)
						.target(1.0f, 1.0f);
				seq.push(spriteMover);
				game.tableScreen.chipSelector.stack1k.add(movingChips.pop().sprite);
			} else if (movingChips.peek().value == 2000) {
				if (game.tableScreen.chipSelector.stack2k.size != 0) {
					if (game.tableScreen.chipSelector.stack2k.size < 5) {
						yOffset += game.tableScreen.chipSelector.stack2k.size * 10;

					} else {
						game.tableScreen.chipSelector.stack2k.removeIndex(0);
						game.tableScreen.chipSelector.layoutStacks();

						yOffset += game.tableScreen.chipSelector.stack2k.size * 10;

					}
				}

				Tween spriteMover = Tween
						.to(movingChips.peek().sprite, 1, 0.2f).target(920.0F,
								yOffset);
				seq.push(spriteMover);

				spriteMover = Tween
						.to(movingChips.peek().sprite, 3, 0.2f)
						.target(1.0f, 1.0f);
				seq.push(spriteMover);

				game.tableScreen.chipSelector.stack2k.add(movingChips.pop().sprite);
			}

			seq.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
				}
			});

			seq.start(game.tweenManager);
		}
	}

	/**
	 * Runs every frame from update but acts once per spin: it consumes spinBusy and, while
	 * spinning, flashes the winner and zero sprites. For each sprite the timeline sets tween type
	 * 5 to 1 and then tweens it to 0.3 over 0.3 s, replayed by repeat(4, 0).
	 */
	public static void flashWinningNumber() {
		if (spinBusy) {
			// Cleared before anything else, so the next frame does not start a second flash.
			spinBusy = false;
			RouletteGame game = (RouletteGame) com.badlogic.gdx.Gdx.app
					.getApplicationListener();
			if (spinning) {
				Timeline seq = Timeline.createParallel();
				Tween spriteMover = Tween.set(
						game.tableScreen.winnerSprite, 5).target(1.0F);

				seq.push(spriteMover);
				spriteMover = Tween.to(
						game.tableScreen.winnerSprite, 5, 0.3f).target(
						0.3f);

				seq.push(spriteMover);

				spriteMover = Tween.set(
						game.tableScreen.zeroGreenSprite, 5).target(1.0F);

				seq.push(spriteMover);
				spriteMover = Tween.to(
						game.tableScreen.zeroGreenSprite, 5, 0.3f).target(
						0.3f);

				seq.push(spriteMover);

				seq.repeat(4, 0.0F);
				// On completion it sets resultShown, which lets resolveSpin settle the round on a
				// later update, and clears spinning so render stops drawing the marker.
				seq.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						resultShown = true;
						TableScreen.spinActive = true;
						spinning = false;
					}
				});
				seq.start(game.tweenManager);
			}
		}
	}

	/**
	 * True when one more chip of chipValue would leave balance at zero or above. Example: a
	 * balance of 50 with a 50 chip passes; a balance of 40 fails.
	 */
	private boolean hasBalance() {
		return balance - chipValue >= 0;
	}

	/**
	 * Looks for a touch within 5 px of a cell's top-left or top-right corner and places a corner
	 * bet on the four cells that meet there. Cells in the highest row (multiples of three) have no
	 * cells above them and are skipped. Returns true when a bet is placed.
	 */
	private boolean findCornerBet(float x, float y, int min, int max) {
		RouletteGame game = (RouletteGame) com.badlogic.gdx.Gdx.app
				.getApplicationListener();
		for (int i = min; i <= max; i++) {
			float x1 = numbers.get(i).getX();
			// Top Right Corner
			float x2 = numbers.get(i).getX() + numbers.get(i).getWidth();
			float y2 = numbers.get(i).getY() + numbers.get(i).getHeight();

			final Bet current = numbers.get(i);

			ArrayList<Bet> spots = new ArrayList<Bet>();

			if (i == 3 || i == 6 || i == 9 || i == 12 || i == 15 || i == 18
					|| i == 21 || i == 24 || i == 27 || i == 30 || i == 33
					|| i == 36) {
				// Not possible to make a corner bet on these cells.
			} else {
				if (x > x1 - 5.0F) {
					if (x < x1 + 5.0F) {
						if (y > y2 - 5.0F) {
							if (y < y2 + 5.0F) {// Top Left Corner
								// Top-left corner: cells 1 and 2 are in the first column, so there
								// is nothing to their left and the search ends with false.
								// Otherwise the four cells are i, i + 1, i - 2 and i - 3. Example:
								// at cell 5 they are 5, 6, 3 and 2, and the chip keeps index 5,
								// which payWinners tests as index, index + 1, index - 2 and index
								// - 3.
								if (i != 2 && i != 1) {
									final Bet right = numbers.get(i + 1);
									Bet above = numbers.get(i - 2);
									Bet aboveRight = numbers.get(i - 3);

									highlighted.add(current);
									highlighted.add(right);
									highlighted.add(above);
									highlighted.add(aboveRight);

									history.add(new Bet(current.number,
											"corner", chipValue));
									history.add(new Bet(right.number, "corner",
											chipValue));
									history.add(new Bet(above.number, "corner",
											chipValue));
									history.add(new Bet(aboveRight.number,
											"corner", chipValue));

									spendStake();

									float x3 = x1 + 5.0F;
									float y3 = y2 + 3.0F;
									addBetChip(x3, y3, "corner",
											current.number);

									spots.add(current);
									spots.add(right);
									spots.add(above);
									spots.add(aboveRight);
									addBet(
											placedChips.get(placedChips
													.size() - 1), "corner", null,
											spots, chipValue);

									betTotal = 0;
									for (int j = 0; j < placedBets.size(); j++) {
										if (placedBets.get(j).label.equals("corner")) {
											betTotal += placedBets.get(j).amount;
										}
									}
									
									game.showMessageAt("$ " + betTotal, x2, y2);
									return true;
								}
								return false;
							}
						}
					}
				}

				// Top-right corner: the four cells are i, i + 1, i + 3 and i + 4, and the chip is
				// keyed with i + 3 so that payWinners' corner test still matches. Example: at cell
				// 5 the chip has index 8, and 8, 5, 9 and 6 win.
				if (x > x2 - 5.0F && x < x2 + 5.0F && y > y2 - 5.0F
						&& y < y2 + 5.0F) {
					// Top Right Corner
					if (i + 4 >= 38) {
						// Index 38 or beyond would be past the list, so the top-right corners of
						// cells 34 and 35 are refused.
						return false;
					}

					final Bet right = numbers.get(i + 1);
					final Bet belowRight = numbers.get(i + 3);
					final Bet below = numbers.get(i + 4);

					highlighted.add(current);
					highlighted.add(right);
					highlighted.add(belowRight);
					highlighted.add(below);

					history.add(new Bet(current.number, "corner", chipValue));
					history.add(new Bet(right.number, "corner", chipValue));
					history.add(new Bet(belowRight.number, "corner", chipValue));
					history.add(new Bet(below.number, "corner", chipValue));

					spendStake();

					float x3 = x2 + 5.0F;
					float y3 = y2 + 3.0F;

					addBetChip(x3, y3, "corner", belowRight.number);

					spots.add(current);
					spots.add(right);
					spots.add(belowRight);
					spots.add(below);
					addBet(placedChips.get(placedChips.size() - 1),
							"corner", null, spots, chipValue);

					betTotal = 0;

					for (int j = 0; j < placedBets.size(); j++) {
						if (placedBets.get(j).label.equals("corner")) {
							betTotal += placedBets.get(j).amount;
						}
					}
					
					game.showMessageAt("$ " + betTotal, x2, y2);
					return true;
				}
			}
		}
		return false;
	}

	/** Returns the size of pile if there are chips at the specified coordinates */
	private int countChipsAt(float x, float y)
	{
		int count = 0;
		for (int i = 0; i < placedChips.size(); i++)
		{
			// Matches use exact float equality, so only chips stored at the very same point count
			// towards a pile.
			if ((placedChips.get(i).posX == x) && (placedChips.get(i).posY == y))
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Linear scan; each Integer is unboxed for the comparison, so equal values match even when
	 * they are different objects.
	 */
	private boolean containsNumber(ArrayList<Integer> list, int number) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == number) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the outside-bet rectangles from the cell layout and the two sprites' sizes: s sizes
	 * each dozen, and s2 sizes each even-money box.
	 */
	private void layoutAreas(Sprite s, Sprite s2) {
		// Columns
		float x = numbers.get(34).getX() + numbers.get(34).getWidth();
		float y = numbers.get(34).getY();
		float width = numbers.get(34).getWidth();
		float height = numbers.get(34).getHeight();

		// The column areas sit just right of the last column, each one cell in size, from the
		// lowest row up, so firstColumnArea is level with cells 1, 4 and so on up to 34.
		firstColumnArea = new Rectangle(x, y, width, height);
		y += height;
		secondColumnArea = new Rectangle(x, y, width, height);
		y += height;
		thirdColumnArea = new Rectangle(x, y, width, height);

		// Dozens
		float dozenX = numbers.get(1).getX();
		float dozenY = numbers.get(1).getY() - s.getHeight();
		float dozenW = s.getWidth();
		float dozenH = s.getHeight();
		firstDozenArea = new Rectangle(dozenX, dozenY, dozenW, dozenH);
		dozenX = firstDozenArea.getX() + firstDozenArea.getWidth();
		secondDozenArea = new Rectangle(dozenX, dozenY, dozenW, dozenH);
		dozenX = secondDozenArea.getX() + firstDozenArea.getWidth();
		thirdDozenArea = new Rectangle(dozenX, dozenY, dozenW, dozenH);

		// The six even-money boxes run left to right under the dozens in the order low, even, red,
		// black, odd, high.
		float x3 = firstDozenArea.getX();
		float y3 = firstDozenArea.getY() - s2.getHeight();
		float w3 = s2.getWidth();
		float h3 = s2.getHeight();
		lowArea = new Rectangle(x3, y3, w3, h3);
		x3 = lowArea.getX() + lowArea.getWidth();
		evenArea = new Rectangle(x3, y3, w3, h3);
		x3 = evenArea.getX() + evenArea.getWidth();
		redArea = new Rectangle(x3, y3, w3, h3);
		x3 = redArea.getX() + redArea.getWidth();
		blackArea = new Rectangle(x3, y3, w3, h3);
		x3 = blackArea.getX() + blackArea.getWidth();
		oddArea = new Rectangle(x3, y3, w3, h3);
		x3 = oddArea.getX() + oddArea.getWidth();
		highArea = new Rectangle(x3, y3, w3, h3);
	}

	/**
	 * Must run before fillColumns, which only appends to these lists.
	 */
	private void initLists() {
		firstColumnCells = new ArrayList<Bet>();
		secondColumnCells = new ArrayList<Bet>();
		thirdColumnCells = new ArrayList<Bet>();
		firstDozenCells = new ArrayList<Bet>();
		secondDozenCells = new ArrayList<Bet>();
		thirdDozenCells = new ArrayList<Bet>();
		evenCells = new ArrayList<Bet>();
		oddCells = new ArrayList<Bet>();
		blackCells = new ArrayList<Bet>();
		redCells = new ArrayList<Bet>();
		lowCells = new ArrayList<Bet>();
		highCells = new ArrayList<Bet>();
		basketCells = new ArrayList<Bet>();
	}

	/**
	 * Fills the outside-bet cell lists from numbers, relying on the index positions from
	 * buildNumbers and the colour codes from assignCellTypes.
	 */
	private void fillColumns() {
		int col1_first = 1;

		for (int i = col1_first; i < numbers.size() - 1; i++) {

			firstColumnCells.add(numbers.get(i));

			// Together with the loop's own i++, this steps by three. Example: the first column
			// takes 1, 4, 7 and so on up to 34.
			i += 2;
			if (i == 34) {
				break;
			}
		}
		int col2_first = 2;
		for (int i = col2_first; i < numbers.size(); i++) {

			secondColumnCells.add(numbers.get(i));

			i += 2;
			if (i == 35) {
				break;
			}
		}
		int col3_first = 3;
		for (int i = col3_first; i < numbers.size(); i++) {

			thirdColumnCells.add(numbers.get(i));

			i += 2;
			if (i == 36) {
				break;
			}
		}
		for (int i = 1; i <= 12; i++) {
			firstDozenCells.add(numbers.get(i));
		}
		for (int i = 13; i <= 24; i++) {
			secondDozenCells.add(numbers.get(i));
		}
		for (int i = 25; i <= 36; i++) {
			thirdDozenCells.add(numbers.get(i));
		}
		for (int i = 1; i <= 18; i++) {
			lowCells.add(numbers.get(i));
		}
		for (int i = 19; i <= 36; i++) {
			highCells.add(numbers.get(i));
		}
		// The black loop ends before index 37, so double zero, which also has colorCode 2, is left
		// out.
		for (int i = 1; i < numbers.size() - 1; i++) {

			if (numbers.get(i).colorCode == 2) {
				blackCells.add(numbers.get(i));
			}
		}
		// The red loop can scan through 37 because double zero never gets colorCode 1.
		for (int i = 1; i < numbers.size(); i++) {
			if (numbers.get(i).colorCode == 1) {

				redCells.add(numbers.get(i));
			}
		}
		// Even and odd use the index, which equals the number for 1 to 36; index 37 is odd, and
		// the odd loop ends at 36 to leave it out.
		for (int i = 1; i < numbers.size(); i++) {

			if (i % 2 == 0) {
				evenCells.add(numbers.get(i));
			}
		}
		for (int i = 1; i < numbers.size() - 1; i++) {

			if (i % 2 != 0) {
				oddCells.add(numbers.get(i));
			}
		}
		// The basket covers 0, 00, 1, 2 and 3.
		basketCells.add(numbers.get(0));
		basketCells.add(numbers.get(37));
		for (int i = 1; i < 4; i++) {
			basketCells.add(numbers.get(i));
		}
	}

	/**
	 * Creates the 38 cells with no stake; the type string marks single zero, double zero, or odd
	 * and even.
	 */
	private void buildNumbers() {
		for (int i = 0; i <= 37; i++) {
			if (i == 0) {
				String type = "singleZero";
				numbers.add(new Bet(i, type, 0));
			} else if (i == 37) {
				String type = "doubleZero";
				numbers.add(new Bet(-1, type, 0)); // 00 is -1, as the ball's number
			} else {
				if (i % 2 != 0) {
					numbers.add(new Bet(i, "odd", 0));
				} else {
					numbers.add(new Bet(i, "even", 0));
				}
			}
		}
	}

	/**
	 * Places a straight-up bet when the touch is more than 5 px inside a cell's border, leaving
	 * that border to the split and corner checks. The chip is keyed with the index i, which equals
	 * the cell number for 1 to 36.
	 */
	private boolean findInnerBet(float x, float y, int min, int max) {
		RouletteGame game = (RouletteGame) com.badlogic.gdx.Gdx.app
				.getApplicationListener();
		for (int i = min; i <= max; i++) {
			float x1 = numbers.get(i).getX() + 5;
			float y1 = numbers.get(i).getY() + 5;
			float x2 = numbers.get(i).getX() + numbers.get(i).getWidth() - 5;
			float y2 = numbers.get(i).getY() + numbers.get(i).getHeight() - 5;

			final Bet current = numbers.get(i);

			ArrayList<Bet> spots = new ArrayList<Bet>();

			if (x > x1) {
				if (x < x2) {
					if (y > y1) {
						if (y < y2) {

							highlighted.add(numbers.get(i));

							history.add(new Bet(current.number, "inner",
									chipValue));
							spendStake();

							// x1 and y1 already include the 5 px inset, so the chip point is 5 px
							// right of and above the cell centre.
							float x3 = x1 + numbers.get(i).getWidth() / 2.0F;
							float y3 = y1 + numbers.get(i).getHeight() / 2.0F;
							addBetChip(x3, y3, "inner_bet", i);

							spots.add(current);
							addBet(placedChips.get(placedChips.size() - 1),
									"inner_bet", null, spots, chipValue);

							// The popup shows the total of straight-up chips on this number only.
							betTotal = 0;
							for (int j = 0; j < placedBets.size(); j++) {
								if (placedBets.get(j).label.equals("inner_bet")) {
									if (placedBets.get(j).insideSpots.get(0).number == current.number) {
										betTotal += placedBets.get(j).amount;
									}
								}
							}
							
							game.showMessageAt("$ " + betTotal, x1 + 15, current.getY()
									+ current.getHeight() + 15);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Every outside bet follows the same steps. It checks funds, flashes the cells and logs them
	 * in history, then stakes one chip and drops it at the area centre with a small x nudge. It
	 * records the slip with the cell list as outside spots and pops up the area's running total
	 * above its top-left corner.
	 */
	public void betHigh() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			// A clone is highlighted because drawHighlights clears the list when the flash ends,
			// and clearing highCells itself would lose the bet's cells.
			highlighted = (ArrayList<Bet>) highCells.clone();
			addHistory(highCells, "19_36");
			spendStake();

			// The chip point is the area centre nudged 17 right; each outside bet uses its own
			// nudge.
			float x = highArea.getX() + 17 + highArea.getWidth() / 2;
			float y = highArea.getY() + highArea.getHeight() / 2;
			// Outside-bet chips carry -1 as their bet number; payWinners settles them by key
			// alone.
			addBetChip(x, y, "19_36", -1);
			addBet(placedChips.get(placedChips.size() - 1), "19_36",
					highCells, null, chipValue);

			// The total covers every 19-36 chip placed this round.
			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("19_36")) {
					betTotal += placedBets.get(i).amount;
				}
			}

			game.showMessageAt("$ " + betTotal, highArea.getX(),
					highArea.getY() + highArea.getHeight());
		}
	}

	/**
	 * Odd bet over cells 1, 3 and so on up to 35, paid at even money; 0 and 00 lose it.
	 */
	public void betOdd() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			highlighted = (ArrayList<Bet>) oddCells.clone();
			addHistory(oddCells, "odd");
			spendStake();

			float x = oddArea.getX() + 15 + oddArea.getWidth() / 2;
			float y = oddArea.getY() + oddArea.getHeight() / 2;
			addBetChip(x, y, "odd", -1);
			addBet(placedChips.get(placedChips.size() - 1), "odd", oddCells,
					null, chipValue);

			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("odd")) {
					betTotal += placedBets.get(i).amount;
				}
			}

			game.showMessageAt("$ " + betTotal, oddArea.getX(),
					oddArea.getY() + oddArea.getHeight());
		}
	}

	/**
	 * Bet on 1 to 18, with the chip nudged 10 right of the area centre.
	 */
	public void betLow() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);

		} else {
			highlighted = (ArrayList<Bet>) lowCells.clone();
			addHistory(lowCells, "1_18");
			spendStake();

			float x = lowArea.getX() + 10 + lowArea.getWidth() / 2;
			float y = lowArea.getY() + lowArea.getHeight() / 2;
			addBetChip(x, y, "1_18", -1);
			addBet(placedChips.get(placedChips.size() - 1), "1_18",
					lowCells, null, chipValue);

			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("1_18")) {
					betTotal += placedBets.get(i).amount;
				}
			}

			game.showMessageAt("$ " + betTotal, lowArea.getX(),
					lowArea.getY() + lowArea.getHeight());
		}
	}

	/**
	 * Replays the last round's slips. If balance covers their combined chip values, each old chip
	 * goes back into placedChips and its slip into placedBets, and its sprite flies in from (1280,
	 * 0) to its old spot over 0.7 s. Otherwise rebetLocked is cleared and the not-enough-chips
	 * dialog is shown. Example: slips of 100 and 500 with a balance of 550 fail, since 550 - 600 <
	 * 0.
	 */
	public void rebetPrevious() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		int rebetValue = 0;
		int sum = 0;
		for (int i = 0; i < lastBets.size(); i++)
		{
			sum += lastBets.get(i).chip.value;
		}
		// The test allows a rebet that uses the balance down to exactly 0.
		if ((balance - sum) >= 0) {
			// placedChips is emptied before the old chips are added back.
			placedChips.clear();
			Timeline seq = Timeline.createParallel();
			for (final BetSlip b : lastBets) {
				final float x = b.chip.posX;
				final float y = b.chip.posY;
				b.chip.sprite.setX(1280);
				b.chip.sprite.setY(0);
				final int value = b.chip.value;
				// Each slip's value is handed to the selector setup before placeChipOn moves a
				// selector sprite toward the same spot.
				game.tableScreen.chipSelector.setup(value, game);
				placedChips.add(b.chip);
				placedBets.add(b);
				Tween spriteMover = Tween.to(b.chip.sprite, 1,
						0.70F).target(x, y);
				seq.push(spriteMover);
				game.tableScreen.chipSelector.rebuild(game);
				placeChipOn(seq, x, y, game, 0, b.label);
				rebetValue += value;
			}

			final int total = rebetValue;

			// Balance and totalStake change only when the whole timeline completes, and totalStake
			// is set to the rebet sum rather than added to; until then balance still includes
			// these chips.
			seq.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					balance -= total;
					totalStake = total;
					TableScreen.rebetLocked = true;
				}
			});

			seq.start(game.tweenManager);

		} else {
			TableScreen.rebetLocked = false;
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		}
	}

	/**
	 * Works like placeChip but pushes its tweens into the caller's timeline instead of starting
	 * one, and aims 30 px left of and below the point with no pile offset. When the selector stack
	 * for chipValue is empty, it calls the selector setup for that value instead of adding a
	 * movingChips entry.
	 */
	public void placeChipOn(final Timeline seq, final float x, final float y,
			RouletteGame game, int betNumber, String betString) {
		if(chipValue == 50) {
			if(game.tableScreen.chipSelector.stack50.size != 0) {
				Tween spriteSizeMover = Tween.to(game.tableScreen.chipSelector.stack50.peek(), 1, 0.5f).target(x - 30.0F, y - 30.0F);
				seq.push(spriteSizeMover);
				Tween spriteSizeMover2 = Tween.to(game.tableScreen.chipSelector.stack50.peek(), 3, 0.5F).target(0.4f, 0.5F);
				seq.push(spriteSizeMover2);
				movingChips.add(new ChipSprite(game.tableScreen.chipSelector.stack50.pop(), x, y, betNumber, chipValue, betString));
			} else {
				game.tableScreen.chipSelector.setup(50, game);
			}
		} else if(chipValue == 100) {
			if(game.tableScreen.chipSelector.stack100.size != 0) {
				Tween spriteSizeMover = Tween.to(game.tableScreen.chipSelector.stack100.peek(), 1, 0.5f).target(x - 30.0F, y - 30.0F);
				seq.push(spriteSizeMover);
				Tween spriteSizeMover2 = Tween.to(game.tableScreen.chipSelector.stack100.peek(), 3, 0.5F).target(0.4f, 0.5F);
				seq.push(spriteSizeMover2);
				movingChips.add(new ChipSprite(game.tableScreen.chipSelector.stack100.pop(), x, y, betNumber, chipValue, betString));
			} else {
				game.tableScreen.chipSelector.setup(100, game);
			}
		} else if(chipValue == 500) {
			if(game.tableScreen.chipSelector.stack500.size != 0) {
				Tween spriteSizeMover = Tween.to(game.tableScreen.chipSelector.stack500.peek(), 1, 0.5f).target(x - 30.0F, y - 30.0F);
				seq.push(spriteSizeMover);
				Tween spriteSizeMover2 = Tween.to(game.tableScreen.chipSelector.stack500.peek(), 3, 0.5F).target(0.4f, 0.5F);
				seq.push(spriteSizeMover2);
				movingChips.add(new ChipSprite(game.tableScreen.chipSelector.stack500.pop(), x, y, betNumber, chipValue, betString));
			} else {
				game.tableScreen.chipSelector.setup(500, game);
			}
		} else if(chipValue == 1000) {
			if(game.tableScreen.chipSelector.stack1k.size != 0) {
				Tween spriteSizeMover = Tween.to(game.tableScreen.chipSelector.stack1k.peek(), 1, 0.5f).target(x - 30.0F, y - 30.0F);
				seq.push(spriteSizeMover);
				Tween spriteSizeMover2 = Tween.to(game.tableScreen.chipSelector.stack1k.peek(), 3, 0.5F).target(0.4f, 0.5F);
				seq.push(spriteSizeMover2);
				movingChips.add(new ChipSprite(game.tableScreen.chipSelector.stack1k.pop(), x, y, betNumber, chipValue, betString));
			} else {
				game.tableScreen.chipSelector.setup(1000, game);
			}
		} else if(chipValue == 2000) {
			if(game.tableScreen.chipSelector.stack2k.size != 0) {
				Tween spriteSizeMover = Tween.to(game.tableScreen.chipSelector.stack2k.peek(), 1, 0.5f).target(x - 30.0F, y - 30.0F);
				seq.push(spriteSizeMover);
				Tween spriteSizeMover2 = Tween.to(game.tableScreen.chipSelector.stack2k.peek(), 3, 0.5F).target(0.4f, 0.5F);
				seq.push(spriteSizeMover2);
				movingChips.add(new ChipSprite(game.tableScreen.chipSelector.stack2k.pop(), x, y, betNumber, chipValue, betString));
			} else {
				game.tableScreen.chipSelector.setup(2000, game);
			}
		}
	}

	/**
	 * Red bet over the eighteen cells with colorCode 1, with the chip nudged 11 right of the area
	 * centre.
	 */
	public void betRed() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			highlighted = (ArrayList<Bet>) redCells.clone();
			addHistory(redCells, "red");
			spendStake();

			float x = redArea.getX() + 11 + redArea.getWidth() / 2;
			float y = redArea.getY() + redArea.getHeight() / 2;
			addBetChip(x, y, "red", -1);
			addBet(placedChips.get(placedChips.size() - 1), "red",
					redCells, null, chipValue);

			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("red")) {
					betTotal += placedBets.get(i).amount;
				}
			}
			game.showMessageAt("$ " + betTotal, redArea.getX(),
					redArea.getY() + redArea.getHeight());
		}
	}

	/**
	 * Records one placed bet. Outside bets pass their cell list as spots and null inside spots,
	 * inside bets pass the reverse, and recordWinningNumber reads whichever one is set.
	 */
	public void addBet(ChipSprite chip, String key, ArrayList<Bet> spots, ArrayList<Bet> insideSpots, int count) {
		placedBets.add(new BetSlip(chip, spots, key, insideSpots, count));
	}

	/**
	 * Closes a round's betting record. This round's slips replace lastBets only when there are
	 * any, so a round with no bets keeps the earlier set for rebetPrevious. placedBets is then
	 * emptied and rebetLocked cleared.
	 */
	public void commitBets() {
		if(placedBets.size() != 0) lastBets.clear();
		for (int i = 0; i < placedBets.size(); i++) {
			lastBets.add(placedBets.get(i));
		}
		TableScreen.rebetLocked = false;
		placedBets.clear();
	}

	/**
	 * Second column, cells 2, 5 and so on up to 35, paid 2 to 1.
	 */
	public void betSecondColumn() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance())
		{
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			highlighted = (ArrayList<Bet>) secondColumnCells.clone();
			addHistory(secondColumnCells, "second_colmn");
			spendStake();

			float x = secondColumnArea.getX() + 5 + secondColumnArea.getWidth()
					/ 2;
			float y = secondColumnArea.getY() + secondColumnArea.getHeight()
					/ 2;

			// Draw a bet chip.
			addBetChip(x, y, "second_colmn", -1);
			addBet(
					placedChips.get(placedChips.size() - 1), "second_colmn",
					secondColumnCells, null, chipValue);

			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("second_colmn")) {
					betTotal += placedBets.get(i).amount;
				}
			}
			game.showMessageAt("$ " + betTotal, secondColumnArea.getX(),
					secondColumnArea.getY() + secondColumnArea.getHeight());
		}
	}

	/**
	 * Second dozen, cells 13 to 24, with the chip nudged 5 right of the area centre.
	 */
	public void betSecondDozen() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			highlighted = (ArrayList<Bet>) secondDozenCells.clone();
			addHistory(secondDozenCells, "second_dozen");
			spendStake();

			float x = secondDozenArea.getX() + 5 + secondDozenArea.getWidth()
					/ 2;
			float y = secondDozenArea.getY() + secondDozenArea.getHeight() / 2;
			addBetChip(x, y, "second_dozen", -1);
			addBet(
					placedChips.get(placedChips.size() - 1),
					"second_dozen", secondDozenCells, null, chipValue);

			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("second_dozen")) {
					betTotal += placedBets.get(i).amount;
				}
			}

			game.showMessageAt("$ " + betTotal, secondDozenArea.getX(),
					secondDozenArea.getY() + secondDozenArea.getHeight());
		}
	}

	/**
	 * Credits 500 reward chips. The stored wallet adds totalStake back, so chips on the table stay
	 * counted. Example: a balance of 1000 with 200 staked becomes 1500, and the wallet is saved as
	 * 1700.
	 */
	public void grantVideoChips(Stage stage, String source) {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		balance += 500;
		game.setWallet(balance + totalStake);
		game.tableScreen.chipSelector.rebuild(game);
		new VideoFreeChipsDialog(game, source).show(stage);
	}

	/**
	 * Pays lastWinnings a second time. lastWinnings is profit only, without the returned stakes,
	 * and the wallet is saved without totalStake.
	 */
	public void grantDoubleReward() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		balance += lastWinnings;
		game.setWallet(balance);
		new BonusDialog(game).show(game.tableScreen.uiStage);
	}

	/**
	 * The field is static, so the new denomination applies to every table method at once.
	 */
	public void selectChip(int chipValue) {
		BetTable.chipValue = chipValue;
	}

	/**
	 * Settles the round once flashWinningNumber has set resultShown. It shows the win dialog with
	 * the net profit floored at 0 and sends winning chips on a curved 2 s path to (130, 515) while
	 * losing ones fade over 1 s. When the timeline completes, it credits the balance and resets
	 * the round. Example: 100 won on odd and 50 lost on a split gives a net of 50.
	 */
	public void resolveSpin() {
		if (resultShown) {
			// Cleared first, so later frames do not settle the same result again.
			resultShown = false;
			final int net = winnings - losses;
			final RouletteGame game = (RouletteGame) Gdx.app
					.getApplicationListener();
			game.showWinDialog(Math.max(net, 0));
			Timeline seq = Timeline.createParallel();
			for (int i = 0; i < movingChips.size; i++) {
				ChipSprite cs = movingChips.get(i);
				if (cs.won) {
					// winning chips travel along a curve to (130, 515)
					Vector2 this_coords = new Vector2(cs.sprite.getX(),
							cs.sprite.getY());
					Vector2 center_point = new Vector2(130,
							515);
					float angle = this_coords.angle(center_point);
					// distance is half the straight-line length to the target, then halved again.
					// Example: a chip at (530, 215) is 500 away from (130, 515), giving 125; the
					// waypoint is the midpoint (330, 365) moved 125 along the direction derived
					// from angle.
					float distance = (float) (Math.sqrt((130 - cs.sprite
							.getX())
							* (130 - cs.sprite.getX())
							+ (515 - cs.sprite.getY())
							* (515 - cs.sprite.getY())) / 2);
					distance *= 0.5;
					angle += 90;
					angle = -angle;
					double radian = Math.toRadians(angle);
					float x = (float) Math.sin(radian) * distance;
					float y = distance * (float) Math.cos(radian);
					Tween spriteMover = Tween.to(cs.sprite, 1, 2.0F)
							.waypoint((cs.sprite.getX() - 130) / 2 + 130 + x,
									(cs.sprite.getY() - 515) / 2 + 515 + y)
							.target(130.0F, 515.0f);
					seq.push(spriteMover);
				} else {
					Tween spriteMover = Tween.to(cs.sprite, 5, 1.0F).target(0.0f);
					seq.push(spriteMover);
				}
			}
			TweenCallback c = new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// Order matters here. The chip lists are cleared before the balance is
					// credited, recordWinningNumber reads placedBets before commitBets moves it to
					// lastBets, and lastWinnings is copied before winnings is reset.
					spinning = false;
					TableScreen.spinActive = false;
					placedChips.clear();
					movingChips.clear();
					if(net > 0) {
						// With a profit, stakes and winnings are counted in over three steps by
						// scheduleBalanceTicks; otherwise they are added at once. Example: a
						// returned stake of 100 plus winnings of 100 adds 200.
						scheduleBalanceTicks(winnings + returnedStakes, game);
						SoundManager.playBetWin();
					} else {
						balance += winnings + returnedStakes;
					} // net <= 0
					// Stakes were already taken from balance by spendStake, so clearing totalStake
					// drops the lost ones for good; winning stakes came back through
					// returnedStakes.
					totalStake = 0;
					recordWinningNumber();
					commitBets();
					lastWinnings = winnings;
					winnings = 0;
					losses = 0;
					returnedStakes = 0;
					unlockAchievements();
				}
			};
			seq.setCallback(c);
			seq.start(game.tweenManager);
		}
	}

	/**
	 * Third column, cells 3, 6 and so on up to 36. Besides recording the slip, it calls
	 * bumpCellCounts to raise each covered cell's stake and chip counter.
	 */
	public void betThirdColumn() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			highlighted = (ArrayList<Bet>) thirdColumnCells.clone();
			addHistory(thirdColumnCells, "third_colmn");
			spendStake();

			float x = thirdColumnArea.getX() + 5 + thirdColumnArea.getWidth()
					/ 2;
			float y = thirdColumnArea.getY() + thirdColumnArea.getHeight() / 2;
			addBetChip(x, y, "third_colmn", -1);

			bumpCellCounts(thirdColumnCells);

			addBet(
					placedChips.get(placedChips.size() - 1), "third_colmn",
					thirdColumnCells, null, chipValue);

			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("third_colmn")) {
					betTotal += placedBets.get(i).amount;
				}
			}

			game.showMessageAt("$ " + betTotal, thirdColumnArea.getX(),
					thirdColumnArea.getY() + thirdColumnArea.getHeight());
		}
	}

	/**
	 * Third dozen, cells 25 to 36, with the chip nudged 15 right of the area centre.
	 */
	public void betThirdDozen() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			highlighted = (ArrayList<Bet>) thirdDozenCells.clone();
			addHistory(thirdDozenCells, "third_dozen");
			spendStake();

			float x = thirdDozenArea.getX() + 15 + thirdDozenArea.getWidth()
					/ 2;
			float y = thirdDozenArea.getY() + thirdDozenArea.getHeight() / 2;
			addBetChip(x, y, "third_dozen", -1);

			addBet(
					placedChips.get(placedChips.size() - 1), "third_dozen",
					thirdDozenCells, null, chipValue);

			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("third_dozen")) {
					betTotal += placedBets.get(i).amount;
				}
			}

			game.showMessageAt("$ " + betTotal, thirdDozenArea.getX(),
					thirdDozenArea.getY() + thirdDozenArea.getHeight());
		}
	}

	/**
	 * Takes back the newest bet: its chip value returns from totalStake to balance, its chip and
	 * slip are removed, and the newest selector sprite flies home. The saved wallet, balance plus
	 * totalStake, is unchanged by this. Example: a balance of 800 and a stake of 200 with a last
	 * chip of 100 become 900 and 100, still 1000 in total. An undo turns auto spin off, while
	 * pressing undo with nothing placed turns it on.
	 */
	public void undoBet() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (placedChips.size() != 0) {
			TableScreen.autoSpinEnabled = false;

			balance += placedChips.get(placedChips.size() - 1).value;
			totalStake -= placedChips.get(placedChips.size() - 1).value;
			game.setWallet(balance + totalStake);

			placedChips.remove(placedChips.size() - 1);
			placedChips.trimToSize();

			if (placedBets.size() != 0) {
				// Removing the last slip pairs with removing the last chip, since each bet method
				// adds one chip and then one slip.
				placedBets.remove(placedBets.size() - 1);
			}

			placedBets.trimToSize();

			returnChip(game);
			SoundManager.playChips();
		} else {
			TableScreen.autoSpinEnabled = true;
		}
	}

	/**
	 * Places a split on 0 and 00 when the touch is inside zero's width and within 5 px of the line
	 * between the two cells. Returns true when the bet is placed and false otherwise. When funds
	 * are short it also shows the dialog.
	 */
	public boolean betZeroSplit(float x, float y) {
		RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (x > numbers.get(0).getX()) {
			if (x < numbers.get(0).getX() + numbers.get(0).getWidth()) {
				if (y > numbers.get(0).getY() + numbers.get(0).getHeight() - 5) {
					if (y < numbers.get(0).getY() + numbers.get(0).getHeight() + 5) {
						if (hasBalance()) {
							highlighted.add(numbers.get(0));
							highlighted.add(numbers.get(37));
							spendStake();
							// The chip goes 10 right of zero's centre line and 5 above the
							// boundary.
							addBetChip(
									numbers.get(0).getX()
											+ numbers.get(0).getWidth() / 2.0F
											+ 5 + 5,
									numbers.get(0).getY()
											+ numbers.get(0).getHeight() + 3
											+ 2, "zero&doubleZ", -1);
							ArrayList<Bet> spots = new ArrayList<Bet>();
							spots.add(numbers.get(0));
							spots.add(numbers.get(37));
							addBet(placedChips.get(placedChips.size() - 1), "zero&doubleZ", null, spots, chipValue);
							
							return true;
						} else {
							new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
							return false;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Counts amount into balance over three tweens of the dollar icon lasting 0.1, 0.4 and 0.4 s,
	 * playing a sound at each step. The first two steps each add a third of amount while balance
	 * is still below target. The last step sets balance to target exactly, which absorbs the
	 * remainder and reopens betting. Example: an amount of 200 gives steps of 66 and 66, then 68
	 * to reach the target. target is fixed when scheduled, so the final step overwrites any
	 * balance change made while the steps run.
	 */
	public void scheduleBalanceTicks(int amount, RouletteGame game) {
		final long ticks = amount / 3;
		final long target = balance + amount;
		Timeline seq = Timeline.createSequence();

		Tween spriteSizeMover = Tween.to(game.tableScreen.dollarIcon, 5, 0.1F).target(1.0F);
		TweenCallback c = new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (balance < target) {
					balance += ticks;
				}
				SoundManager.playChipAddon();
			}
		};
		spriteSizeMover.setCallback(c);
		seq.push(spriteSizeMover);

		spriteSizeMover = Tween.to(game.tableScreen.dollarIcon, 5, 0.4F).target(1.0F);
		c = new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (balance < target) {
					balance += ticks;
				}
				SoundManager.playChipAddon();
			}
		};
		spriteSizeMover.setCallback(c);
		seq.push(spriteSizeMover);

		spriteSizeMover = Tween.to(game.tableScreen.dollarIcon, 5, 0.4F).target(1.0F);
		c = new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				balance = target;
				game.tableScreen.bettingOpen = true; // betting reopens once the win is counted in
				SoundManager.playChipAddon();
			}
		};
		spriteSizeMover.setCallback(c);
		seq.push(spriteSizeMover);

		seq.start(game.tweenManager);
	}

	public void tintBets(ShapeRenderer renderer) {
		highlighted.size();
	}

	/**
	 * Places a basket when x falls in the band from 5 px left of zero's right edge to 5 px right
	 * of cell 1's left edge; y is not tested and no history entry is made. Example: with gridX at
	 * 100, zero ends at 100 and cell 1 starts at 100.5, so x from 95 to 105.5 is accepted.
	 */
	public boolean findBasketBet(float x, float y) {
		RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		
		if (x > numbers.get(0).getX() + numbers.get(0).getWidth() - 5) {
			if (x < numbers.get(1).getX() + 5) {
				if (hasBalance()) {
					highlighted = (ArrayList<Bet>) basketCells.clone();
					spendStake();
					addBetChip(
							numbers.get(0).getX()
									+ numbers.get(0).getWidth() + 3, numbers
									.get(0).getY() + 3, "basket", -1);						
					addBet(placedChips.get(placedChips.size() - 1), "basket", basketCells, null, chipValue);
					return true;
				} else {
					new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Black bet over the cells from 1 to 36 with colorCode 2; payWinners settles it as a loss on
	 * 0, 00 and any red number.
	 */
	public void betBlack() {
		final RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			highlighted = (ArrayList<Bet>) blackCells.clone();
			addHistory(blackCells, "black");
			spendStake();

			float x = blackArea.getX() + 13 + blackArea.getWidth() / 2;
			float y = blackArea.getY() + blackArea.getHeight() / 2;
			addBetChip(x, y, "black", -1);

			addBet(placedChips.get(placedChips.size() - 1), "black",
					blackCells, null, chipValue);

			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("black")) {
					betTotal += placedBets.get(i).amount;
				}
			}

			game.showMessageAt("$ " + betTotal, blackArea.getX(),
					blackArea.getY() + blackArea.getHeight());
		}
	}

	/**
	 * Settles each chip in placedChips against TableWheel.winningNumber by its key. A win adds
	 * stake times the payout to winnings and the stake to returnedStakes, raises a per-type win
	 * counter and the gain leaderboard score, and marks the chip won; a loss adds the stake to
	 * losses. Payouts are 35 for straight-ups and single zeros, 17 for splits, 11 for streets, 8
	 * for corners, 6 for the basket, 2 for columns and dozens, and 1 for even-money bets.
	 */
	public void payWinners()
	{
		RouletteGame game = (RouletteGame) Gdx.app.getApplicationListener();
		// Only returnedStakes is reset here; winnings and losses are reset by resolveSpin's
		// callback.
		returnedStakes = 0;
		for (int i = 0; i < placedChips.size(); i++)
		{	
			// Split
			if (placedChips.get(i).key.equals("split_left"))
			{
				// split_left chips carry the right-hand cell's number, so index and index - 3 are
				// the two cells. Example: a chip at 14 wins on 11 or 14.
				if (TableWheel.winningNumber == placedChips.get(i).index - 3 
				|| TableWheel.winningNumber == placedChips.get(i).index)
				{
					placedChips.get(i).won = true;
					// movingChips entry i is taken to be the sprite of placedChips entry i; the
					// size test only keeps the index in range.
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					// Example: a 100 chip on a winning split adds 1700 to winnings and 100 to
					// returnedStakes, so 1800 comes back in resolveSpin.
					winnings += (placedChips.get(i).value) * 17;
					returnedStakes += placedChips.get(i).value;
					game.setSplitWins(game.getSplitWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 17));
					game.submitScore(game.getGainLeaderboard());
				}	 else
				{ 
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("split_right")) {
				if (TableWheel.winningNumber == placedChips.get(i).index
						|| TableWheel.winningNumber == placedChips.get(i).index + 3) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 17;
					returnedStakes += placedChips.get(i).value;
					game.setSplitWins(game.getSplitWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 17));
						game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}

			} else if (placedChips.get(i).key.equals("split_up")) {
				if (TableWheel.winningNumber == placedChips.get(i).index
						|| TableWheel.winningNumber == placedChips.get(i).index + 1) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 17;
					returnedStakes += placedChips.get(i).value;
					game.setSplitWins(game.getSplitWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 17));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}

			}  else if (placedChips.get(i).key.equals("split_down")) {
				if (TableWheel.winningNumber == placedChips.get(i).index
						|| TableWheel.winningNumber == placedChips.get(i).index - 1) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 17;
					returnedStakes += placedChips.get(i).value;
					game.setSplitWins(game.getSplitWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 17));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
				
			// Corner
			} else if(placedChips.get(i).key.equals("corner")) {
				// Corner chips are keyed so that the four cells are index, index - 3, index + 1
				// and index - 2; findCornerBet picks the key to fit this pattern.
				if (TableWheel.winningNumber == placedChips.get(i).index
						|| TableWheel.winningNumber == placedChips.get(i).index - 3
						|| TableWheel.winningNumber == placedChips.get(i).index + 1
						|| TableWheel.winningNumber == placedChips.get(i).index  - 2) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 8;
					returnedStakes += placedChips.get(i).value;
					game.setCornerWins(game.getCornerWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 8));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			// Street
			} else if(placedChips.get(i).key.equals("street")) {
				// Street chips carry the lowest cell of their column, so index to index + 2 win.
				if (TableWheel.winningNumber == placedChips.get(i).index
						|| TableWheel.winningNumber == placedChips.get(i).index + 1
						|| TableWheel.winningNumber == placedChips.get(i).index + 2) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 11;
					returnedStakes += placedChips.get(i).value;
					game.setStreetWins(game.getStreetWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 11));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			
			} else if (placedChips.get(i).key.equals("inner_bet")) {
				if (TableWheel.winningNumber == placedChips.get(i).index) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					winnings += (placedChips.get(i).value) * 35;
					returnedStakes += placedChips.get(i).value;
					game.setStraightWins(game.getStraightWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 35));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
				
			} else if (placedChips.get(i).key.equals("1_18")) {
				// 0 and 00 (-1) fall outside 1 to 18 and lose, as they do for each column, dozen
				// and even-money test below.
				if (TableWheel.winningNumber <= 18 && TableWheel.winningNumber >= 1) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 1;
					returnedStakes += placedChips.get(i).value;
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 1));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("19_36")) {
				if (TableWheel.winningNumber >= 19 && TableWheel.winningNumber <= 36) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 1;
					returnedStakes += placedChips.get(i).value;
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 1));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("first_colmn")) {
				// The column tests list the twelve numbers of each column. Example: a 100 chip on
				// a winning column adds 200 profit.
				if (TableWheel.winningNumber == 1 
						||TableWheel.winningNumber == 4 
						||TableWheel.winningNumber == 7 
						||TableWheel.winningNumber == 10
						||TableWheel.winningNumber == 13
						||TableWheel.winningNumber == 16
						||TableWheel.winningNumber == 19 
						||TableWheel.winningNumber == 22
						||TableWheel.winningNumber == 25
						||TableWheel.winningNumber == 28 
						||TableWheel.winningNumber == 31
						||TableWheel.winningNumber == 34) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 2;
					returnedStakes += placedChips.get(i).value;
					game.setColumnWins(game.getColumnWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 2));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("second_colmn")) {
				if (TableWheel.winningNumber == 2
						||TableWheel.winningNumber == 5 
						||TableWheel.winningNumber == 8 
						||TableWheel.winningNumber == 11
						||TableWheel.winningNumber == 14
						||TableWheel.winningNumber == 17
						||TableWheel.winningNumber == 20 
						||TableWheel.winningNumber == 23
						||TableWheel.winningNumber == 26
						||TableWheel.winningNumber == 29 
						||TableWheel.winningNumber == 32 
						||TableWheel.winningNumber == 35) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 2;
					returnedStakes += placedChips.get(i).value;
					game.setColumnWins(game.getColumnWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 2));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
				
			} else if (placedChips.get(i).key.equals("third_colmn")) {
				if (TableWheel.winningNumber == 3
						|| TableWheel.winningNumber == 6
						|| TableWheel.winningNumber == 9
						|| TableWheel.winningNumber == 12
						|| TableWheel.winningNumber == 15
						|| TableWheel.winningNumber == 18
						|| TableWheel.winningNumber == 21
						|| TableWheel.winningNumber == 24
						|| TableWheel.winningNumber == 27
						|| TableWheel.winningNumber == 30
						|| TableWheel.winningNumber == 33
						|| TableWheel.winningNumber == 36) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 2;
					returnedStakes += placedChips.get(i).value;
					game.setColumnWins(game.getColumnWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 2));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("first_dozen")) {
				if (TableWheel.winningNumber <= 12 && TableWheel.winningNumber >= 1) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 2;
					returnedStakes += placedChips.get(i).value;
					game.setDozenWins(game.getDozenWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 2));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("second_dozen")) {
				if (TableWheel.winningNumber <= 24 && TableWheel.winningNumber >= 13) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 2;
					returnedStakes += placedChips.get(i).value;
					game.setDozenWins(game.getDozenWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 2));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("third_dozen")) {
				if (TableWheel.winningNumber >= 25 && TableWheel.winningNumber <= 36) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 2;
					returnedStakes += placedChips.get(i).value;
					game.setDozenWins(game.getDozenWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 2));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("even")) {
				// Requiring a number above 0 makes 0 and 00 (-1) lose an even bet.
				if (TableWheel.winningNumber > 0 && TableWheel.winningNumber % 2 == 0) {
					game.tableScreen.winningBetCount++;
					placedChips.get(i).won = true;
					if (i < movingChips.size) {
						movingChips.get(i).won = true;
					}
					winnings += (placedChips.get(i).value) * 1;
					returnedStakes += placedChips.get(i).value;
					game.setEvenWins(game.getEvenWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 1));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("odd")) {
				if (TableWheel.winningNumber > 0 && TableWheel.winningNumber % 2 != 0) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 1;
					returnedStakes += placedChips.get(i).value;
					game.setOddWins(game.getOddWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 1));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
				
			} else if (placedChips.get(i).key.equals("red")) {
				if (TableWheel.winningNumber == 1 
				|| TableWheel.winningNumber == 3
				|| TableWheel.winningNumber == 5
				|| TableWheel.winningNumber == 7 
				|| TableWheel.winningNumber == 9
				|| TableWheel.winningNumber == 12
				|| TableWheel.winningNumber == 14
				|| TableWheel.winningNumber == 16
				|| TableWheel.winningNumber == 18
				|| TableWheel.winningNumber == 21 
				|| TableWheel.winningNumber == 23
				|| TableWheel.winningNumber == 25
				|| TableWheel.winningNumber == 27 
				|| TableWheel.winningNumber == 19
				|| TableWheel.winningNumber == 30
				|| TableWheel.winningNumber == 32
				|| TableWheel.winningNumber == 34
				|| TableWheel.winningNumber == 36) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 1;
					returnedStakes += placedChips.get(i).value;
					game.setRedWins(game.getRedWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 1));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
				
			} else if (placedChips.get(i).key.equals("black")) {
				// Black wins on each number that is not red and not 0 or 00; the test lists the
				// losing numbers and pays out in the else branch.
				if (TableWheel.winningNumber <= 0 
				|| TableWheel.winningNumber == 1
				|| TableWheel.winningNumber == 3
				|| TableWheel.winningNumber == 5
				|| TableWheel.winningNumber == 7 
				|| TableWheel.winningNumber == 9
				|| TableWheel.winningNumber == 12
				|| TableWheel.winningNumber == 14
				|| TableWheel.winningNumber == 16
				|| TableWheel.winningNumber == 18 
				|| TableWheel.winningNumber == 21 
				|| TableWheel.winningNumber == 23
				|| TableWheel.winningNumber == 25
				|| TableWheel.winningNumber == 27 
				|| TableWheel.winningNumber == 19
				|| TableWheel.winningNumber == 30
				|| TableWheel.winningNumber == 32
				|| TableWheel.winningNumber == 34
				|| TableWheel.winningNumber == 36) {
					losses += placedChips.get(i).value;
				} else {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 1;
					returnedStakes += placedChips.get(i).value;
					game.setBlackWins(game.getBlackWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 1));
					game.submitScore(game.getGainLeaderboard());
				}
			} else if (placedChips.get(i).key.equals("basket")) {
				// The basket covers 0, 00 (-1), 1, 2 and 3 and pays 6 to 1.
				if (TableWheel.winningNumber == 0 
				|| TableWheel.winningNumber == -1
				|| TableWheel.winningNumber == 1
				|| TableWheel.winningNumber == 2
				|| TableWheel.winningNumber == 3) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 6;
					returnedStakes += placedChips.get(i).value;
					game.setBasketWins(game.getBasketWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 6));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("single_zero")) {
				if (TableWheel.winningNumber == 0 
				|| TableWheel.winningNumber == 0) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 35;
					returnedStakes += placedChips.get(i).value;
					game.setZeroWins(game.getZeroWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 35));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			} else if (placedChips.get(i).key.equals("double_zero")) {
				if (TableWheel.winningNumber == -1) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 35;
					returnedStakes += placedChips.get(i).value;
					game.setZeroWins(game.getZeroWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 35));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			// Zero split: 0 and 00
			} else if (placedChips.get(i).key.equals("zero&doubleZ")) {
				if (TableWheel.winningNumber == 0
				|| TableWheel.winningNumber == -1) {
					placedChips.get(i).won = true;
					if (i < movingChips.size)
					{
						movingChips.get(i).won = true;
					}
					game.tableScreen.winningBetCount++;
					winnings += (placedChips.get(i).value) * 17;
					returnedStakes += placedChips.get(i).value;
					game.setZeroWins(game.getZeroWins() + 1);
					game.setGainLeaderboard(game.getGainLeaderboard() + ((placedChips.get(i).value) * 17));
					game.submitScore(game.getGainLeaderboard());
				} else {
					losses += placedChips.get(i).value;
				}
			}

		}
		// The double-reward offer is reset each round. It is offered once more than three winning
		// bets have been counted, and only if an ad can play; either way the count restarts once
		// it passes three.
		game.tableScreen.doubleRewardActive = false;
		if(game.tableScreen.winningBetCount > 3) {
			if(game.canPlayAd(true)) {
				game.tableScreen.doubleRewardActive = true;
			}
			game.tableScreen.winningBetCount = 0;
		}
			
		// balance already excludes every stake, so the saved wallet adds back both the profit and
		// the returned stakes. Example: a balance of 900 after a winning 100 red chip saves 1100.
		if(winnings + returnedStakes > 0) {
			game.setWallet(balance + winnings + returnedStakes);
		} else {
			game.setWallet(balance);
		}

		game.tableScreen.chipSelector.rebuild(game);
	}

	/**
	 * Scratch list of key and index pairs already drawn with the win effect, cleared at the start
	 * and end of each drawChips call.
	 */
	ArrayList<String> drawnKeys = new ArrayList<String>();
	
	/**
	 * Draws movingChips in order. While TableScreen.spinActive is set, the first won chip of each
	 * key and index pair is replaced by the chipRenderer effect at its centre; later chips on the
	 * same pair, and all other chips, are drawn as plain sprites.
	 */
	public void drawChips(SpriteBatch batcher) {
		drawnKeys.clear();
		for (int i = 0; i < movingChips.size; i++) {
			ChipSprite chip = movingChips.get(i);
			Sprite s = chip.sprite;
			// one win effect per winning bet spot
			if(TableScreen.spinActive && movingChips.get(i).won
					&& !drawnKeys.contains(chip.key + "/" + chip.index)) {
				drawnKeys.add(chip.key + "/" + chip.index);
				chipRenderer.setPosition(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
				chipRenderer.draw(batcher);
			} else {
				s.draw(batcher);
			}
		}
		drawnKeys.clear();
	}
	/**
	 * Even bet over cells 2, 4 and so on up to 36, with the chip nudged 7 right of the area
	 * centre.
	 */
	public void betEven() {
		RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			highlighted = (ArrayList<Bet>) evenCells.clone();
			addHistory(evenCells, "even");
			spendStake();
			float x = evenArea.getX() + 7 + evenArea.getWidth() / 2;
			float y = evenArea.getY() + evenArea.getHeight() / 2;
			addBetChip(x, y, "even", -1);
			addBet(placedChips.get(placedChips.size() - 1), "even",
					evenCells, null, chipValue);

			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("even")) {
					betTotal += placedBets.get(i).amount;
				}
			}
			game.showMessageAt("$ " + betTotal, evenArea.getX(),
					evenArea.getY() + evenArea.getHeight());
		}
	}

	/**
	 * First column, cells 1, 4 and so on up to 34; like the third column, it also calls
	 * bumpCellCounts.
	 */
	public void betFirstColumn() {
		RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			highlighted = (ArrayList<Bet>) firstColumnCells.clone();
			addHistory(firstColumnCells, "first_colmn");
			spendStake();
			float x = firstColumnArea.getX() + 5 + firstColumnArea.getWidth() / 2;
			float y = firstColumnArea.getY() + firstColumnArea.getHeight() / 2;
			addBetChip(x, y, "first_colmn", -1);
			bumpCellCounts(firstColumnCells);
			addBet(
					placedChips.get(placedChips.size() - 1), "first_colmn",
					firstColumnCells, null, chipValue);
			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("first_colmn")) {
					betTotal += placedBets.get(i).amount;
				}
			}
			game.showMessageAt("$ " + betTotal, firstColumnArea.getX(),
					firstColumnArea.getY() + firstColumnArea.getHeight());
		}
	}

	/**
	 * Takes the touch y so it can ignore the strip within 5 px of the dozen's top edge, which is
	 * cell 1's bottom edge and the street-bet line. The chip then goes to the area centre wherever
	 * y was.
	 */
	public void betFirstDozen(float y) {
		RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		if(y > firstDozenArea.getY() + firstDozenArea.getHeight() - 5) 	return;
		if (!hasBalance()) {
			new NotEnoughChipsDialog(game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			highlighted = (ArrayList<Bet>) firstDozenCells.clone();
			addHistory(firstDozenCells, "first_dozen");
			spendStake();
			float x = firstDozenArea.getX() + 5 + firstDozenArea.getWidth() / 2;
			y = firstDozenArea.getY() + firstDozenArea.getHeight() / 2;
			addBetChip(x, y, "first_dozen", -1);
			addBet(placedChips.get(placedChips.size() - 1), "first_dozen",
					firstDozenCells, null, chipValue);
			betTotal = 0;
			for (int i = 0; i < placedBets.size(); i++) {
				if (placedBets.get(i).label.equals("first_dozen")) {
					betTotal += placedBets.get(i).amount;
				}
			}
			game.showMessageAt("$ " + betTotal, firstDozenArea.getX(),
					firstDozenArea.getY() + firstDozenArea.getHeight());
		}
	}
	
	/**
	 * Draws each highlighted cell and then starts a flash that clears the list when it ends. Cells
	 * in the zero column (x equal to zero's x) are drawn with the fill sprite, and the rest as
	 * rectangles in game.whiteColor. It also dims the undo, rebet and video buttons to half
	 * opacity when there is nothing to undo, nothing to rebet, or no ad to play.
	 */
	public void drawHighlights(SpriteBatch batcher, Sprite fill){
		RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		for (int i = 0; i < highlighted.size(); i++) {

			if (highlighted.get(i) != null) {
				if (highlighted.get(i).getX() == numbers.get(0).getX()) {
					Timeline seq = Timeline.createParallel();
					batcher.draw(fill, highlighted.get(i).getX(),
							highlighted.get(i).getY());
					Tween spriteSizeMover = Tween
							.to(fill, 5, 0.2f)
							.target(0.0f);
					seq.push(spriteSizeMover);
				} else {
					game.drawRect(batcher, (highlighted.get(i).getX()),
							(highlighted.get(i).getY()),
							highlighted.get(i).getWidth(),
							highlighted.get(i).getHeight(), game.whiteColor);
				}
				// The flash sets whiteColor to 0.7 on tween type 0 and, after 0.2 s, to 0; on
				// completion highlighted is emptied, which is why the bet methods highlight
				// clones.
				Timeline seq = Timeline.createSequence();
				Tween spriteSizeMover = Tween.set(game.whiteColor, 0).target(0.7f);
				seq.push(spriteSizeMover);
				spriteSizeMover = Tween.set(game.whiteColor, 0).target(0.0f).delay(0.2F);
				seq.push(spriteSizeMover);
				seq.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						highlighted.clear();
					}
				});
				seq.start(game.tweenManager);
			}
		}
		if(placedChips.size() == 0) {
			game.tableScreen.undoButton.setOpacity(0.5F);
		} else {
			game.tableScreen.undoButton.setOpacity(1.0F);
		}
		if(lastBets.size() == 0) {
			game.tableScreen.rebetButton.setOpacity(0.5F);
		} else {
			game.tableScreen.rebetButton.setOpacity(1.0F);
		}
		if(game.canPlayAd(true)) {
			game.tableScreen.videoButton.setAlpha(1);
		} else {
			game.tableScreen.videoButton.setAlpha(0.5F);
		}
	}

	/**
	 * While spinning, the first frame settles bets through payWinners and sets spinBusy for
	 * flashWinningNumber. Every spinning frame then draws zeroSprite for 0 or 00 (-1) and
	 * winnerSprite for any other number.
	 */
	public void render(Sprite winnerSprite, SpriteBatch batcher, Sprite zeroSprite) {
		if(spinning) {
			if(spinStep == 0) {
				spinBusy = true;
				spinStep++;
				payWinners();
			}
			if(TableWheel.winningNumber != 0 && TableWheel.winningNumber != -1) {
				winnerSprite.draw(batcher);
			} else {
				zeroSprite.draw(batcher);
			}
		}
	}

	/**
	 * flashWinningNumber starts the flash at most once per spin, and resolveSpin waits for that
	 * flash's completion flag, so both can be polled every frame from here.
	 */
	public void update() {
		flashWinningNumber();
		resolveSpin();
	}

	/**
	 * Routes a touch on the board. The grid is tried in three bands of twelve numbers by x; in
	 * each band the split, corner and straight-up checks run in that order. The touch then falls
	 * through to the zero and double-zero cells.
	 */
	public void handleTouch(float x, float y) {
		RouletteGame game = (RouletteGame) Gdx.app
				.getApplicationListener();
		// Funds are checked once up front; the helper bet methods spend without checking.
		if (!hasBalance()) {
			new NotEnoughChipsDialog(
					game, game.tableScreen.uiStage).show(game.tableScreen.uiStage);
		} else {
			if (x > numbers.get(1).getX() && x < numbers.get(12).getX()
					+ numbers.get(12).getWidth()) {
				SoundManager.playChips();
				// The split and corner results are not used; only a straight-up hit from
				// findInnerBet ends the method here.
				findSplitBet(x, y, 1, 12);
				findCornerBet(x, y, 1, 12);
				if (findInnerBet(x, y, 1, 12)) {
					return;
				}
			}
			if (x > numbers.get(12).getX() + numbers.get(12).getWidth()) {
				if (x < numbers.get(24).getX()
						+ numbers.get(24).getWidth()) {
					SoundManager.playChips();
					findSplitBet(x, y, 13, 24);
					findCornerBet(x, y, 12, 24);
					if (findInnerBet(x, y, 12, 24)) {
						return;
					}
				}
			}

			if (x > numbers.get(24).getX()
					+ numbers.get(24).getWidth()) {
				if (x < numbers.get(36).getX()
						+ numbers.get(36).getWidth()) {
					SoundManager.playChips();
					findSplitBet(x, y, 25, 36);
					findCornerBet(x, y, 24, 36);
					if (findInnerBet(x, y, 24, 36)) {
						return;
					}
				}
			}
				// Zero's cell, minus its right 5 px, which lie in the band findBasketBet tests.
				if (x > numbers.get(0).getX()) {
					if (x < numbers.get(0).getX() + numbers.get(0).getWidth() - 5) {
						if (y > numbers.get(0).getY()) {
							if (y < numbers.get(0).getY() + numbers.get(0).getHeight()) {
								SoundManager.playChips();
								ArrayList<Bet> spots = new ArrayList<Bet>();

								highlighted.add(numbers.get(0));

								spendStake();
								// Zero bets add no history entry; the chip's bet number is 0, and
								// payWinners settles the bet by its key.
								addBetChip(
										numbers.get(0).getX()
												+ numbers.get(0).getWidth() / 2.0F
												+ 5,
										numbers.get(0).getY()
												+ numbers.get(0).getHeight() / 2
												+ 3, "single_zero", 0);
								spots.add(numbers.get(0));
								addBet(
										placedChips.get(placedChips.size() - 1),
										"single_zero", null, spots, chipValue);
								return;
							}
						}
					}

					// Double zero is checked with the same inset. Its chip also carries 0, and
					// payWinners tests for winningNumber -1 instead.
					if (x > numbers.get(37).getX()) {
						if (x < numbers.get(37).getX() + numbers.get(37).getWidth() - 5) {
							if (y > numbers.get(37).getY()) {
								if (y < numbers.get(37).getY() + numbers.get(37).getHeight()) {
									SoundManager.playChips();
									ArrayList<Bet> spots = new ArrayList<Bet>();

									highlighted.add(numbers.get(37));
									spendStake();
									addBetChip(
											numbers.get(37).getX()
													+ numbers.get(37).getWidth() / 2
													+ 5,
											numbers.get(37).getY()
													+ numbers.get(37).getHeight() / 2
													+ 3, "double_zero", 0);

									spots.add(numbers.get(37));

									addBet(
											placedChips.get(placedChips.size() - 1),
											"double_zero", null, spots, chipValue);
								}
							}
						}
					}
				}
			}
	}
}
