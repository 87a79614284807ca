package com.calnovex.android.musicboxfree.GUIElements;

import android.view.MotionEvent;

import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A track with a draggable knob and a value label. The knob's centre between limitLeft and
 * limitRight maps linearly onto dataLimitMin..dataLimitMax. Hooks are empty for users to override.
 */
public class Slider extends GUIElement {
	// Slider object with
	// abstract overrides to use on something else
	
	public int mData;
	public int dataLimitMin = 1;
	public int dataLimitMax = 10;
	private GUIElement mSlider;
	private ChangeableText data;
	private float limitLeft, limitRight;
	private boolean bDragging = false;

	public Slider(String name, TextureAsset asset, float posX, float posY, float scaleFactor) {
		super(name, asset, posX, posY);
		mSprite.setScale(scaleFactor);
		
		mSlider = new GUIElement("sliderbar", 
				(TextureAsset)(World.getInstance().mAssets.getAssetByName("sliderbar")),
				posX + (mSprite.getWidth() / 2) - (mSprite.getWidthScaled() / 2), posY + (mSprite.getHeight() / 2)) {
			
			@Override
			public boolean areaTouched(TouchEvent pTouchEvent) {
				// passes through this event
				return false;
			}

		};
		mSlider.mSprite.setSize(15, mSprite.getHeightScaled() / 2);
		// Both limits sit one knob width (15) inside the visible track ends.
		limitLeft = posX + (mSprite.getWidth() / 2) - (mSprite.getWidthScaled() / 2) + mSlider.mSprite.getWidthScaled();
		limitRight = posX + (mSprite.getWidth() / 2) + (mSprite.getWidthScaled() / 2) - mSlider.mSprite.getWidthScaled();
		
		data = new ChangeableText(posX + (mSprite.getWidth() / 2), 
				posY - 5 + ((mSprite.getHeight() - mSprite.getHeightScaled()) / 3), 
				World.getInstance().mAssets.mFontBlack, "0", 4);
		// At scaleFactor 1 the label is drawn at 0.6.
		data.setScale(scaleFactor - 0.4f);
		
		addChild(mSlider);
		addChild(data);
	}
	
	public void refreshSliderValue() {
		// Calculate this refresh value
		float sliderSize = limitRight - limitLeft;
		// Example: with limits 100..300 and the knob centred at 200, perc is 0.5. On a 2..8 range
		// that gives round(3) + 2 = 5.
		float perc = (mSlider.mSprite.getX() - limitLeft + (mSlider.mSprite.getWidthScaled() / 2)) / sliderSize;
		int dataRange = dataLimitMax - dataLimitMin;
		int newData = Math.round(dataRange * perc) + dataLimitMin;
		// Now set data for the sprite
		data.setText(String.valueOf(newData));
		// If something has changed, then fire off the onRefresh method
		if (mData != newData) {
			// mData is set before onRefresh, so the callback already sees the new value there.
			mData = newData;
			onRefresh(newData);
		}
		mData = newData;
	}
	
	/**
	 * This is the inverse of refreshSliderValue and never calls onRefresh. It requires
	 * dataLimitMax > dataLimitMin. Values outside the range are not clamped and place the knob
	 * past the limits.
	 */
	public void setSliderValue(int value) {
		float sliderSize = limitRight - limitLeft;
		float dataRange = dataLimitMax - dataLimitMin;
		float perc = (value - dataLimitMin) / dataRange;
		float posX = (perc * sliderSize) + limitLeft - (mSlider.mSprite.getWidthScaled() / 2);
		mSlider.mSprite.setPosition(posX, mSlider.mSprite.getY());
		data.setText(String.valueOf(value));
		mData = value;
	}
	
	@Override
	public boolean areaTouched(final TouchEvent pTouchEvent) {
		// If this is not visible, don't take the event
		if (!mSprite.isVisible()) return false;
		
		// Was motion event triggered within the slider area (not slider bar)
		if (pTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			
			// A drag starts only when the press lands below mSprite.getY() plus half the scaled
			// height.
			if (pTouchEvent.getY() > mSprite.getY() + (mSprite.getHeightScaled() / 2)) {
				bDragging = true;
				onDown();
			}
		}
		
		if (pTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			// Every release ends the drag and calls onUp, even if no drag had started.
			bDragging = false;
			onUp();
		}
		
		if (pTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			
			if (bDragging) {
				// If dragging event is triggered, calculate the newX of slider based on input position
				// Should impose limits before recalculating value
				onMove();
				
				float pos = pTouchEvent.getX();
				// Decide left and right
				if (pos < limitLeft) pos = limitLeft;
				if (pos > limitRight) pos = limitRight;
				
				mSlider.mSprite.setPosition(pos - mSlider.mSprite.getWidthScaled() / 2, mSlider.mSprite.getY());
				
				refreshSliderValue();
			}
		}
		
		return true;
	}
	
	public void onDown() {
		// Abstract method
		// for overriding by class user
	}
	
	public void onUp() {
		// Abstract method
		// for overriding by class user
	}
	
	public void onRefresh(int newData) {
		// Abstract method
		// for overriding by class user
	}
	
	public void onMove() {
		// Abstract method
		// for overriding by class user
	}
}
