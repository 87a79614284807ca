// Stand-in for AndEngine GLES1's Scene: children, update handlers, background and touch areas. A
// touch goes to the areas that contain it (last registered first when traversed front to back),
// the first that returns true takes it; with binding on, the area that took a DOWN gets that
// pointer's later events first. Untaken touches go to the scene touch listener.
package org.anddev.andengine.entity.scene;

import android.util.SparseArray;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<RectangularShape> mTouchAreas = new ArrayList<RectangularShape>();
	private final SparseArray<RectangularShape> mBoundAreas = new SparseArray<RectangularShape>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private boolean mFrontToBack;
	private ColorBackground mBackground;

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void registerTouchArea(final RectangularShape pArea) { mTouchAreas.add(pArea); }
	public boolean unregisterTouchArea(final RectangularShape pArea) { return mTouchAreas.remove(pArea); }
	public ArrayList<RectangularShape> getTouchAreas() { return mTouchAreas; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
	public void setTouchAreaBindingEnabled(final boolean pEnabled) { mTouchAreaBindingEnabled = pEnabled; }
	public void setOnAreaTouchTraversalFrontToBack() { mFrontToBack = true; }
	public ColorBackground getBackground() { return mBackground; }
	public void setBackground(final ColorBackground pBackground) { mBackground = pBackground; }

	/**
	 * Only the scene's own update handlers run; children are not updated, unlike AndEngine, whose
	 * entity update also updates every child.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pTouchEvent) {
		final int pointer = pTouchEvent.getPointerID();
		final int action = pTouchEvent.getAction();
		final RectangularShape bound = mBoundAreas.get(pointer);
		if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
			mBoundAreas.remove(pointer);
		}
		if (bound != null && touchArea(bound, pTouchEvent)) {
			return true;
		}
		final ArrayList<RectangularShape> areas = new ArrayList<RectangularShape>(mTouchAreas);
		for (int i = 0; i < areas.size(); i++) {
			final RectangularShape area = areas.get(mFrontToBack ? areas.size() - 1 - i : i);
			if (area.contains(pTouchEvent.getX(), pTouchEvent.getY()) && touchArea(area, pTouchEvent)) {
				if (mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
					mBoundAreas.put(pointer, area);
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pTouchEvent);
	}

	private static boolean touchArea(final RectangularShape pArea, final TouchEvent pTouchEvent) {
		final float[] local = pArea.convertToLocalCoordinates(pTouchEvent.getX(), pTouchEvent.getY());
		return pArea.onAreaTouched(pTouchEvent, local[0], local[1]);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
