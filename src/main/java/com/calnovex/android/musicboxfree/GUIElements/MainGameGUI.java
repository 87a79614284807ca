/*
 * Builds the in-game control layer. A play button is the root, and every other control is added to
 * it as a child in the constructor. Play, pause and stop swap visibility to reflect World's
 * transport state. The two flag-removal buttons swap with each other while writing
 * GUIManager.bSubFlagSelected. Add-flag, undo, redo and menu hand their action to ObjectManager or
 * GUIManager. Handlers read sibling fields only when touched, so an initializer may refer to a
 * button declared after it.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.GUIManager;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.input.touch.TouchEvent;

public class MainGameGUI {

	// ===========================================================
	// Fields
	// ===========================================================

	public GUIElement mMainGUI = new GUIElement("playbutton",  ((TextureAsset)World.getInstance().mAssets.getAssetByName("playbutton")), 10.0f, 60.0f) {
		// Starting playback hides play and shows pause, which sits at the same (10, 60) spot, plus
		// stop at (10, 120).
		@Override
		public boolean clicked(TouchEvent pTouchEvent) {
			World.getInstance().Play();
			mSprite.setVisible(false);
			mPauseButton.mSprite.setVisible(true);
			mStopButton.mSprite.setVisible(true);
			return true;
		};
	};
	/**
	 * Pause shares play's position and stays hidden until play is pressed. Pressing it brings play
	 * back but leaves stop visible, so a paused session can still be stopped.
	 */
	private GUIElement mPauseButton = new GUIElement("pausebutton",  ((TextureAsset)World.getInstance().mAssets.getAssetByName("pausebutton")), 10.0f, 60.0f) {
		@Override
		public boolean areaTouched(TouchEvent pTouchEvent) {
			
			// Only a visible button claims the touch. Hidden, it returns false. Visible, it
			// returns true for every action but acts only on ACTION_DOWN, so one press triggers
			// once.
			if(mSprite.isVisible()) {
                if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    World.getInstance().Pause();
                    mSprite.setVisible(false);
                    mMainGUI.mSprite.setVisible(true);
                }
                return true;
			}
			return false;
		};
	};
	private GUIElement mStopButton = new GUIElement("stopbutton",  ((TextureAsset)World.getInstance().mAssets.getAssetByName("stopbutton")), 10.0f, 120.0f) {
		@Override
		public boolean clicked(TouchEvent pTouchEvent) {
			
			// Returns the transport buttons to the idle layout, with only play visible.
			World.getInstance().Stop();
			mSprite.setVisible(false);
			mPauseButton.mSprite.setVisible(false);
			mMainGUI.mSprite.setVisible(true);
			
			return true;
		};
	};
	/**
	 * x is screen width minus 60, which keeps the flag buttons against the right edge.
	 */
	private GUIElement mAddFlagButton = new GUIElement("addflagbutton",  ((TextureAsset)World.getInstance().mAssets.getAssetByName("addflag")), World.getInstance().mScreenDimensions.x-60, 60.0f) {
		@Override
		public boolean areaTouched(TouchEvent pTouchEvent) {
			
			if(mSprite.isVisible()) {
				if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					ObjectManager.getInstance().addFlags();
				}
				return true;
			}
			return false;
		};
	};
	/**
	 * This button and mSubFlagSelected share one spot and form a toggle. Exactly one of them is
	 * visible, and which one matches the value this pair last wrote to bSubFlagSelected.
	 */
	private GUIElement mSubFlagButton = new GUIElement("subflagbutton",  ((TextureAsset)World.getInstance().mAssets.getAssetByName("subflag")), World.getInstance().mScreenDimensions.x-60, 120.0f) {
		@Override
		public boolean areaTouched(TouchEvent pTouchEvent) {
			
			if(mSprite.isVisible()) {
				if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GUIManager.getInstance().bSubFlagSelected = true;
					mSprite.setVisible(false);
					mSubFlagSelected.mSprite.setVisible(true);
				}
				return true;
			}
			return false;
		};
	};
	private GUIElement mSubFlagSelected = new GUIElement("subflagselectedbutton",  ((TextureAsset)World.getInstance().mAssets.getAssetByName("subflagselected")), World.getInstance().mScreenDimensions.x-60, 120.0f) {
		@Override
		public boolean areaTouched(TouchEvent pTouchEvent) {
			
			if(mSprite.isVisible()) {
				if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GUIManager.getInstance().bSubFlagSelected = false;
					mSprite.setVisible(false);
					mSubFlagButton.mSprite.setVisible(true);
				}
				return true;
			}
			return false;
		};
	};
	/**
	 * Undo and redo sit 120 units above the bottom edge, at the left and right sides.
	 */
	private GUIElement mUndoButton = new GUIElement("undobutton",  ((TextureAsset)World.getInstance().mAssets.getAssetByName("undo")), 10.0f, World.getInstance().mScreenDimensions.y-120) {
		@Override
		public boolean areaTouched(TouchEvent pTouchEvent) {
			
			if(mSprite.isVisible()) {
				if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					ObjectManager.getInstance().Undo();
				}
				return true;
			}
			return false;
		};
	};
	private GUIElement mRedoButton = new GUIElement("redobutton",  ((TextureAsset)World.getInstance().mAssets.getAssetByName("redo")), 
				World.getInstance().mScreenDimensions.x-60, World.getInstance().mScreenDimensions.y-120) {
		@Override
		public boolean areaTouched(TouchEvent pTouchEvent) {
			
			if(mSprite.isVisible()) {
				if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					ObjectManager.getInstance().Redo();
				}
				return true;
			}
			return false;
		};
	};
	/**
	 * x is half the screen width minus 50.
	 */
	private GUIElement mMenuButton = new GUIElement("menubutton",  ((TextureAsset)World.getInstance().mAssets.getAssetByName("menubutton")), 
			World.getInstance().mScreenDimensions.x/2 - 50, 50) {
		@Override
		public boolean clicked(TouchEvent pTouchEvent) {
			
			GUIManager.getInstance().showOverlayMenu();
			return true;
		};
	};
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public MainGameGUI() {

		// Sets the initial state: transport idle with only play showing, and flag removal
		// unselected. These three start hidden so they don't overlap the buttons that share their
		// spots.
		mPauseButton.mSprite.setVisible(false);
		mStopButton.mSprite.setVisible(false);
		mSubFlagSelected.mSprite.setVisible(false);
		
		// Attaching every control to the play button makes mMainGUI the single root of the whole
		// layout.
		mMainGUI.addChild(mPauseButton);
		mMainGUI.addChild(mStopButton);
		mMainGUI.addChild(mAddFlagButton);
		mMainGUI.addChild(mSubFlagButton);
		mMainGUI.addChild(mSubFlagSelected);
		mMainGUI.addChild(mUndoButton);
		mMainGUI.addChild(mRedoButton);
		mMainGUI.addChild(mMenuButton);
	}
}
