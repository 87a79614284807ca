// Stand-in for AndEngine GLES1's PinchZoomDetector: the ratio of two pointers' distance to their
// distance when the second went down is the zoom factor.
package org.anddev.andengine.extension.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;

public class PinchZoomDetector {
	private final IPinchZoomDetectorListener mListener;
	private boolean mZooming;
	private float mInitialDistance;
	private float mZoomFactor = 1;

	public PinchZoomDetector(final IPinchZoomDetectorListener pListener) throws MultiTouchException {
		if (!MultiTouch.isSupportedByAndroidVersion()) throw new MultiTouchException();
		mListener = pListener;
	}

	public boolean isZooming() { return mZooming; }

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		final int action = motionEvent.getActionMasked();
		// The zoom starts on any second pointer down, with no minimum distance between the two
		// pointers, unlike AndEngine, which starts only past a trigger distance.
		if (!mZooming && action == MotionEvent.ACTION_POINTER_DOWN && motionEvent.getPointerCount() == 2) {
			mZooming = true;
			mInitialDistance = distance(motionEvent);
			mZoomFactor = 1;
			mListener.onPinchZoomStarted(this, pTouchEvent);
		} else if (mZooming && action == MotionEvent.ACTION_MOVE && motionEvent.getPointerCount() >= 2) {
			mZoomFactor = distance(motionEvent) / mInitialDistance;
			mListener.onPinchZoom(this, pTouchEvent, mZoomFactor);
		} else if (mZooming && (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL)) {
			mZooming = false;
			mListener.onPinchZoomFinished(this, pTouchEvent, mZoomFactor);
		}
		return true;
	}

	private static float distance(final MotionEvent pMotionEvent) {
		return (float) Math.hypot(pMotionEvent.getX(0) - pMotionEvent.getX(1), pMotionEvent.getY(0) - pMotionEvent.getY(1));
	}

	public interface IPinchZoomDetectorListener {
		void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

		void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}
}
