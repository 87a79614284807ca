/*
 * Builds and runs the in-game overlay menu: a half-transparent full-screen backdrop with a column
 * of buttons, a metronome settings page and a level-loading page. The constructor lays out every
 * control at the same x, with rows spaced by a height-based scale factor, then adds all of them as
 * children and starts hidden. The load list and the metronome settings page reuse the main page's
 * rows by hiding and showing child sets through setLevelLoader and setMetronomeSettings. bLightsOn
 * is the shared state that picks which of the two overlapping light buttons appears whenever the
 * main page comes back.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.FileManager;
import com.calnovex.android.musicboxfree.Managers.GUIManager;
import com.calnovex.android.musicboxfree.Managers.Metronome;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.input.touch.TouchEvent;

public class OverlayMenu extends GUIElement {
	/**
	 * Mirrors the last value passed to setVisible; areaTouched returns it so the overlay swallows
	 * touches only while shown.
	 */
	public boolean bIsVisible = false;
	/**
	 * Starts true; only the lights-on click sets it here, and the main page shows mLightsOff when
	 * it is true and mLightsOn when it is false.
	 */
	private boolean bLightsOn = true;
	private float scaleFactor;
	
	private GUIElement mBackButton;
	private GUIElement mLoadButton;
	private GUIElement mSaveButton;
	private GUIElement mNewButton;
	private GUIElement mLightsOn;
	private GUIElement mLightsOff;
	private MetronomeButtonGUI mMetronomeButton;
	private Slider mTempoSlider;
	private Slider mBPMSlider;
	private Slider mPickupSlider;
	
	private LevelPicker mLevelPicker;
	
	/**
	 * Gives callers the metronome button instance built in the constructor.
	 */
	public MetronomeButtonGUI getMetronomeData() {
		return mMetronomeButton;
	}
	public OverlayMenu() { 
		super("menuoverlay", 
				(TextureAsset)(World.getInstance().mAssets.getAssetByName("menuoverlay")),
				0,0);
		
		// Background menu
		mSprite.setScaleX(World.getInstance().mScreenDimensions.x/8);
		mSprite.setScaleY(World.getInstance().mScreenDimensions.y/8);
		// Offsets the backdrop by half its scaled size less 20 so it covers the screen from
		// slightly off the top-left edge.
		mSprite.setPosition(mSprite.getWidthScaled()/2 - 20, mSprite.getHeightScaled()/2 - 20);
		mSprite.setAlpha(0.5f);
		
		// Row spacing follows screen height against 700, with a floor: a height of 1050 gives 1.5,
		// while 480 gives about 0.69 and is raised to 0.7.
		scaleFactor = World.getInstance().mScreenDimensions.y / 700;
		if (scaleFactor < 0.7f) scaleFactor = 0.7f;

		// Back button
		TextureAsset backAsset = ((TextureAsset)(World.getInstance().mAssets.getAssetByName("menuback")));
		// Every control shares this x, 250 left of centre; only the y offsets (-200, -140, -80,
		// -20, +40, +100 times scaleFactor) differ.
		float posX = World.getInstance().mScreenDimensions.x/2 - 250;
		float posY = World.getInstance().mScreenDimensions.y/2 - 200 * scaleFactor;
		// Closing goes through GUIManager instead of calling setVisible here, so the manager's own
		// state stays in step.
		mBackButton = new GUIElement("menuback", backAsset, posX, posY) {
			@Override
			public boolean clicked(TouchEvent pTouchEvent) {
				GUIManager.getInstance().hideOverlayMenu();
				return true;
			}
		};
		mBackButton.mSprite.setScale(scaleFactor);
		
		// Load button
		TextureAsset loadAsset = ((TextureAsset)(World.getInstance().mAssets.getAssetByName("menuload")));
		posX = World.getInstance().mScreenDimensions.x/2 - 250;
		posY = World.getInstance().mScreenDimensions.y/2 - 140 * scaleFactor;
		mLoadButton = new GUIElement("menuload", loadAsset, posX, posY) {
			@Override
			public boolean clicked(TouchEvent pTouchEvent) {
				// open selection menu, put scroll wheel with levels
				setLevelLoader(true);
				
				return true;
			}
		};
		mLoadButton.mSprite.setScale(scaleFactor);
		
		// Tempo slider
		TextureAsset tempoAsset = ((TextureAsset)(World.getInstance().mAssets.getAssetByName("menutemposlider")));
		posX = World.getInstance().mScreenDimensions.x/2 - 250;
		// Same row as the load button; the two are never shown together because
		// setMetronomeSettings swaps them.
		posY = World.getInstance().mScreenDimensions.y/2 - 140 * scaleFactor;
		mTempoSlider = new Slider("temposlider", tempoAsset, posX, posY, scaleFactor) {
			@Override
			public void onDown() {
				// Starting on press and stopping on release lets the user hear the tempo while
				// dragging; Slider only fires onDown when the press lands in its lower half.
				Metronome.getInstance().start();
			}
			
			@Override
			public void onUp() {
				Metronome.getInstance().stop();
			}
			
			@Override
			public void onRefresh(int newData) {
				// The slider shows tenths of the tempo, so a value of 12 sets a tempo of 120 and
				// the 10 to 200 range covers 100 to 2000.
				Metronome.getInstance().tempo = newData * 10;
			}
		};
		mTempoSlider.setVisible(false);
		mTempoSlider.dataLimitMin = 10;
		mTempoSlider.dataLimitMax = 200;
		// setSliderValue places the bar without firing onRefresh, so the metronome is not touched
		// during construction.
		mTempoSlider.setSliderValue(Metronome.getInstance().tempo/10);
		
		// Save button
		TextureAsset saveAsset = ((TextureAsset)(World.getInstance().mAssets.getAssetByName("menusave")));
		posX = World.getInstance().mScreenDimensions.x/2 - 250;
		posY = World.getInstance().mScreenDimensions.y/2 - 80 * scaleFactor;
		// Save is started first and the overlay is then hidden in the same click.
		mSaveButton = new GUIElement("menusave", saveAsset, posX, posY) {
			@Override
			public boolean clicked(TouchEvent pTouchEvent) {
				// save file
				FileManager.getInstance().startSaveLevel();
				
				// Close overlay
				GUIManager.getInstance().hideOverlayMenu();
				return true;
			}
		};
		mSaveButton.mSprite.setScale(scaleFactor);
		
		// New button
		TextureAsset newAsset = ((TextureAsset)(World.getInstance().mAssets.getAssetByName("menunew")));
		posX = World.getInstance().mScreenDimensions.x/2 - 250;
		posY = (World.getInstance().mScreenDimensions.y/2) - 20 * scaleFactor;
		mNewButton = new GUIElement("menunew", newAsset, posX, posY) {
			@Override
			public boolean clicked(TouchEvent pTouchEvent) {
				// Unlike save, this leaves the overlay open.
				ObjectManager.getInstance().newLevel();
				return true;
			}
		};
				
		// BPM slider
		TextureAsset bpmAsset = ((TextureAsset)(World.getInstance().mAssets.getAssetByName("menubpmslider")));
		posX = World.getInstance().mScreenDimensions.x/2 - 250;
		posY = World.getInstance().mScreenDimensions.y/2 - 20 * scaleFactor;
		mBPMSlider = new Slider("bpmslider", bpmAsset, posX, posY, scaleFactor) {			
			@Override
			public void onDown() {
				Metronome.getInstance().start();
			}
			
			@Override
			public void onUp() {
				Metronome.getInstance().stop();
			}
			
			@Override
			public void onRefresh(int newData) {
				// A new beats-per-measure value also shrinks the pickup range, because a pickup
				// must be shorter than one measure.
				Metronome.getInstance().bpmeasure = newData;
				mPickupSlider.dataLimitMax = newData - 1;
				int pickupData = mPickupSlider.mData;
				// Example: pickup at 5 and the measure dragged down to 4 gives a maximum of 3, so
				// the pickup is clamped to 3.
				if (pickupData > newData - 1)
					pickupData = newData - 1;
				mPickupSlider.setSliderValue(pickupData);
				// setSliderValue doesn't call onRefresh, so the clamped pickup is handed on here.
				Metronome.getInstance().pickupBeats = pickupData;
				
				// Restarted so the new measure is heard at once, even while the finger is still
				// down.
				Metronome.getInstance().start();
			}
		};
		mBPMSlider.setVisible(false);
		mBPMSlider.dataLimitMin = 2;
		mBPMSlider.dataLimitMax = 8;
		// This runs before mPickupSlider exists; it is only safe because setSliderValue does not
		// call the onRefresh above, which reads mPickupSlider.
		mBPMSlider.setSliderValue(Metronome.getInstance().bpmeasure);
		
	    mNewButton.mSprite.setScale(scaleFactor);
	    
	    // Lights On button
	    TextureAsset lightsOnAsset = ((TextureAsset)(World.getInstance().mAssets.getAssetByName("menulightson")));
	    posX = World.getInstance().mScreenDimensions.x/2 - 250;
	    posY = 40 * scaleFactor + World.getInstance().mScreenDimensions.y/2;
	    // Both light buttons sit at the same spot; this one is the one shown while the lights are
	    // off, and tapping it turns them on and swaps in mLightsOff.
	    mLightsOn = new GUIElement("menulightson", lightsOnAsset, posX, posY) {
	    	@Override
	    	public boolean clicked(TouchEvent pTouchEvent) {
	    		mSprite.setVisible(false);
	    		mLightsOff.mSprite.setVisible(true);
	    		bLightsOn = true;
	    		ObjectManager.getInstance().turnLightsOn();
	    		return true;
	    	}
	    };
	    mLightsOn.mSprite.setScale(scaleFactor);

	    // Lights Off button
	    TextureAsset lightsOffAsset = ((TextureAsset)(World.getInstance().mAssets.getAssetByName("menulightsoff")));
	    posX = World.getInstance().mScreenDimensions.x/2 - 250;
	    posY = 40 * scaleFactor + World.getInstance().mScreenDimensions.y/2;
	    mLightsOff = new GUIElement("menulightsoff", lightsOffAsset, posX, posY) {
	    	@Override
	    	public boolean clicked(TouchEvent pTouchEvent) {
	    		// Only opens the activity's dialog 7; this handler changes neither bLightsOn nor
	    		// which button is visible.
	    		World.getInstance().rMainActivity.showDialog(7);
	    		return true;
	    	}
	    };

	    mLightsOff.mSprite.setScale(scaleFactor);
	    
	    // Metronome Button
	    posX = World.getInstance().mScreenDimensions.x/2 - 250;
	    posY = World.getInstance().mScreenDimensions.y/2 + 100 * scaleFactor;
	    // Its settings callback switches the overlay to the slider page.
	    mMetronomeButton = new MetronomeButtonGUI(posX, posY, scaleFactor) {
	    	@Override
	    	public void settingsClicked() {
	    		setMetronomeSettings(true);
	    	}
	    };
	    
	    // Pickup slider
	    TextureAsset pickupAsset = ((TextureAsset)(World.getInstance().mAssets.getAssetByName("menupickupslider")));
		posX = World.getInstance().mScreenDimensions.x/2 - 250;
		posY = 100 * scaleFactor + World.getInstance().mScreenDimensions.y/2;
		mPickupSlider = new Slider("pickupslider", pickupAsset, posX, posY, scaleFactor) {			
			@Override
			public void onDown() {
				Metronome.getInstance().start();
			}
			
			@Override
			public void onUp() {
				Metronome.getInstance().stop();
			}
			
			@Override
			public void onRefresh(int newData) {
				Metronome.getInstance().pickupBeats = newData;
				Metronome.getInstance().start();
			}
		};
		mPickupSlider.setVisible(false);
		mPickupSlider.dataLimitMin = 0;
		// A pickup may run from no beats up to one less than the current measure length.
		mPickupSlider.dataLimitMax = Metronome.getInstance().bpmeasure - 1;
		mPickupSlider.setSliderValue(Metronome.getInstance().pickupBeats);
	    
		
		// Level Picker
		mLevelPicker = new LevelPicker();
		// The picker fills itself only when setLevelLoader(true) or reloadLevels loads the list.
		mLevelPicker.setVisible(false);
				
		// Add children
		addChild(mBackButton);
		
		addChild(mLoadButton);
		addChild(mSaveButton);
		addChild(mNewButton);
		addChild(mLightsOff);
		addChild(mLightsOn);
		addChild(mMetronomeButton);
		addChild(mLevelPicker);
		addChild(mTempoSlider);
		addChild(mBPMSlider);
		addChild(mPickupSlider);

		// Goes through the override below, so bIsVisible starts false as well.
		setVisible(false);
	}
	
	public void removeLevelGUIS() {
		mLevelPicker.removeLevelGUIS();
	}
	
	/**
	 * Old entries are dropped at once, while the new list is loaded on the engine's update thread
	 * through runOnUpdateThread instead of the caller's thread.
	 */
	public void reloadLevels() {
		mLevelPicker.removeLevelGUIS();
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {  
				mLevelPicker.loadLevelList();
			}
		});
	}

	/**
	 * The sliders take over the rows of the load, new and metronome buttons; the back button stays
	 * visible on both pages.
	 */
	public void setMetronomeSettings(boolean settings) {
		if (settings) {
			mLoadButton.setVisible(false);
			mSaveButton.setVisible(false);
			mNewButton.setVisible(false);
			mLightsOn.setVisible(false);
			mLightsOff.setVisible(false);
			mMetronomeButton.setVisible(false);
			mTempoSlider.setVisible(true);
			mBPMSlider.setVisible(true);
			mPickupSlider.setVisible(true);
		} else {
			mLoadButton.setVisible(true);
			mSaveButton.setVisible(true);
			mNewButton.setVisible(true);
			// Shows only the light button that matches the current state: the turn-on button when
			// lights are off.
			if (!bLightsOn) {
				mLightsOn.setVisible(true);
			} else {
				mLightsOff.setVisible(true);
			}
			mMetronomeButton.setVisible(true);
			mTempoSlider.setVisible(false);
			mBPMSlider.setVisible(false);
			mPickupSlider.setVisible(false);
		}
	}
	
	/**
	 * Opening the loader moves the back button to y = 50 at the top and hides it until the list
	 * has loaded.
	 */
	public void setLevelLoader(boolean loader) {
		if (loader) {
			mBackButton.mSprite.setPosition(World.getInstance().mScreenDimensions.x/2 - 250, 50);
			mBackButton.mSprite.setVisible(false);
			mLoadButton.setVisible(false);
			mSaveButton.setVisible(false);
			mNewButton.setVisible(false);
			mLightsOn.setVisible(false);
			mLightsOff.setVisible(false);
			mMetronomeButton.setVisible(false);
			// The list loading, showing the picker and showing the back button all run in one
			// update-thread task, so the back button reappears only after the list is built.
			World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {  
					mLevelPicker.loadLevelList();
					mLevelPicker.setVisible(true);
					mBackButton.mSprite.setVisible(true);
				}
			});
		} else {
			// Restores the back button to its main-page spot, using the same formula as the
			// constructor.
			mBackButton.mSprite.setPosition(World.getInstance().mScreenDimensions.x/2 - 250, World.getInstance().mScreenDimensions.y/2 - 200 * scaleFactor);
			mLoadButton.setVisible(true);
			mSaveButton.setVisible(true);
			mNewButton.setVisible(true);
			mMetronomeButton.setVisible(true);
			if (!bLightsOn) {
				mLightsOn.setVisible(true);
			} else {
				mLightsOff.setVisible(true);
			}
			mLevelPicker.removeLevelGUIS();
			mLevelPicker.setVisible(false);
		}
	}
		
	@Override 
	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);
		
		if (isVisible) {
			mLevelPicker.setVisible(false);
			mTempoSlider.setVisible(false);
			mBPMSlider.setVisible(false);
			mPickupSlider.setVisible(false);
			if (bLightsOn) {
				mLightsOn.setVisible(false);
			} else {
				mLightsOff.setVisible(false);
			}
		}
		
		bIsVisible = isVisible;
	}
	@Override
	public boolean areaTouched(TouchEvent pTouchEvent) {
		// Overrides base class areaTouched method
		
		// Don't pass along event
		return bIsVisible;
	}
}
