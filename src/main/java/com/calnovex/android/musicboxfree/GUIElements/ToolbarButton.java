/*
 * Turns a named asset into a toolbar button that can either scroll the toolbar or be dragged up
 * out of it to place an object in the scene. On press it plays a note's sound, saves the sprite's
 * home position and sets both its own and the toolbar's dragging flags. Moves that stay low are
 * handed to the toolbar's scroll; otherwise the sprite follows the finger. On release above the
 * bottom 110-pixel band, the drop point becomes a ball, note block or neutral block via
 * ObjectManager, then the sprite returns home and both flags clear.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.calnovex.android.musicboxfree.Assets.Asset;
import com.calnovex.android.musicboxfree.Assets.NoteAsset;
import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.input.touch.TouchEvent;

public class ToolbarButton {

	public Toolbar mToolbar;
	public GUIElement mElement;
	public float mOffsetX;
	/**
	 * True only between a press on this button and its release, so stray up or move events are
	 * ignored.
	 */
	private boolean bDragging = false;
	/**
	 * Home position saved on press and restored on release.
	 */
	private float origX, origY;
	private Asset origAsset;
	
	/**
	 * The name must resolve to an asset; a note asset shows its block texture, any other type is
	 * cast to TextureAsset.
	 */
	public ToolbarButton(final String name, final Toolbar theToolbar) {
		mToolbar = theToolbar;
		origAsset = World.getInstance().mAssets.getAssetByName(name);
		TextureAsset buttonTex;
		
		// Cast the right type of asset.
		if (origAsset.mType.equals("note"))	buttonTex = ((NoteAsset) origAsset).mBlockTexture;
		else buttonTex = ((TextureAsset) origAsset);
		
		mElement = new GUIElement ("button" + origAsset.mName, buttonTex, 0,0) {
			public boolean areaTouched(TouchEvent pTouchEvent) {
				if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {					
					if (origAsset.mType.equals("note")) ((NoteAsset) origAsset).mSound.play();

					// Start drag
					origX = mSprite.getX();
					origY = mSprite.getY();
					
					mToolbar.startDragPosX = pTouchEvent.getX();
					mToolbar.flickStart = pTouchEvent.getX();
					// Holds the toolbar's flick update, which would put a lifted button back in the strip.
					mToolbar.bDragging = true;
					
					bDragging = true;
				}
				
				if (pTouchEvent.getAction() == TouchEvent.ACTION_UP && bDragging) {
					// If it falls inside of the scene
					if (mSprite.getY() < World.getInstance().mScreenDimensions.y - 110) {
						
						// The ball is matched by name, notes and neutral blocks by type, and each
						// check runs independently.
						if (origAsset.mName.equals("ball")) {
							Vector2 pos = World.getInstance().convertToScene(new Vector2(mSprite.getX() + mSprite.getWidth() / 2, 
									mSprite.getY() + mSprite.getHeight() / 2));
							Log.v("Test", "Pos Found.");
							// The scene position is scaled by 32 before the object is created.
							ObjectManager.getInstance().addBall(pos.x * 32, pos.y * 32);
						}
						if (origAsset.mType.equals("note")) {
							Vector2 pos = World.getInstance().convertToScene(new Vector2(mSprite.getX() + mSprite.getWidth() / 2, 
									mSprite.getY() + mSprite.getHeight() / 2));
							ObjectManager.getInstance().addBlock(origAsset.mName, pos.x * 32, pos.y * 32);
						}
						if (origAsset.mType.equals("neutralblock")) {
							Vector2 pos = World.getInstance().convertToScene(new Vector2(mSprite.getX() + mSprite.getWidth() / 2, 
									mSprite.getY() + mSprite.getHeight() / 2));
							ObjectManager.getInstance().addNeutralBlock(pos.x * 32, pos.y * 32);
						}
					}
					
					// Reposition in the toolbar
					mSprite.setPosition(origX, origY);
					mToolbar.positionButtons();
					
					bDragging = false;
					mToolbar.bDragging = false;
				}
				
				if (pTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (bDragging) {
						// With origY 600, a touch at y 598 gives 2, which is less than 5, so the
						// toolbar scrolls; a touch at y 590 gives 10 and the button is dragged.
						if (origY - pTouchEvent.getY() < 5) {
							mSprite.setPosition(mSprite.getX(), origY);
							mToolbar.bDragging = true;
							mToolbar.setScrollOnMove(pTouchEvent);
							return true;
						}
						
						// Centres the sprite on the finger.
						mSprite.setPosition(pTouchEvent.getX() - mSprite.getWidth() / 2, pTouchEvent.getY() - mSprite.getHeight() / 2);
					}
					else return false;
				}
				
				// Press, release and handled moves report the event as consumed.
				return true;
			}
		};
	}
}
