// Stand-in for AndEngine GLES1's PhysicsConnector: puts its shape's centre on the body (32 pixels
// a metre) and turns the shape with it.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.RectangularShape;

public class PhysicsConnector {
	public static final float PIXEL_TO_METER_RATIO = 32;

	private final RectangularShape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition, mUpdateRotation;

	public PhysicsConnector(final RectangularShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	public void onUpdate() {
		if (mUpdatePosition) {
			mShape.setPosition(mBody.getPosition().x * PIXEL_TO_METER_RATIO - mShape.getWidth() / 2,
					mBody.getPosition().y * PIXEL_TO_METER_RATIO - mShape.getHeight() / 2);
		}
		if (mUpdateRotation) {
			mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
		}
	}
}
