// Stand-in for AndEngine GLES1's Entity: position, colour, alpha, scale, rotation, visibility and
// children. Nothing is drawn.
package org.anddev.andengine.entity;

import java.util.ArrayList;

public class Entity implements IEntity {
	protected float mX, mY;
	protected float mScaleX = 1, mScaleY = 1, mRotation;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected boolean mVisible = true;
	protected IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public float getRed() { return mRed; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleX(final float pScaleX) { mScaleX = pScaleX; }
	public void setScaleY(final float pScaleY) { mScaleY = pScaleY; }
	public void setRotation(final float pRotation) { mRotation = pRotation; }

	public void attachChild(final IEntity pEntity) {
		attachChild(pEntity, mChildren.size());
	}

	/**
	 * Only a stub Entity child gets its parent set here, and no child gets an attach callback,
	 * while AndEngine sets the parent of any IEntity and calls its onAttached.
	 */
	public void attachChild(final IEntity pEntity, final int pIndex) {
		mChildren.add(pIndex, pEntity);
		if (pEntity instanceof Entity) ((Entity) pEntity).mParent = this;
	}

	public boolean detachChild(final IEntity pEntity) {
		if (pEntity instanceof Entity && ((Entity) pEntity).mParent == this) ((Entity) pEntity).mParent = null;
		return mChildren.remove(pEntity);
	}

	public int getChildCount() { return mChildren.size(); }
	public IEntity getChild(final int pIndex) { return mChildren.get(pIndex); }
}
