// Stand-in for AndEngine GLES1's Engine. Started, it ticks on the main looper about 60 times a
// second: each tick runs the runnables queued before it, then the scene's update handlers. Touches
// from the render view go to the camera's HUD in screen coordinates, then to the scene in scene
// coordinates. No renderer: nothing is drawn.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long TICK_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	/**
	 * Ticks are posted to the main looper, so queued runnables and update handlers run on the main
	 * thread, unlike AndEngine, which runs them on its own update thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MultiTouchController mTouchController;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			if (mRunning) mHandler.postDelayed(this, TICK_MILLIS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
	}

	public EngineOptions getEngineOptions() { return mEngineOptions; }
	public ZoomCamera getCamera() { return mEngineOptions.getCamera(); }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
	public Scene getScene() { return mScene; }
	public void setScene(final Scene pScene) { mScene = pScene; }
	public void setTouchController(final MultiTouchController pTouchController) { mTouchController = pTouchController; }

	public void onLoadComplete(final Scene pScene) {
		setScene(pScene);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	protected void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> queued = new ArrayList<Runnable>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (final Runnable runnable : queued) {
			runnable.run();
		}
		// The scene gets only the elapsed seconds here; the camera is not updated on a tick,
		// unlike AndEngine.
		if (mScene != null) mScene.onUpdate(pSecondsElapsed);
	}

	/** Splits a MotionEvent into one TouchEvent a pointer; without the multi-touch controller only the first pointer counts. */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		final int masked = pMotionEvent.getActionMasked();
		if (masked == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				touch(pMotionEvent.getPointerId(i), TouchEvent.ACTION_MOVE, pMotionEvent.getX(i), pMotionEvent.getY(i), pMotionEvent);
			}
		} else {
			final int index = pMotionEvent.getActionIndex();
			final int action = masked == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN
					: masked == MotionEvent.ACTION_POINTER_UP ? TouchEvent.ACTION_UP : masked;
			touch(pMotionEvent.getPointerId(index), action, pMotionEvent.getX(index), pMotionEvent.getY(index), pMotionEvent);
		}
		return true;
	}

	private void touch(final int pPointerID, final int pAction, final float pX, final float pY, final MotionEvent pMotionEvent) {
		if (pPointerID != 0 && mTouchController == null) return;
		final ZoomCamera camera = getCamera();
		if (camera.getHUD() != null && camera.getHUD().onSceneTouchEvent(new TouchEvent(pPointerID, pAction, pX, pY, pMotionEvent))) {
			return;
		}
		if (mScene != null) {
			final float[] scene = camera.convertScreenToSceneCoordinates(pX, pY);
			mScene.onSceneTouchEvent(new TouchEvent(pPointerID, pAction, scene[0], scene[1], pMotionEvent));
		}
	}
}
