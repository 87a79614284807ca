/*
 * Base for the game's Robolectric tests, which play the game the way a player would. Before each
 * test it sets the static instance field of six manager classes to null, reports a multitouch
 * screen, builds and sets up the activity, finds the view that takes touches and lets 50 ms of
 * main-looper work run. Subclasses then drive the game only through helpers that advance the
 * main-looper clock and send synthetic MotionEvents to that view. Tap, drag and pinch each end
 * with a short tick, so the engine has handled the input before a test asserts. Name lookups in
 * the GUI manager and the conversion of physics bodies to HUD coordinates let tests aim touches at
 * elements and objects.
 */
package com.calnovex.android.musicboxfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Vector2;
import com.calnovex.android.musicboxfree.BaseObjects.BaseObject;
import com.calnovex.android.musicboxfree.GUIElements.GUIElement;
import com.calnovex.android.musicboxfree.Levels.Levels;
import com.calnovex.android.musicboxfree.Managers.FileManager;
import com.calnovex.android.musicboxfree.Managers.GUIManager;
import com.calnovex.android.musicboxfree.Managers.Metronome;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Starts the activity as a player would, on a landscape phone, and touches its render view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GameTest {
	protected MusicBoxActivity activity;
	protected View renderView;
	/**
	 * Down time of the gesture in progress. ACTION_DOWN sets it and each later event of that
	 * gesture reuses it, because Android expects one down time per gesture.
	 */
	private long downTime;

	@Before
	public void launch() throws Exception {
		// The game's singletons outlive an activity: each test starts with fresh ones.
		for (Class<?> type : new Class<?>[] { World.class, GUIManager.class, ObjectManager.class, Levels.class, Metronome.class, FileManager.class }) {
			// getDeclaredField throws if a class has no field named instance, and that fails the
			// setup; setAccessible lets the write reach a field that is not public.
			java.lang.reflect.Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Set before the activity is built, so anything read at startup already sees the feature.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
		// setup() takes the activity through create, start and resume and makes it visible.
		activity = Robolectric.buildActivity(MusicBoxActivity.class).setup().get();
		// The render view is the first child of the first child of the content frame;
		// PaidAndSettingsTest checks that the ad banner is its sibling.
		renderView = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Lets the first posted frames run, so every test starts from a drawn screen.
		tick(50);
	}

	/**
	 * Advances the main looper's clock by millis and runs each task that falls due.
	 * SystemClock.uptimeMillis moves with it, so event times in touch advance too.
	 */
	protected void tick(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected void touch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
		// Event time is the current shadow clock, so successive events are spaced by the ticks
		// between them.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		renderView.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Down and up at one point with no time between them, then 50 ms for the engine to react.
	 */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		tick(50);
	}

	/**
	 * Moves in five equal steps 20 ms apart. For example, drag(600, 450, 400, 450) sends x = 560,
	 * 520, 480, 440 and 400 before the up, and lasts 100 ms plus the final 50 ms tick.
	 */
	protected void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5);
			tick(20);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
		tick(50);
	}

	/** Two fingers on a horizontal line through (x, y), spread from one distance to another. */
	protected void pinch(float x, float y, float fromDistance, float toDistance) {
		// Every event of the pinch shares this down time.
		long down = SystemClock.uptimeMillis();
		// The first finger goes down alone, as pointer 0.
		renderView.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_DOWN, 1, x, y, fromDistance));
		// The second finger joins as pointer index 1, carried in the action's index bits.
		// pinch(550, 280, 100, 300) starts the fingers at x 500 and 600 and ends them at 400 and
		// 700.
		renderView.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, fromDistance));
		for (int i = 1; i <= 5; i++) {
			renderView.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, 2, x, y, fromDistance + (toDistance - fromDistance) * i / 5));
			tick(20);
		}
		// The second finger lifts first; the final ACTION_UP carries only pointer 0, at x minus
		// half the end distance.
		renderView.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, toDistance));
		renderView.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_UP, 1, x, y, toDistance));
		tick(50);
	}

	/**
	 * Builds an event with count pointers: id 0 half the distance left of x and id 1 half the
	 * distance right of it, both on y. The trailing arguments give meta and button state 0,
	 * precision 1, and device, edge flags, source and flags 0.
	 */
	private static MotionEvent twoFingers(long down, int action, int count, float x, float y, float distance) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x + (i == 0 ? -distance / 2 : distance / 2);
			coords[i].y = y;
		}
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Body positions are in physics units; convertToHUD turns one into the screen coordinates that
	 * the touch helpers take.
	 */
	protected static Vector2 onScreen(BaseObject object) {
		return World.getInstance().convertToHUD(object.mMainBody.getPosition());
	}

	protected static AlertDialog dialog() {
		// Newest dialog created, which a test may already have closed; callers check isShowing
		// where it matters.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static GUIElement element(String name) {
		return GUIManager.getInstance().getElementByName(name);
	}

	/** Centre of a HUD element on screen, its scale taken about that centre. */
	protected static float[] centre(GUIElement element) {
		return new float[] { element.mSprite.getX() + element.mSprite.getWidth() / 2, element.mSprite.getY() + element.mSprite.getHeight() / 2 };
	}

	protected void tap(GUIElement element) {
		// Aims at the element's current centre, so a scrolled or moved element is still hit.
		float[] c = centre(element);
		tap(c[0], c[1]);
	}
}
