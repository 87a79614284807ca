// Stand-in for AndEngine GLES1's ScrollDetector: each MOVE of the pointer that went down reports
// how far it went since the last one.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public abstract class ScrollDetector {
	private final IScrollDetectorListener mListener;
	private boolean mEnabled = true;
	private int mPointerID = -1;
	private float mLastX, mLastY;

	public ScrollDetector(final IScrollDetectorListener pListener) {
		mListener = pListener;
	}

	public void setEnabled(final boolean pEnabled) { mEnabled = pEnabled; }

	protected abstract float getX(TouchEvent pTouchEvent);

	protected abstract float getY(TouchEvent pTouchEvent);

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (!mEnabled) return false;
		final float x = getX(pTouchEvent), y = getY(pTouchEvent);
		switch (pTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mPointerID = pTouchEvent.getPointerID();
			break;
		case TouchEvent.ACTION_MOVE:
			if (pTouchEvent.getPointerID() != mPointerID) return false;
			// Each move is reported at once, unlike AndEngine, whose detector waits until the
			// pointer passes a minimum trigger distance.
			mListener.onScroll(this, pTouchEvent, x - mLastX, y - mLastY);
			break;
		default:
			mPointerID = -1;
			return true;
		}
		mLastX = x;
		mLastY = y;
		return true;
	}

	public interface IScrollDetectorListener {
		void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}
}
