/*
 * A metronome panel made of a base sprite with an on/off toggle pair and a settings button as
 * children. bIsOn holds the toggle state, and the on and off buttons swap visibility when pressed.
 * The settings button is drawn grey and ignores presses while the metronome is off, and
 * settingsClicked runs only while it is on. The constructor creates all three buttons before
 * scaling and positioning them, because both steps read their sprites.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.input.touch.TouchEvent;

public class MetronomeButtonGUI extends GUIElement {

	// ===========================================================
	// Fields
	// ===========================================================

	public boolean bIsOn = false;
	
	private GUIElement mOnButton;
	private GUIElement mOffButton;
	private GUIElement mSettingsButton;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public MetronomeButtonGUI(float posX, float posY, float scale) {
		super("menumetronome", ((TextureAsset)World.getInstance().mAssets.getAssetByName("menumetronomebase")), posX, posY);
		
		mSprite.setScale(scale);
		
		// Inside these handlers mSprite is the pressed button's own sprite. Sibling fields such as
		// mOffButton are read at click time, after the constructor has assigned them.
		mOnButton = new GUIElement("metronomeon", ((TextureAsset)World.getInstance().mAssets.getAssetByName("smallon")), 0.0f, 0.0f) {
			@Override
			public boolean clicked(TouchEvent pTouchEvent) {

				bIsOn = true;
				mSprite.setVisible(false);
				mOffButton.mSprite.setVisible(true);
				// White (1, 1, 1) marks settings as active; 0.8 grey marks it inactive.
				mSettingsButton.mSprite.setColor(1, 1, 1);
				return true;
			}
		};
		mOffButton = new GUIElement("metronomeoff", ((TextureAsset)World.getInstance().mAssets.getAssetByName("smalloff")), 0.0f, 0.0f) {
			@Override
			public boolean clicked(TouchEvent pTouchEvent) {

				bIsOn = false;
				mSprite.setVisible(false);
				mOnButton.mSprite.setVisible(true);
				mSettingsButton.mSprite.setColor(0.8f, 0.8f, 0.8f);
				return true;
			}
		};
		mOffButton.mSprite.setVisible(false);
		mSettingsButton = new GUIElement("metronomesettings", ((TextureAsset)World.getInstance().mAssets.getAssetByName("smallsettings")), 0.0f, 0.0f) {
			@Override
			public boolean clicked(TouchEvent pTouchEvent) {

				if(bIsOn)
					settingsClicked();
				return true;
			}
		};
		mSettingsButton.mSprite.setColor(0.8f, 0.8f, 0.8f);
		
		// Must run before the positions below are computed, since they use getWidthScaled.
		setScale(scale);
		
		// Example: a base 200 wide at scale 0.5 gives 200-100 = 100. A 40-wide toggle gives
		// (40-20)*2 = 40, so x = posX+60. Settings gives 100+posX-20+(40-20) = posX+100.
		mOnButton.mSprite.setPosition( (mSprite.getWidth()-mSprite.getWidthScaled()) + posX 
				- (mOnButton.mSprite.getWidth()-mOnButton.mSprite.getWidthScaled())*2, posY);
		mOffButton.mSprite.setPosition( (mSprite.getWidth()-mSprite.getWidthScaled()) + posX 
				- (mOffButton.mSprite.getWidth()-mOffButton.mSprite.getWidthScaled())*2, posY);
		mSettingsButton.mSprite.setPosition( mSprite.getWidthScaled() + posX - mSettingsButton.mSprite.getWidthScaled()
				+ (mSettingsButton.mSprite.getWidth()-mSettingsButton.mSprite.getWidthScaled()), posY);
		
		addChild(mOnButton);
		addChild(mOffButton);
		addChild(mSettingsButton);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void setVisible(boolean isVisible) {
		
		mSprite.setVisible(isVisible);
		mSettingsButton.mSprite.setVisible(isVisible);
		
		// Shows only the toggle that matches the state; while on, that is the off button.
		if(bIsOn)
			mOffButton.mSprite.setVisible(isVisible);
		else
			mOnButton.mSprite.setVisible(isVisible);
		
		// When hiding, both toggles are cleared whatever the state.
		if(!isVisible) {
			mOffButton.mSprite.setVisible(false);
			mOnButton.mSprite.setVisible(false);
		}
	}
	
	/**
	 * Empty by default; override it to act on settings presses.
	 */
	public void settingsClicked(){}
	
	public void setScale(float scaleFactor) {
		
		mOnButton.mSprite.setScale(scaleFactor);
		mOffButton.mSprite.setScale(scaleFactor);
		mSettingsButton.mSprite.setScale(scaleFactor);
	}
}
