// Stand-in for AndEngine GLES1's RectangularShape: a sized entity, scaled and rotated about its
// centre, that can be hit by a touch.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class RectangularShape extends Entity {
	protected float mWidth, mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getWidthScaled() { return mWidth * mScaleX; }
	public float getHeightScaled() { return mHeight * mScaleY; }
	public void setWidth(final float pWidth) { mWidth = pWidth; }
	public void setHeight(final float pHeight) { mHeight = pHeight; }

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** Turns a point into this shape's unscaled, unrotated local coordinates. */
	public float[] convertToLocalCoordinates(final float pX, final float pY) {
		// Only this shape's own position, scale and rotation count; the parents' are ignored,
		// unlike AndEngine, which maps the point through the whole parent chain.
		final double angle = Math.toRadians(-mRotation);
		final float dx = pX - (mX + mWidth / 2), dy = pY - (mY + mHeight / 2);
		final float rx = (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
		final float ry = (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
		return new float[] { rx / mScaleX + mWidth / 2, ry / mScaleY + mHeight / 2 };
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = convertToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
