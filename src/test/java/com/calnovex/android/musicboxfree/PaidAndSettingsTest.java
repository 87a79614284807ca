/*
 * Checks the free build's paid-version prompts and its ad banner, and the menu's metronome entry
 * with its settings page of three sliders. Two menu points are hit by screen position: one
 * switches the metronome, the other opens its sliders, which happens only while the metronome is
 * on. The slide helper drags a slider while real time passes. Tests then read tempo, beats per
 * measure and pickup beats from the Metronome singleton, and the clicks recorded by the shadowed
 * SoundPool.
 */
package com.calnovex.android.musicboxfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.calnovex.android.musicboxfree.Managers.Metronome;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;

public class PaidAndSettingsTest extends SandboxTest {
	/**
	 * Screen points of the metronome switch and its settings button in the open menu.
	 */
	private final float[] on = { 288, 340 }, settings = { 512, 340 };

	private boolean shown(String name) {
		return element(name).mSprite.isVisible();
	}

	/**
	 * Switches the metronome on first, because its settings button does nothing while it is off.
	 */
	private void openSettings() {
		tap(element("menubutton"));
		tap(on[0], on[1]);
		tap(settings[0], settings[1]);
	}

	/** Holds a slider's knob and drags it along the slider's lower half to x. */
	private void slide(String slider, float x, long holdMillis) throws InterruptedException {
		float y = element(slider).mSprite.getY() + 78;
		touch(android.view.MotionEvent.ACTION_DOWN, 400, y);
		touch(android.view.MotionEvent.ACTION_MOVE, x, y);
		// Sleeps and ticks together, so both wall-clock and engine time pass during the hold.
		for (long end = System.currentTimeMillis() + holdMillis; System.currentTimeMillis() < end; Thread.sleep(10)) {
			tick(10);
		}
		touch(android.view.MotionEvent.ACTION_UP, x, y);
		tick(20);
	}

	@Test
	public void lightsOffOnlyOffersThePaidVersion() {
		tap(element("menubutton"));
		assertFalse(shown("menulightson"));
		tap(element("menulightsoff"));
		assertEquals("This feature is only available in the paid version.", String.valueOf(shadowOf(dialog()).getTitle()));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tick(10);
		// The store page opens as an ACTION_VIEW intent for the paid package.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://market.android.com/details?id=com.calnovex.android.musicbox", store.getDataString());

		tap(element("menulightsoff"));
		// Declining closes the dialog and leaves the lights on, with background red 0.5 and the
		// lights-off entry still shown.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		tick(10);
		assertFalse(dialog().isShowing());
		assertTrue(ObjectManager.getInstance().bLightsOn);
		assertEquals(0.5f, World.getInstance().mScene.getBackground().getRed(), 0);
		assertTrue(shown("menulightsoff"));
	}

	@Test
	public void thePaidAdOpensThePaidVersionsStorePage() {
		// This point lies on the paid ad that shows once the sandbox opens.
		tap(300, 130);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://market.android.com/details?id=com.calnovex.android.musicbox", store.getDataString());
	}

	@Test
	public void theMetronomeEntryTogglesAndItsSettingsShowTheSliders() {
		tap(element("menubutton"));
		tap(settings[0], settings[1]);
		assertTrue(shown("menuload"));
		assertFalse(shown("temposlider"));

		// The first tap switches it on, shows the metronomeoff sprite and draws the settings
		// button at red 1. The second tap switches it off, shows metronomeon and dims the button
		// to 0.8.
		tap(on[0], on[1]);
		assertTrue(shown("metronomeoff"));
		assertEquals(1, element("metronomesettings").mSprite.getRed(), 0);
		tap(on[0], on[1]);
		assertTrue(shown("metronomeon"));
		assertEquals(0.8f, element("metronomesettings").mSprite.getRed(), 0);

		tap(on[0], on[1]);
		tap(settings[0], settings[1]);
		// The settings page hides each menu entry and shows the three sliders with a back button.
		for (String entry : new String[] { "menuload", "menusave", "menunew", "menulightsoff", "menumetronome" }) {
			assertFalse(entry, shown(entry));
		}
		for (String slider : new String[] { "temposlider", "bpmslider", "pickupslider" }) {
			assertTrue(slider, shown(slider));
		}
		assertTrue(shown("menuback"));

		tap(element("menuback"));
		// After back, reopening the menu shows the entries again, not the sliders.
		tap(element("menubutton"));
		assertTrue(shown("menuload"));
		assertTrue(shown("menumetronome"));
		assertFalse(shown("temposlider"));
	}

	@Test
	public void slidersSetTheMetronomeAndClickWhileHeld() throws Exception {
		openSettings();
		android.media.SoundPool pool = World.getInstance().rMainEngine.getSoundManager().getSoundPool();
		// Held for 450 ms at the left end, tempo is 100 and click2 plays while the finger is down.
		// After release no click comes in 300 ms.
		slide("temposlider", 0, 450);
		assertEquals(100, Metronome.getInstance().tempo);
		assertTrue(shadowOf(pool).wasPathPlayed("sounds/click2.ogg"));
		shadowOf(pool).clearPlayed();
		tick(300);
		assertFalse(shadowOf(pool).wasPathPlayed("sounds/click2.ogg"));

		// The middle of the beats slider gives 5 beats a measure; the right end of the pickup
		// slider then gives 4, one fewer than the beats.
		slide("bpmslider", 400, 0);
		assertEquals(5, Metronome.getInstance().bpmeasure);
		slide("pickupslider", 800, 0);
		assertEquals(4, Metronome.getInstance().pickupBeats);
	}

	@Test
	public void sliderEndsMapToItsLimitsAndFewerBeatsClampThePickup() throws Exception {
		openSettings();
		// Tempo runs from 100 at the left end to 2000 at the right. x = -50 is held at 100, and x
		// = 400, halfway, gives (100 + 2000) / 2 = 1050.
		slide("temposlider", 800, 0);
		assertEquals(2000, Metronome.getInstance().tempo);
		slide("temposlider", -50, 0);
		assertEquals(100, Metronome.getInstance().tempo);
		slide("temposlider", 400, 0);
		assertEquals(1050, Metronome.getInstance().tempo);

		// With the starting beats the pickup tops out at 3. Dropping the beats to 2 pulls the
		// pickup down to 1, and the right end cannot raise it again, so here the pickup stays
		// below the beats.
		slide("pickupslider", 800, 0);
		assertEquals(3, Metronome.getInstance().pickupBeats);
		slide("bpmslider", 0, 0);
		assertEquals(2, Metronome.getInstance().bpmeasure);
		assertEquals(1, Metronome.getInstance().pickupBeats);
		slide("pickupslider", 800, 0);
		assertEquals(1, Metronome.getInstance().pickupBeats);
	}

	@Test
	public void theAdBannerStandsOverTheRenderViewAndIsAskedToLoad() {
		// The render view and the banner share one parent: render view first, then the banner at
		// full width and 50 pixels high.
		ViewGroup frame = (ViewGroup) renderView.getParent();
		assertSame(renderView, frame.getChildAt(0));
		MoPubView ad = (MoPubView) frame.getChildAt(1);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().width);
		assertEquals(50, ad.getLayoutParams().height);
		assertTrue(ad.isLoadRequested());
	}
}
