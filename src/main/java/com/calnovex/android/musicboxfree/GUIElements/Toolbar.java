/*
 * Builds a 60-pixel strip across the bottom of the screen holding 38 buttons: the ball, the
 * neutral quarter and twelve notes in each of three octaves. Dragging on the strip scrolls the
 * buttons by the finger's movement. After release, the per-frame Update keeps them moving with a
 * decaying flick, and limitScrollPos keeps them inside a clamped range after every step.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import android.view.MotionEvent;

import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.GUIManager;
import com.calnovex.android.musicboxfree.Managers.World;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Toolbar {

	public GUIElement mGUIElement;
	public ArrayList<ToolbarButton> mButtons;
	
	public Toolbar() {
		// Toolbar BG
		mGUIElement = new GUIElement("toolbar", 
			((TextureAsset)(World.getInstance().mAssets.getAssetByName("toolbar"))),
			0,World.getInstance().mScreenDimensions.y - 60) {
			
			@Override
			public boolean areaTouched(TouchEvent pTouchEvent) {
				// A drag counts only if it starts with a press on the strip; moves without one are
				// left unclaimed.
				if (pTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					bDragging = true;
					startDragPosX = pTouchEvent.getX();
					flickStart = pTouchEvent.getX();
				}
				
				if (pTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					bDragging = false;		
				}
				
				if (pTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
					if (!bDragging) return false;	
					setScrollOnMove(pTouchEvent);
				}
				return true;
			}
			
			@Override 
			public void Update() {
				// Flick if not dragging
				if (!bDragging) {
					// Each frame without a drag, the flick shrinks by a factor of 1.05, for
					// example 20, then about 19.05, then about 18.14, so the glide slows to a
					// stop.
					flickAmount /= 1.05f;
					scrollPosX -= flickAmount;
					limitScrollPos();
					positionButtons();
				}
			}
		};
		mGUIElement.mSprite.setWidth(World.getInstance().mScreenDimensions.x);
		// Placed again at x 0 after the width is set to the screen width.
		mGUIElement.mSprite.setPosition(0,mGUIElement.mSprite.getY());
	    GUIManager.getInstance().registerUpdateElement(mGUIElement);
	    
		// Initialize buttons
		mButtons = new ArrayList<ToolbarButton>();
		
		// Add the button array.
		addButton("ball", 63);
		addButton("quarterneutral");

		// Add buttons, 3 octaves
		for (int octave = 1; octave <= 3; octave++) {
			addButton("a"+String.valueOf(octave));
			addButton("as"+String.valueOf(octave));
			addButton("b"+String.valueOf(octave));
			addButton("c"+String.valueOf(octave));
			addButton("cs"+String.valueOf(octave));
			addButton("d"+String.valueOf(octave));
			addButton("ds"+String.valueOf(octave));
			addButton("e"+String.valueOf(octave));
			addButton("f"+String.valueOf(octave));
			addButton("fs"+String.valueOf(octave));
			addButton("g"+String.valueOf(octave));
			addButton("gs"+String.valueOf(octave));
		}
		
		positionButtons();
	}
	
	public float scrollPosX;
	public float startDragPosX;
	public boolean bDragging = false;
	
 	public float flickAmount;
	public float flickStart;
	
	public void setScrollOnMove(TouchEvent pTouchEvent) {
		// Set flick for later release
		flickAmount = flickStart - pTouchEvent.getX();
		flickStart = pTouchEvent.getX();

		// scroll by the drag distance
		scrollPosX -= startDragPosX - pTouchEvent.getX();
				
		// limits
		limitScrollPos();
				
		// Move the buttons
		positionButtons();
				
		// Update param
		startDragPosX = pTouchEvent.getX();
	}
	
	private void limitScrollPos() {
		if (scrollPosX > 0) scrollPosX = 0;
		// The lower bound is the screen width minus 190 per button; with 38 buttons and a width of
		// 800 that is 800 - 7220 = -6420.
		if (scrollPosX < (mButtons.size() * 190) * -1  + (World.getInstance().mScreenDimensions.x))
			scrollPosX = (mButtons.size() * 190) * -1 + (World.getInstance().mScreenDimensions.x);
	}
	
	private void addButton(String name) {
		// Adds a button to the end of the button list
		mButtons.add(new ToolbarButton(name, this));
		
		// Attach to mGUIElement
		mGUIElement.addChild(mButtons.get(mButtons.size() - 1).mElement);
	}
	
	private void addButton(String name, float offsetX) {
		// Adds a button to the end of the button list
		mButtons.add(new ToolbarButton(name, this));
		
		// Attach to mGUIElement
		mGUIElement.addChild(mButtons.get(mButtons.size() - 1).mElement);
		
		// set the offsetX
		mButtons.get(mButtons.size() - 1).mOffsetX = offsetX;
	}
	
	/**
	 * Each button sits at scrollPosX + 10 + 190 times its index, plus its own offset, 55 above the
	 * bottom edge; index 2 at scroll -100 lands at x 290.
	 */
	public void positionButtons() {
		// move the buttons on screen (scrolling)
		for (int n = 0; n < mButtons.size(); n++) {
			Sprite sprite = mButtons.get(n).mElement.mSprite;
			// offset based on position in list
			float baseX = scrollPosX + 10;

			sprite.setPosition(
					baseX + (n * 190) + mButtons.get(n).mOffsetX,
					World.getInstance().mScreenDimensions.y - 55
					);
		}
	}
}
