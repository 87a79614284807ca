/*
 * Shows a horizontal, draggable bar of LevelGUI thumbnails. Loading works in two steps:
 * loadLevelList asks the asset manager to load the level images, and the manager then calls
 * levelsLoadedCallback, which creates the items and lays them out. setLevelItems places every item
 * from scrollPosX. Dragging changes scrollPosX by the finger's movement and lays the items out
 * again.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import com.calnovex.android.musicboxfree.Assets.AssetSD;
import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.World;

import java.util.ArrayList;

import org.anddev.andengine.input.touch.TouchEvent;

public class LevelPicker extends GUIElement {
	
	private ArrayList<LevelGUI> levelItems;
	private float scrollPosX;
	public float startDragPosX;
	public boolean bDragging = false;
	/**
	 * The bar is stretched vertically to screen height divided by 100.
	 */
	public float scale = World.getInstance().mScreenDimensions.y / 100.0f;
	
	public LevelPicker() {
		super(
			"levelpicker", 
			(TextureAsset)World.getInstance().mAssets.getAssetByName("levelpickerbar"),
			0,
			World.getInstance().mScreenDimensions.y/2 - 25);
		
		mSprite.setScaleY(scale);
		levelItems = new ArrayList<LevelGUI>();
	}
	
	private void addLevelGUI(LevelGUI item)
	{
		levelItems.add(item);
		this.addChild(item);
	}
	
	public void removeLevelGUIS()
	{
		// The children are detached through GUIManager first, then the list of level items is
		// emptied.
		this.removeChildren();
		levelItems.clear();
	}

	public void setLevelItems()
	{
		for(int i = 0; i < levelItems.size(); i++)
		{
			LevelGUI item = levelItems.get(i);
			// The items are spaced by their scaled width plus 50 pixels. With a width of 200 and a
			// scroll of 0, the x positions are 20, 270 and 520. Each item is centred vertically on
			// the screen.
			item.setPosition(20 + scrollPosX + (50 + (item.mSprite.getWidthScaled())) * i, World.getInstance().mScreenDimensions.y/2 - item.mSprite.getHeight()/2);
			item.checkSelect = false;
		}

	}
	
	public void loadLevelList()
	{
		//load the level assets, the list is populated in levelsLoadedCallback
		World.getInstance().mAssets.showLoadLevelToast();
		World.getInstance().mAssets.loadLevelAssets(this);
	}
	
	public void levelsLoadedCallback()
	{
		
		// Items are appended to the existing list. Items from an earlier load stay unless
		// removeLevelGUIS runs first.
		for(AssetSD asset : World.getInstance().mAssets.levelImageAssets)
		{
			this.addLevelGUI(new LevelGUI(asset, this));
		}
		
		this.refreshChildren();
		this.setLevelItems();
	}
	
	/**
	 * Only the bar's sprite changes visibility; the level items are not included.
	 */
	public void setVisible(boolean visible)
	{
		this.mSprite.setVisible(visible);
	}
	
	public boolean areaTouched(final TouchEvent pTouchEvent){
		
		if(!mSprite.isVisible())
		{
			return false;
		}
		else
		{
			
	        if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        {
	        	bDragging = true;
	        	startDragPosX = pTouchEvent.getX();
	        }
	        
	        if(pTouchEvent.getAction() == TouchEvent.ACTION_UP)
	        {     	
	        	bDragging = false;
	        	// Returning false on UP leaves the touch unconsumed, so it can still reach other
	        	// touch areas.
	        	return false;
	        }
	        

	        if(pTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
	        {
	        	if(!bDragging)
	        	{
	        		return false;
	        	}
	        	
	        	// The scroll moves by how far the finger has travelled: a drag from x=300 to x=250
	        	// lowers scrollPosX by 50.
	        	scrollPosX = scrollPosX - (startDragPosX - pTouchEvent.getX());
	        	setLevelItems();
	        	// Resetting the start point means each MOVE applies only the movement since the
	        	// previous event.
	        	startDragPosX = pTouchEvent.getX();
	        }
	        return true;
		}
    }
}
