package com.calnovex.android.musicboxfree.Levels;

import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.GUIElements.GUIElement;
import com.calnovex.android.musicboxfree.Managers.GUIManager;
import com.calnovex.android.musicboxfree.Managers.World;

import java.util.Calendar;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Intro screen. The icon fades in, then the title, then the play button, each stage started by a
 * flag the previous stage sets.
 */
public class MainMenu extends BaseLevel {
		
	private GUIElement mIcon, mTitle, mTitlePlay;
	
	// Multiple Update loops, so these need to checked in advanced before their timers are fired.
	private boolean beginShowTitle = false, beginShowButtons = false;
	
	public void Load(){
		// Set the background color.
		World.getInstance().setBackground(0, 0, 0);
			
		// Disable user control of the camera.
		World.getInstance().bCameraUserControl = false;
		
		// Scale factor.
		float scaleFactor = World.getInstance().mScreenDimensions.x / 1280;
		
		// Create the icon.
		mIcon = new GUIElement("icon", (TextureAsset) World.getInstance().mAssets.getAssetByName("icon"), 0, 0) {
			long timestamp = Calendar.getInstance().getTimeInMillis();
			float color = 0;
			// Raises brightness by 0.01 at most once per 10 ms, so a full fade takes at least 100
			// steps, about one second. Full brightness starts the title fade.
			public void Update() {
				// Check for the color first. If returns true to the timestamp, fade in.
				if (color < 1) {
					if (Calendar.getInstance().getTimeInMillis() - timestamp > 10) {
						color += 0.01f;
						mSprite.setColor(color, color, color);
						timestamp = Calendar.getInstance().getTimeInMillis();
					}
				}
				else beginShowTitle = true;
			}
		};
		// Start black so the fade runs from black to full colour.
		mIcon.mSprite.setColor(0, 0, 0);
		// Scale is screen width divided by 1280, so a 640 px wide screen gives 0.5.
		mIcon.mSprite.setScale(scaleFactor);
				
		// Add the icon to the manager
		GUIManager.getInstance().addElement(mIcon);
		GUIManager.getInstance().registerUpdateElement(mIcon);
		
		// Create the title text.
		mTitle = new GUIElement("title", (TextureAsset) World.getInstance().mAssets.getAssetByName("title"), 0, 0) {
			long timestamp = Calendar.getInstance().getTimeInMillis();
			float color = 0;
			public void Update() {
				if (color < 1 && beginShowTitle) {
					if (Calendar.getInstance().getTimeInMillis() - timestamp > 10) {
						color += 0.01f;
						mSprite.setColor(color, color, color);
						timestamp = Calendar.getInstance().getTimeInMillis();
					}
				}
				else if (beginShowTitle) {
					// After the title is fully shown, waits more than 2.5 s from its last fade
					// step before showing the play button.
					if (Calendar.getInstance().getTimeInMillis() - timestamp > 2500) {
						// Begin the play button.
						beginShowButtons = true;
					}
				}
			}
		};
		mTitle.mSprite.setColor(0, 0, 0);
		mTitle.mSprite.setScale(scaleFactor);	
		
		// Position the title so that everything looks good with it and the icon attached.
		mTitle.mSprite.setPosition(World.getInstance().mScreenDimensions.x / 2 - mTitle.mSprite.getWidth() / 2 + mIcon.mSprite.getWidthScaled() / 3, 
				World.getInstance().mScreenDimensions.y / 2 - mTitle.mSprite.getHeight());
		
		// The subtraction terms account for the unscaled-minus-scaled widths, placing the icon
		// just left of the title's visible edge. The icon is vertically centred on the title.
		mIcon.mSprite.setPosition(mTitle.mSprite.getX() + (mTitle.mSprite.getWidth() - mTitle.mSprite.getWidthScaled()) / 2 - mIcon.mSprite.getWidthScaled() - (mIcon.mSprite.getWidth() - mIcon.mSprite.getWidthScaled()) / 2,
				mTitle.mSprite.getY() - mIcon.mSprite.getHeight() / 2 + mTitle.mSprite.getHeight() / 2);
        
		// Add the title to the manager
		GUIManager.getInstance().addElement(mTitle);
		GUIManager.getInstance().registerUpdateElement(mTitle);
		
		World.getInstance().Log(String.valueOf(mTitle.mSprite.getWidth()), this);
		World.getInstance().Log(String.valueOf(mTitle.mSprite.getWidthScaled()), this);
		
		// Create the play button.
		mTitlePlay = new GUIElement("titleplaybutton",  (TextureAsset) World.getInstance().mAssets.getAssetByName("titleplay"), 0, 0) {
			long timestamp = Calendar.getInstance().getTimeInMillis();
			float color = 0;
			public void Update() {
				if (color < 1 && beginShowButtons) {
					// Hidden until the title sequence finishes.
					mSprite.setVisible(true);
					if (Calendar.getInstance().getTimeInMillis() - timestamp > 10) {
						color += 0.01f;
						mSprite.setColor(color, color, color);
						timestamp = Calendar.getInstance().getTimeInMillis();
					}
				}
			}
			
			// Pressing play unloads the menu, which clears the GUI and switches to the sandbox.
			public boolean clicked(TouchEvent pTouchEvent) {
				MainMenu.this.Unload();
				return true;
			}
		};
		
		mTitlePlay.mSprite.setScale(scaleFactor);
		mTitlePlay.mSprite.setPosition(World.getInstance().mScreenDimensions.x / 2 - mTitlePlay.mSprite.getWidth() / 2, 
				mTitle.mSprite.getY() + ((mTitle.mSprite.getHeightScaled())) + (World.getInstance().mScreenDimensions.y / 4));
		mTitlePlay.mSprite.setColor(0, 0, 0);
		mTitlePlay.mSprite.setVisible(false);
		
		// Add the title button to the manager
		GUIManager.getInstance().addElement(mTitlePlay);
		GUIManager.getInstance().registerUpdateElement(mTitlePlay);
	}
	
	/**
	 * Every GUI element is removed before the sandbox loads its own.
	 */
	public void Unload() {
		GUIManager.getInstance().clearManager();
		World.getInstance().LoadLevel(Levels.getInstance().sandbox);
	}
}
