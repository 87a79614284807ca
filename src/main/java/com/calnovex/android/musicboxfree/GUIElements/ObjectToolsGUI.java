/*
 * Tools shown for the selected object: a move tool as root, with trash, lock and rotate tools as
 * its children, all hidden on creation. Each tool acts on ObjectManager.mSelectedObject. Move,
 * rotate and trash record an ObjectMove of their kind through addMove when they act. Move and
 * rotate keep a drag flag per tool: ACTION_DOWN sets it, ACTION_UP clears it, and only ACTION_MOVE
 * events while it is set change the object.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import com.badlogic.gdx.math.Vector2;
import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.BaseObjects.ObjectMove;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.input.touch.TouchEvent;

public class ObjectToolsGUI {

	// ===========================================================
	// Fields
	// ===========================================================

	public GUIElement mMainGUI = new GUIElement("movetool", ((TextureAsset)World.getInstance().mAssets.getAssetByName("movetool")), 0, 0) {
		// Drag state belongs to this tool instance, so moves count only after a press on this
		// tool.
		boolean bDragging = false;
		@Override
		public boolean areaTouched(TouchEvent pTouchEvent) {
			
			if(mSprite.isVisible()) {
				if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					bDragging = true;
					// The move is recorded once, at press time, before the drag changes the
					// position.
					ObjectManager.getInstance().addMove(new ObjectMove("move", ObjectManager.getInstance().mSelectedObject));
				}
				if(pTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					bDragging = false;
				}
				if(pTouchEvent.getAction() == TouchEvent.ACTION_MOVE && bDragging) {
					// Each move event passes the raw touch point and this tool's sprite to
					// moveObject.
					ObjectManager.getInstance().moveObject(new Vector2(pTouchEvent.getX(), pTouchEvent.getY()), mSprite, ObjectManager.getInstance().mSelectedObject);
				}
				return true;
			}
			return false;
		}
	};
	public GUIElement mTrashGUI;
	public GUIElement mLockGUI;
	public GUIElement mRotateGUI;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public ObjectToolsGUI() {

		mMainGUI.mSprite.setVisible(false);
	
		// Create trash button
		mTrashGUI = new GUIElement("trashtool", ((TextureAsset)World.getInstance().mAssets.getAssetByName("trashtool")), 0, 0) {
			@Override
			public boolean areaTouched(TouchEvent pTouchEvent) {

				if(mSprite.isVisible()) {
					// Trash acts on release, not on press. removeObject runs first, and the pool
					// index it returns is stored in the recorded move.
					if(pTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						int poolIndex = ObjectManager.getInstance().removeObject(ObjectManager.getInstance().mSelectedObject);
						ObjectMove move = new ObjectMove("remove", ObjectManager.getInstance().mSelectedObject);
						move.poolIndex = poolIndex;
						ObjectManager.getInstance().addMove(move);
					}
					return true;
				}
				return false;
			}
		};
		mTrashGUI.mSprite.setVisible(false);
	
		// Create lock button
		mLockGUI = new GUIElement("locktool", ((TextureAsset)World.getInstance().mAssets.getAssetByName("locktool")), 0, 0) {
			@Override
			public boolean areaTouched(TouchEvent pTouchEvent) {

				if(mSprite.isVisible()) {
					if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						ObjectManager.getInstance().lockSelectedObject();
					}
					return true;
				}
				return false;
			}
		};
		mLockGUI.mSprite.setVisible(false);

		// Create rotate button
		mRotateGUI = new GUIElement("rotatetool", ((TextureAsset)World.getInstance().mAssets.getAssetByName("rotatetool")), 0, 0) {
			boolean bDragging = false;
			@Override
			public boolean areaTouched(TouchEvent pTouchEvent) {
				
				if(mSprite.isVisible()) {
					if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						bDragging = true;
						ObjectManager.getInstance().addMove(new ObjectMove("rotate", ObjectManager.getInstance().mSelectedObject));
					}
					if(pTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						bDragging = false;
					}
					if(pTouchEvent.getAction() == TouchEvent.ACTION_MOVE && bDragging) {
						// The body position is converted with convertToHUD so it can be compared
						// against the touch point.
						Vector2 objPosition = World.getInstance().convertToHUD(ObjectManager.getInstance().mSelectedObject.mMainBody.getPosition());
						float diffX = pTouchEvent.getX() - objPosition.x;
						float diffY = pTouchEvent.getY() - objPosition.y;
						float addAmount = 0;
						// atan alone covers only -π/2 to π/2. Adding π for touches left of the
						// object covers the full circle. Example: diff (-1, 1) gives atan(-1) =
						// -π/4, plus π = 3π/4, in radians. When diffX is 0, diffY/0 is infinite
						// and atan gives ±π/2.
						if(diffX < 0)
							addAmount = (float) Math.PI;
						float rotateDegree = addAmount + (float)Math.atan(diffY/diffX);
						ObjectManager.getInstance().rotateSelectedObject(rotateDegree);
					}
					return true;
				}
				return false;
			}
		};
		mRotateGUI.mSprite.setVisible(false);

		// Add buttons as children of the move tool
		mMainGUI.addChild(mTrashGUI);
		mMainGUI.addChild(mLockGUI);
		mMainGUI.addChild(mRotateGUI);
	}
}
