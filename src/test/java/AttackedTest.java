/*
 * Drives the Attacked MIDlet end to end from JUnit, one fresh headless launch per test, and checks
 * its public fields after each step. The helpers stack on each other: until polls a condition,
 * place runs a change on the event thread and waits for it, hold and release inject key codes, and
 * toMenu, choose and play walk the game's screens in the order a player would. Tests write fields
 * such as x, level or rescue only through place, so changes land between two of the game's own
 * frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The jobs of Attacked, each run as the phone runs it: MicroEmulator's headless runner
 * starts the MIDlet, keys go through the phone's display, and the game's own timer plays.
 */
public class AttackedTest {
	/**
	 * Set anew before each test from the MIDlet that the headless runner has just started.
	 */
	private Attacked app;
	/**
	 * Key events go in here, so they reach the game the same way a keypad's would.
	 */
	private DisplayAccess phone;

	@Before
	public void startPhone() {
		// The record store is kept in memory, which is why topScoreShowsRecordStore can expect a
		// saved score of zero before it writes one.
		Headless.main(new String[] { "--quiet", "--usesystemclassloader", "--rms", "memory", "Attacked" });
		app = (Attacked) MIDletBridge.getCurrentMIDlet();
		phone = MIDletBridge.getMIDletAccess(app).getDisplayAccess();
	}

