/*
 * Checks the first launch: the screen size, camera zoom, loaded sounds and dark background, the
 * intro's fade-in in order, and what tapping the intro's play button sets up. A second test checks
 * that drags and pinches during the intro leave the camera where it was.
 */
package com.calnovex.android.musicboxfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnovex.android.musicboxfree.Assets.NoteAsset;
import com.calnovex.android.musicboxfree.BaseObjects.BaseObject;
import com.calnovex.android.musicboxfree.GUIElements.GUIElement;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

import org.junit.Test;

public class LaunchTest extends GameTest {
	@Test
	public void launchLoadsAssetsAndTheIntroFadesInToThePlayButton() throws Exception {
		World world = World.getInstance();
		// At 800 × 480 and zoom 0.625 the camera spans 800 / 0.625 = 1280 by 480 / 0.625 = 768
		// scene units, centred on (640, 384).
		assertEquals(800, world.mScreenDimensions.x, 0);
		assertEquals(480, world.mScreenDimensions.y, 0);
		assertEquals(0.625f, world.mCamera.getZoomFactor(), 1e-6);
		assertNotNull(world.mAssets.mSoundClick1);
		assertNotNull(((NoteAsset) world.mAssets.getAssetByName("gs3")).mSound);
		// Background red is 0 during the intro and 0.5 once the sandbox opens.
		assertEquals(0, world.mScene.getBackground().getRed(), 0);

		GUIElement icon = element("icon"), title = element("title"), play = element("titleplaybutton");
		assertFalse(play.mSprite.isVisible());
		// The intro counts wall-clock time: let real time pass while the engine ticks.
		long end = System.currentTimeMillis() + 20000;
		boolean titleStartedAfterIcon = false;
		// Ends when the play button appears or after 20 s of wall-clock time; each pass advances
		// the engine 16 ms and sleeps as long, so both clocks move.
		while (!play.mSprite.isVisible() && System.currentTimeMillis() < end) {
			tick(16);
			Thread.sleep(16);
			// The title's red stays 0 until the icon's red is nearly 1. The flag records that the
			// title did start once the icon was full.
			if (title.mSprite.getRed() > 0 && icon.mSprite.getRed() >= 1) titleStartedAfterIcon = true;
			assertTrue(title.mSprite.getRed() == 0 || icon.mSprite.getRed() >= 0.99f);
		}
		assertTrue(titleStartedAfterIcon);
		assertTrue(play.mSprite.isVisible());
		assertTrue(title.mSprite.getRed() >= 0.99f);

		tap(play);

		// The intro's button is removed rather than hidden, and the sandbox's toolbar, play
		// button, paid ad and scene limit take its place.
		assertNull(element("titleplaybutton"));
		assertTrue(element("toolbar").mSprite.isVisible());
		assertTrue(element("playbutton").mSprite.isVisible());
		assertFalse(element("movetool").mSprite.isVisible());
		assertFalse(element("menuoverlay").mSprite.isVisible());
		assertNotNull(element("paidad"));
		assertNotNull(element("scenelimit"));
		assertEquals(0.5f, world.mScene.getBackground().getRed(), 0);
		assertTrue(world.bCameraUserControl);
		assertEquals(1, ObjectManager.getInstance().allObjects.size());
		BaseObject ball = ObjectManager.getInstance().allObjects.get(0);
		assertEquals("ball", ball.mType);
		// The one starting ball sits at scene (250, 150), held in physics units of 32 scene
		// pixels: 250 / 32 = 7.8125 and 150 / 32 = 4.6875.
		assertEquals(250 / 32f, ball.mMainBody.getPosition().x, 1e-4);
		assertEquals(150 / 32f, ball.mMainBody.getPosition().y, 1e-4);
	}

	@Test
	public void theCameraDoesNotMoveInTheIntro() {
		World world = World.getInstance();
		// Both gestures come straight after launch, while the intro is still up.
		drag(600, 300, 500, 200);
		pinch(550, 280, 100, 300);
		assertEquals(640, world.mCamera.getCenterX(), 0);
		assertEquals(384, world.mCamera.getCenterY(), 0);
		assertEquals(0.625f, world.mCamera.getZoomFactor(), 0);
	}
}
