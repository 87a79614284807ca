// Stand-in for AndEngine GLES1's TouchEvent: one pointer's action at a position, with the
// MotionEvent it came from.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final int mPointerID, mAction;
	private final float mX, mY;
	private final MotionEvent mMotionEvent;

	/**
	 * This stub builds events directly with its constructor, while AndEngine hands out pooled
	 * events through obtain and takes them back with recycle.
	 */
	public TouchEvent(final int pPointerID, final int pAction, final float pX, final float pY, final MotionEvent pMotionEvent) {
		mPointerID = pPointerID;
		mAction = pAction;
		mX = pX;
		mY = pY;
		mMotionEvent = pMotionEvent;
	}

	public int getPointerID() { return mPointerID; }
	public int getAction() { return mAction; }
	public float getX() { return mX; }
	public float getY() { return mY; }
	public MotionEvent getMotionEvent() { return mMotionEvent; }
	public boolean isActionDown() { return mAction == ACTION_DOWN; }
}