	/**
	 * Polls every 5 ms and fails the test with "waited for" plus the description once 15 seconds
	 * have passed, so a state that is never reached fails the test.
	 */
	private void until(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/** Runs on the phone's event thread, between two paints, as the game's own code does. */
	private void place(Runnable change) throws InterruptedException {
		// A one-element array, because the lambda can only capture effectively final locals but
		// still has to report back.
		final boolean[] done = { false };
		app.display.callSerially(() -> {
			change.run();
			done[0] = true;
		});
		until("the event thread", () -> done[0]);
	}

	/** The saved top score, read on the event thread, where the game's paints read it too. */
	private int topScore() throws InterruptedException {
		final int[] top = { 0 };
		place(() -> top[0] = app.HighScoreDisplayDB());
		return top[0];
	}

	/**
	 * Takes chopcnt as the game's frame counter: with chopcnt at 40 and a count of 3, it waits
	 * until chopcnt reaches 43.
	 */
	private void frames(int count) throws InterruptedException {
		int last = app.chopcnt + count;
		until(count + " frames", () -> app.chopcnt >= last);
	}

	/**
	 * Presses without releasing, so the game sees the key as held until release is called.
	 */
	private void hold(int action) {
		phone.keyPressed(app.intro.getKeyCode(action));
	}

	private void release(int action) throws InterruptedException {
		phone.keyReleased(app.intro.getKeyCode(action));
		// The empty task gives the event thread a turn after the key-up, so the assertions that
		// follow read fields the key handlers have set.
		place(() -> { });
	}

	private void press(int action) throws InterruptedException {
		hold(action);
		release(action);
	}

	private void softKey() throws InterruptedException {
		// -6 is the left soft key code that the full-screen canvas delivers.
		phone.keyPressed(-6);
		phone.keyReleased(-6);
		place(() -> { });
	}

	private void toMenu() throws InterruptedException {
		// The tests treat ready reaching 5 as the intro taking input; a FIRE press before that
		// point is not relied on.
		until("the intro", () -> app.ready == 5);
		press(Canvas.FIRE);
		until("the menu", () -> app.state == 2);
	}

	private void choose(int item) throws InterruptedException {
		// Each DOWN waits for the cursor to move, so no press is lost. The item must lie from 1 to
		// 6, the range the cursor wraps through; otherwise the loop never ends.
		while (app.selectno != item) {
			int from = app.selectno;
			press(Canvas.DOWN);
			until("the cursor", () -> app.selectno != from);
		}
		press(Canvas.FIRE);
	}

	private void play() throws InterruptedException {
		toMenu();
		choose(1);
		until("the game", () -> app.display.getCurrent() == app.gameCanvas && app.game == 1);
	}

	private void gameOver(int bang) throws InterruptedException {
		until("game over", () -> app.display.getCurrent() == app.gameover);
		// Cause codes as these tests use them: 1 for bombing a wrong target, 2 for crashes and SAM
		// hits, 3 for soldier fire and 4 for a finished mission.
		assertEquals(bang, app.bang);
	}

	private void bomb(int x, int score) throws InterruptedException {
		place(() -> app.x = x);
		press(Canvas.DOWN);
		// Score is a running total, so callers pass the expected sum: in eachTargetScores, 3, 8
		// and 18 are gains of 3, 5 and 10.
		until("score " + score, () -> app.score == score);
	}

	@Test
	public void startShowsLoadingThenIntro() throws InterruptedException {
		assertEquals(0, app.state);
		until("the loading screen", () -> app.display.getCurrent() == app.intro);
		until("the intro", () -> app.state == 1);
		until("the intro's art", () -> app.imgintro != null);
		assertNotNull(app.pofwar[8]);
		assertNotNull(app.exp[5]);
		assertNotNull(app.introSound);
		assertNotNull(app.overSound);
	}

	@Test
	public void softKeyOnIntroEntersMenuAndStopsTune() throws InterruptedException {
		until("the intro", () -> app.ready == 5);
		softKey();
		until("the menu", () -> app.state == 2);
		assertNull(app.introSound);
	}

	@Test
	public void menuCursorMovesAndWraps() throws InterruptedException {
		toMenu();
		press(Canvas.UP);
		// UP from the first item wraps to Exit. Items sit 12 pixels apart, so item 6 is at 25 + 5
		// × 12 = 85.
		until("Exit", () -> app.selectno == 6);
		assertEquals(85, app.selecty);
		press(Canvas.DOWN);
		until("the first item", () -> app.selectno == 1);
		assertEquals(25, app.selecty);
		press(Canvas.DOWN);
		until("Game2play", () -> app.selectno == 2);
		assertEquals(37, app.selecty);
	}

	@Test
	public void game2playTurnsThreePages() throws InterruptedException {
		toMenu();
		choose(2);
		until("the story", () -> app.state == 3);
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		// Two DOWN presses go from page 0 to page 2; a third wraps back to 0.
		assertEquals(2, app.game2playPage);
		press(Canvas.DOWN);
		assertEquals(0, app.game2playPage);
		press(Canvas.FIRE);
		until("the menu", () -> app.state == 2);
		// Two menu frames pass before the cursor is checked, so a redraw that reset it would show
		// up here.
		int tick = app.pct + 2;
		until("the menu's frames", () -> app.pct >= tick);
		assertEquals(2, app.selectno);
	}

	@Test
	public void how2playTurnsPages() throws InterruptedException {
		toMenu();
		choose(3);
		until("the controls", () -> app.state == 4);
		press(Canvas.DOWN);
		assertEquals(1, app.how2playPage);
		press(Canvas.UP);
		assertEquals(0, app.how2playPage);
		press(Canvas.FIRE);
		until("the menu", () -> app.state == 2);
	}

	@Test
	public void soundTurnsOffAndOn() throws InterruptedException {
		toMenu();
		choose(4);
		until("sound off", () -> app.sound == 1);
		press(Canvas.FIRE);
		until("sound on", () -> app.sound == 0);
		assertEquals(2, app.state);
	}

	@Test
	public void topScoreShowsRecordStore() throws InterruptedException {
		toMenu();
		assertEquals(0, app.HighScoreDisplayDB());
		// Saved from the test thread before the menu item is chosen, so the screen has a stored
		// value to show.
		app.HighScore(1285);
		choose(5);
		until("the top score", () -> app.state == 5);
		assertEquals(1285, topScore());
		press(Canvas.FIRE);
		until("the menu", () -> app.state == 2);
	}

	@Test
	public void exitDestroysMidlet() throws InterruptedException {
		toMenu();
		choose(6);
		until("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != app);
	}

	@Test
	public void start2PlayShowsNewGame() throws InterruptedException {
		play();
		assertEquals(10, app.state);
		assertEquals(1, app.level);
		assertEquals(0, app.score);
		assertEquals(0, app.rescue);
		assertEquals(1, app.mode);
		assertNotNull(app.gamebg);
	}

	@Test
	public void flyScrollsWrapsClimbsAndCrashesIntoTower() throws InterruptedException {
		play();
		hold(Canvas.LEFT);
		until("the field scrolled", () -> app.x >= 20);
		release(Canvas.LEFT);
		assertEquals(app.x, app.bgx);
		// Starting at 745, the next LEFT steps wrap x to a large negative value.
		place(() -> app.x = 745);
		hold(Canvas.LEFT);
		until("the field wrapped", () -> app.x < 0);
		release(Canvas.LEFT);
		assertTrue(app.x < -600);
		hold(Canvas.UP);
		until("the chopper climbed", () -> app.chopy == 13);
		release(Canvas.UP);
		// Bombing at -106 destroys etower[2] in bombDestroysTower, so descending here hits that
		// tower. chopy stays under the crash height of 55, which shows the tower ended the game
		// and not the ground.
		place(() -> app.x = -106);
		hold(Canvas.DOWN);
		gameOver(2);
		assertEquals(5, app.etower[2]);
		assertTrue(app.chopy < 55);
	}

	@Test
	public void crashHeightIs55() throws InterruptedException {
		play();
		// 54 survives three frames without moving, while 55 ends the game: 55 is the crash height.
		place(() -> app.chopy = 54);
		frames(3);
		assertEquals(0, app.move);
		place(() -> app.chopy = 55);
		gameOver(2);
	}

	@Test
	public void fireChangesModeButKeepsRescueWhileHanging() throws InterruptedException {
		play();
		press(Canvas.FIRE);
		assertEquals(2, app.mode);
		press(Canvas.FIRE);
		assertEquals(3, app.mode);
		assertEquals(app.chopy, app.soldiery);
		press(Canvas.FIRE);
		assertEquals(1, app.mode);
		press(Canvas.FIRE);
		press(Canvas.FIRE);
		// While a prisoner hangs, FIRE leaves the mode at 3 and does not cycle it back to 1.
		place(() -> app.hangup = 1);
		press(Canvas.FIRE);
		assertEquals(3, app.mode);
	}

	@Test
	public void bombDestroysTower() throws InterruptedException {
		play();
		press(Canvas.FIRE);
		bomb(-106, 3);
		assertEquals(1, app.etower[2]);
	}

	@Test
	public void eachTargetScores() throws InterruptedException {
		play();
		press(Canvas.FIRE);
		bomb(-451, 3);
		assertEquals(1, app.etent[4]);
		bomb(-354, 8);
		assertEquals(1, app.noman[3]);
		place(() -> app.level = 2);
		// Tanks are only tested with level set to 2. The enemy chopper then scores 15, taking the
		// total from 18 to 33.
		bomb(-274, 18);
		assertEquals(1, app.notank[3]);
		place(() -> {
			app.level = 3;
			app.echopper = 98;
		});
		until("the enemy chopper", () -> app.stop == 1);
		// Pressing toward the side the enemy chopper came from is what makes the hit.
		press(app.echopperSide == 0 ? Canvas.RIGHT : Canvas.LEFT);
		until("score 33", () -> app.score == 33);
		assertEquals(0, app.move);
	}

	@Test
	public void rescuerHooksPrisonerAndLiftsIt() throws InterruptedException {
		play();
		// Two FIRE presses choose the rescuer at -137, where nop[2] becomes 1 once hooked. Lifting
		// the prisoner adds 10 to the score.
		place(() -> app.x = -137);
		press(Canvas.FIRE);
		press(Canvas.FIRE);
		hold(Canvas.DOWN);
		until("a prisoner hooked", () -> app.hangup == 1);
		release(Canvas.DOWN);
		assertEquals(1, app.nop[2]);
		hold(Canvas.UP);
		until("the prisoner rescued", () -> app.rescue == 1);
		release(Canvas.UP);
		assertEquals(10, app.score);
		assertEquals(0, app.hangup);
	}

	@Test
	public void soldierFireBlowsChopperOff() throws InterruptedException {
		play();
		place(() -> app.x = 342);
		gameOver(3);
	}

	@Test
	public void samLocksOnStoppedChopperOnly() throws InterruptedException {
		play();
		hold(Canvas.RIGHT);
		// RIGHT stays held, so the chopper is moving when the SAM comes and it passes by. The
		// second SAM meets a stopped chopper (move is 0) and ends the game.
		place(() -> {
			app.level = 4;
			app.attackerChosen = 1;
			app.attacker = 2;
			app.echopper = 140;
		});
		until("the SAM escaped", () -> app.echopper < 0);
		release(Canvas.RIGHT);
		assertEquals(0, app.move);
		place(() -> {
			app.attackerChosen = 1;
			app.attacker = 2;
			app.echopper = 140;
		});
		gameOver(2);
	}

	@Test
	public void levelsEndAtTheirRescueTargetsAndKeepScore() throws InterruptedException {
		play();
		// Rescue targets for levels 1 to 3. One prisoner short leaves seen at 0. FIRE on the
		// completion screen moves to the next level, clears rescue and keeps the score.
		int[] target = { 5, 8, 10 };
		for (int level = 1; level <= 3; level++) {
			int need = target[level - 1];
			place(() -> {
				app.score = 40;
				app.rescue = need - 1;
			});
			frames(2);
			assertEquals(0, app.seen);
			place(() -> app.rescue = need);
			until("level completed", () -> app.seen == 1);
			press(Canvas.FIRE);
			assertEquals(level + 1, app.level);
			assertEquals(0, app.rescue);
			assertEquals(40, app.score);
		}
	}

	@Test
	public void missionCompletedSavesScore() throws InterruptedException {
		play();
		place(() -> {
			app.level = 4;
			app.score = 250;
			app.rescue = 11;
		});
		frames(2);
		assertEquals(0, app.seen);
		place(() -> app.rescue = 12);
		gameOver(4);
		// highscorecheck dropping back to false is taken as the point after which the saved score
		// can be read.
		until("the score saved", () -> !app.highscorecheck);
		assertEquals(250, topScore());
	}

	@Test
	public void recordStoreKeepsOnlyABetterScore() throws InterruptedException {
		app.HighScore(300);
		play();
		place(() -> {
			app.level = 4;
			app.score = 250;
			app.rescue = 12;
		});
		gameOver(4);
		// Forces the game-over screen to paint before the store is read, so the check comes after
		// that paint.
		app.gameover.repaint();
		app.gameover.serviceRepaints();
		assertEquals(300, topScore());
	}

	@Test
	public void wrongTargetEndsGameAndPlayAgainStartsOver() throws InterruptedException {
		play();
		place(() -> {
			app.level = 2;
			app.score = 20;
		});
		press(Canvas.FIRE);
		// Near the prisoner at -137, with the rescuer off: the bomb hits a wrong target.
		place(() -> app.x = -135);
		press(Canvas.DOWN);
		gameOver(1);
		softKey();
		until("the menu", () -> app.state == 2 && app.display.getCurrent() == app.intro);
		assertEquals(0, app.game);
		press(Canvas.FIRE);
		until("a new game", () -> app.display.getCurrent() == app.gameCanvas);
		assertEquals(1, app.level);
		assertEquals(0, app.score);
		assertEquals(0, app.nop[2]);
	}

	@Test
	public void continueAfterGameOverReturnsToSameGame() throws InterruptedException {
		play();
		// Holding DOWN straight from the start crashes the chopper.
		hold(Canvas.DOWN);
		gameOver(2);
		release(Canvas.DOWN);
		press(Canvas.FIRE);
		until("the menu", () -> app.state == 2);
		press(Canvas.FIRE);
		until("a new game", () -> app.display.getCurrent() == app.gameCanvas && app.game == 1);
		place(() -> app.score = 15);
		hold(Canvas.LEFT);
		until("the field scrolled", () -> app.x >= 30);
		release(Canvas.LEFT);
		int x = app.x;
		// Leaving mid-game keeps game at 1, so FIRE on the menu resumes the same x, score and
		// level.
		softKey();
		until("the menu", () -> app.state == 2);
		assertEquals(1, app.game);
		press(Canvas.FIRE);
		until("the game", () -> app.display.getCurrent() == app.gameCanvas);
		frames(2);
		assertEquals(x, app.x);
		assertEquals(15, app.score);
		assertEquals(1, app.level);
	}
}
