/*
 * Shows one saved level as a thumbnail in the level picker, with a name label above it and a
 * delete button below it, both added as children. The thumbnail is resized to fit the picker bar's
 * scaled height and keeps its aspect ratio. Tapping the thumbnail loads the level. Tapping delete
 * stores the level name and opens dialog 3. A DOWN on a thumbnail also starts a drag on the
 * picker, so the list can be scrolled from any item.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import com.calnovex.android.musicboxfree.Assets.AssetSD;
import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

public class LevelGUI extends GUIElement {
	
	private LevelPicker mPicker;
	private GUIElement deleteGUI;
	private Text mText;
	public boolean checkSelect = false;
	/**
	 * The factor is relative to a 700-pixel screen height; for example, a 1400-pixel screen gives
	 * a factor of 2.
	 */
	private float scaleFactor = World.getInstance().mScreenDimensions.y / 700.0f;
	
	public LevelGUI(AssetSD asset, LevelPicker picker) {
		super(
			asset.mName, 
			asset,
			0,
			0);
		
		//add the text
		String levelName = asset.mName.replace(".png", "").trim();
		// Long names are cut to 12 characters plus "..."; for example, "My long level song"
		// becomes "My long leve...".
		if(levelName.length() > 12)
		{
			levelName  = levelName.substring(0, 12)+"...";
		}
		mText = new Text(
				0, 
				0, 
				World.getInstance().mAssets.mFont,
				levelName);
		mText.setScale(scaleFactor);
		
		mPicker = picker;
		
		deleteGUI = new GUIElement("leveldelete", 
				(TextureAsset)World.getInstance().mAssets.getAssetByName("delete"),
				0,
				0) {
				
				@Override
				public boolean clicked(final TouchEvent pTouchEvent)
				{
					
					// The name is stored without its ".png" extension before dialog 3 opens.
					World.getInstance().mDeleteSongName = asset.mName.replace(".png", "");
					World.getInstance().rMainActivity.showDialog(3);
					
					return true;
					
				}
			};
			
		deleteGUI.mSprite.setScale(scaleFactor);
		
		// The height is the bar's scaled height minus the label height, a gap of 20 × scaleFactor
		// and the delete button height. The width then keeps the image ratio: a 100-wide, 50-tall
		// image has a ratio of 0.5, so a height of 300 gives a width of 600.
		float ratio = mSprite.getHeight() / mSprite.getWidth();
		
		mSprite.setHeight(picker.mSprite.getHeightScaled() - mText.getHeightScaled() - 20 * scaleFactor - deleteGUI.mSprite.getHeightScaled());
		mSprite.setWidth(mSprite.getHeight()/ratio);
		
		
		
		this.addChild(deleteGUI);
		this.addChild(mText);
	}
	
	public void setPosition(float x, float y)
	{
		// The label is centred horizontally over the sprite and placed above it. The delete button
		// is centred below it with a gap of 10 × scaleFactor. Both take their offsets from the
		// difference between unscaled and scaled sizes.
		mSprite.setPosition(x - (mSprite.getWidth() - mSprite.getWidthScaled()), y - (mSprite.getHeight() -  mSprite.getHeightScaled()));		
		mText.setPosition(x + mSprite.getWidth()/2 - mText.getWidth()/2, y - (mText.getHeight() - mText.getHeightScaled())/2 - mText.getHeightScaled());
		
		deleteGUI.mSprite.setPosition(x + mSprite.getWidth()/2 - deleteGUI.mSprite.getWidth()/2, y + mSprite.getHeightScaled() - (deleteGUI.mSprite.getWidth() - deleteGUI.mSprite.getWidthScaled())/2 + 10*scaleFactor);
	}
	
	public boolean areaTouched(final TouchEvent pTouchEvent)
	{
		if(mSprite.isVisible())
		{
		    if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		    {
		    	bClickStart = true;
		    	// The picker's drag starts here, because the thumbnail, not the bar, receives a
		    	// DOWN that lands on it.
		    	mPicker.startDragPosX = pTouchEvent.getX();
		    	mPicker.bDragging = true;
		    }
		    
		    if(pTouchEvent.getAction() == TouchEvent.ACTION_UP && bClickStart)
		    {
		    	bClickStart = false;
		    	clicked(pTouchEvent);
		    }
		    
		    //a drag cancels the click and lets the picker scroll
		    if(pTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		    {
		    	bClickStart = false;
		    	return false;
		    }

		    return true;
		}
		else
			return false;
	}
	
	public boolean clicked(final TouchEvent pTouchEvent)
	{
		// The level is loaded by the asset name with ".png" removed.
		ObjectManager.getInstance().loadLevel(mName.replace(".png", ""));
		return true;
	}


}
