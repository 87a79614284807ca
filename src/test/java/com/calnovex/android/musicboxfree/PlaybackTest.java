/*
 * Plays the sandbox and checks the physics, sounds and flags that result. Balls fall, and a ball
 * meeting a note block plays that note's quarter sound. Stop and pause put balls back at their
 * start, or at the last tapped flag, and freeze them. Sounds are read from the shadow of the
 * engine's SoundPool, and metronome clicks are sampled while real time passes. Other tests cover
 * panning and pinch zoom with its limits, and the selection tools following the camera.
 */
package com.calnovex.android.musicboxfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.math.Vector2;
import com.calnovex.android.musicboxfree.BaseObjects.BallObject;
import com.calnovex.android.musicboxfree.BaseObjects.BaseObject;
import com.calnovex.android.musicboxfree.GUIElements.FlagGUI;
import com.calnovex.android.musicboxfree.Managers.GUIManager;
import com.calnovex.android.musicboxfree.Managers.Metronome;
import com.calnovex.android.musicboxfree.Managers.World;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class PlaybackTest extends SandboxTest {
	private BaseObject ball;

	@Override
	public void launch() throws Exception {
		// The sandbox is built first, so the object list already holds the starting ball.
		super.launch();
		ball = objects.allObjects.get(0);
	}

	private ShadowSoundPool sounds() {
		return shadowOf(World.getInstance().rMainEngine.getSoundManager().getSoundPool());
	}

	/**
	 * Flags are scene sprites, not HUD ones. The centre in scene pixels is divided by 32 into
	 * physics units so that convertToHUD can map it to the screen.
	 */
	private float[] flagCentre(FlagGUI flag) {
		float[] scene = { flag.mSprite.getX() + flag.mSprite.getWidth() / 2, flag.mSprite.getY() + flag.mSprite.getHeight() / 2 };
		Vector2 hud = World.getInstance().convertToHUD(new Vector2(scene[0] / 32f, scene[1] / 32f));
		return new float[] { hud.x, hud.y };
	}

	@Test
	public void playDropsBallsOntoNoteBlocksWhichPlayAndStopPutsThemBack() {
		objects.addBlock("c2", 250, 300);
		objects.addNeutralBlock(600, 300);
		objects.addBall(600, 150);
		tick(50);
		// Objects are kept in the order added: the starting ball, the note block, the neutral
		// block, then this ball at index 3, which falls onto the neutral block below it.
		BaseObject second = objects.allObjects.get(3);
		tap(element("playbutton"));
		assertFalse(element("playbutton").mSprite.isVisible());
		assertTrue(element("pausebutton").mSprite.isVisible());
		assertTrue(element("stopbutton").mSprite.isVisible());
		assertTrue(ball.mMainBody.isActive());
		tick(1500);
		// After 1.5 s the first ball has fallen past scene y 160 and met the c2 block beneath it.
		assertTrue(ball.mMainBody.getPosition().y > 160 / 32f);
		assertTrue(sounds().wasPathPlayed("sounds/c2quarter.ogg"));
		assertTrue(second.mMainBody.getPosition().y > 160 / 32f);
		assertTrue(second.mMainBody.getPosition().y < 300 / 32f);

		tap(element("stopbutton"));
		assertTrue(element("playbutton").mSprite.isVisible());
		assertFalse(element("pausebutton").mSprite.isVisible());
		assertFalse(ball.mMainBody.isActive());
		// Stop returns the ball to y 150, zeroes its velocity and deactivates the body, so 500 ms
		// later it has not moved.
		assertEquals(150 / 32f, ball.mMainBody.getPosition().y, 1e-4);
		assertEquals(0, ball.mMainBody.getLinearVelocity().len(), 0);
		tick(500);
		assertEquals(150 / 32f, ball.mMainBody.getPosition().y, 1e-4);
	}

	@Test
	public void onlyABallMeetingANoteBlockPlays() {
		BaseObject note = objects.addBlockPrivate("d1", 0, 0);
		BaseObject neutral = objects.addNeutralBlockPrivate(0, 0);
		BaseObject other = objects.addBallPrivate(0, 0);
		// Pairs that are not a ball and a note block play nothing; with the note block passed
		// first and the ball second, the note still plays.
		objects.checkCollision(ball.mMainBody, neutral.mMainBody);
		objects.checkCollision(ball.mMainBody, other.mMainBody);
		objects.checkCollision(note.mMainBody, neutral.mMainBody);
		assertFalse(sounds().wasPathPlayed("sounds/d1quarter.ogg"));
		objects.checkCollision(note.mMainBody, ball.mMainBody);
		assertTrue(sounds().wasPathPlayed("sounds/d1quarter.ogg"));
	}

	/** The sequence of clicks heard over real time, 1 for click1 and 2 for click2. */
	private String clicks(long millis) throws InterruptedException {
		StringBuilder heard = new StringBuilder();
		// Counting starts from playbacks already recorded, so only clicks in this window count.
		// Each 10 ms step appends new click1s before new click2s, so two clicks in the same step
		// always read in that order.
		int ones = sounds().getPathPlaybacks("sounds/click1.ogg").size(), twos = sounds().getPathPlaybacks("sounds/click2.ogg").size();
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			tick(10);
			Thread.sleep(10);
			int one = sounds().getPathPlaybacks("sounds/click1.ogg").size(), two = sounds().getPathPlaybacks("sounds/click2.ogg").size();
			for (; ones < one; ones++) heard.append('1');
			for (; twos < two; twos++) heard.append('2');
		}
		return heard.toString();
	}

	@Test
	public void theMetronomeCountsInAndClicksWhilePlayingWhenOn() throws Exception {
		// Tempo is set straight on the singleton; with the metronome off, play makes no clicks.
		Metronome.getInstance().tempo = 150;
		tap(element("playbutton"));
		assertEquals("", clicks(400));
		tap(element("stopbutton"));

		tap(element("menubutton"));
		// The metronome switch in the open menu.
		tap(288, 340);
		assertTrue(GUIManager.getInstance().getMetronomeSettings().bIsOn);
		tap(element("menuback"));
		assertFalse(element("menuoverlay").mSprite.isVisible());

		tap(element("playbutton"));
		// Four beats a measure with two pickup beats: the count starts on beat 3.
		String heard = clicks(2000);
		assertTrue(heard, heard.startsWith("2212221"));
		tap(element("stopbutton"));
		tick(20);
		// After stop, no clicks follow.
		assertEquals("", clicks(400));
	}

	@Test
	public void flagsSnapshotBallsPutThemBackAndCanBeRemoved() {
		BaseObject second = objects.addBallPrivate(600, 150);
		tap(element("playbutton"));
		tick(300);
		// Adding a flag during play makes one flag per ball, both with the same id.
		tap(element("addflagbutton"));
		List<FlagGUI> flags = GUIManager.getInstance().allFlags();
		assertEquals(2, flags.size());
		assertEquals(flags.get(0).mId, flags.get(1).mId);
		// The flag stands where the ball was when it was added.
		Vector2 flagged = new Vector2(0, (flags.get(0).mSprite.getY() + 25) / 32f);
		tick(500);
		// 500 ms later the ball has fallen more than half a unit past the flag.
		assertTrue(ball.mMainBody.getPosition().y > flagged.y + 0.5f);

		float[] at = flagCentre(flags.get(0));
		tap(at[0], at[1]);
		// Back at the flag, less the fall during the tap's own 50 ms.
		assertEquals(flagged.y, ball.mMainBody.getPosition().y, 0.4f);

		// Pause after a flag was tapped returns the balls to it and holds them there.
		tick(500);
		tap(element("pausebutton"));
		tick(300);
		assertEquals(flagged.y, ball.mMainBody.getPosition().y, 1e-3);
		assertFalse(ball.mMainBody.isActive());

		// In remove-flag mode, tapping one flag leaves no flags at all; tapping the selected
		// button then leaves the mode.
		tap(element("subflagbutton"));
		assertTrue(GUIManager.getInstance().bSubFlagSelected);
		tap(at[0], at[1]);
		assertTrue(GUIManager.getInstance().allFlags().isEmpty());
		tap(element("subflagselectedbutton"));

		tap(element("stopbutton"));
		tap(element("playbutton"));
		tick(600);
		tap(element("addflagbutton"));
		// A new play and another flag again make one flag per ball.
		assertEquals(2, GUIManager.getInstance().allFlags().size());
		tap(element("stopbutton"));
		// The first ball's trash tool stands partly under the play button: tap its free right edge.
		Vector2 first = onScreen(ball);
		tap(first.x, first.y);
		tap(centre(element("trashtool"))[0] + 25, centre(element("trashtool"))[1]);
		// Trashing the first ball removes its flag and keeps the second ball's.
		assertFalse(objects.allObjects.contains(ball));
		assertEquals(1, GUIManager.getInstance().allFlags().size());
		assertTrue(GUIManager.getInstance().allFlags().get(0).isOwnedBy((BallObject) second));
	}

	@Test
	public void pauseWithoutAFlagStopsTheBallsAtTheirStart() {
		tap(element("playbutton"));
		tick(500);
		tap(element("pausebutton"));
		assertFalse(ball.mMainBody.isActive());
		// With no flag tapped, pause sends the ball back to its start at y 150.
		assertEquals(150 / 32f, ball.mMainBody.getPosition().y, 1e-4);
		assertTrue(element("playbutton").mSprite.isVisible());
	}

	@Test
	public void draggingEmptySceneMovesTheCameraAndPinchingZoomsItWithTheToolsFollowing() {
		World world = World.getInstance();
		Vector2 at = onScreen(ball);
		// Selecting the ball first shows the move tool, whose place must follow the camera.
		tap(at.x, at.y);
		drag(600, 300, 500, 300);
		// At zoom 0.625 a 100-pixel drag moves the camera 100 / 0.625 = 160 scene units, from x
		// 640 to 800, and the ball moves 100 pixels left on screen.
		assertEquals(640 + 100 / 0.625f, world.mCamera.getCenterX(), 0.01f);
		Vector2 moved = onScreen(ball);
		assertEquals(at.x - 100, moved.x, 0.01f);
		assertEquals(moved.x, centre(element("movetool"))[0], 0.5f);
		// The move tool stays centred 100 pixels above the selected object on screen.
		assertEquals(moved.y - 100, centre(element("movetool"))[1], 0.5f);

		// Spreading the fingers from 100 to 200 apart doubles the zoom, from 0.625 to 1.25.
		pinch(550, 280, 100, 200);
		assertEquals(1.25f, world.mCamera.getZoomFactor(), 0.01f);
		assertEquals(onScreen(ball).x, centre(element("movetool"))[0], 0.5f);
	}

	@Test
	public void zoomIsHeldBetweenATenthAndThree() {
		// Going from 60 to 500 apart scales the zoom by about 8.3, past 3, so it stops at 3. From
		// 500 to 60 it gives 3 × 60 / 500 = 0.36. Each pinch from 400 to 50 divides by 8, so the
		// first already goes below 0.1 and both end at 0.1.
		pinch(550, 280, 60, 500);
		assertEquals(3f, World.getInstance().mCamera.getZoomFactor(), 0);
		pinch(550, 280, 500, 60);
		assertEquals(3f * 60 / 500, World.getInstance().mCamera.getZoomFactor(), 0.01f);
		pinch(550, 280, 400, 50);
		pinch(550, 280, 400, 50);
		assertEquals(0.1f, World.getInstance().mCamera.getZoomFactor(), 0);
	}
}
