// Stand-in for AndEngine GLES1's ZoomCamera: centre, size and zoom factor, the HUD over it, and
// the mapping from screen to scene coordinates.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class ZoomCamera {
	private final float mWidth, mHeight;
	private float mCenterX, mCenterY;
	private float mZoomFactor = 1;
	private HUD mHUD;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getCenterX() { return mCenterX; }
	public float getCenterY() { return mCenterY; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public void offsetCenter(final float pX, final float pY) {
		setCenter(mCenterX + pX, mCenterY + pY);
	}

	public float getZoomFactor() { return mZoomFactor; }
	public void setZoomFactor(final float pZoomFactor) { mZoomFactor = pZoomFactor; }
	public HUD getHUD() { return mHUD; }
	public void setHUD(final HUD pHUD) { mHUD = pHUD; }

	public float[] convertScreenToSceneCoordinates(final float pX, final float pY) {
		// Screen points count one-to-one as camera units here, unlike AndEngine, which scales a
		// touch by the surface's size to the camera's.
		return new float[] { mCenterX + (pX - mWidth / 2) / mZoomFactor, mCenterY + (pY - mHeight / 2) / mZoomFactor };
	}
}
