/*
 * Provides a touchable, sprite-backed interface element with two child lists: other GUIElements
 * and plain entities such as text. setVisible passes the state down through the whole child tree.
 * A click counts only when ACTION_DOWN and then ACTION_UP reach a visible element. After that,
 * clicked runs, which subclasses override. Adding and removing children in the scene goes through
 * GUIManager.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import com.calnovex.android.musicboxfree.Assets.AssetSD;
import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.GUIManager;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class GUIElement {
	
	/**
	 * Set by ACTION_DOWN and cleared by ACTION_UP, so that an UP is only treated as a click after
	 * a DOWN on this element.
	 */
	public boolean bClickStart;
	public String mType;
	public String mName;
	public Sprite mSprite;
	
	//Child gui elements, ie flags gui on balls
	public ArrayList<GUIElement> mChildren;
	
	//Other child entities such as text
	public ArrayList<IEntity> mOtherChildren;

	public GUIElement(String name, TextureAsset asset, float x, float y) {
		mName = name;
		// Elements are "hud" by default; subclasses such as FlagGUI change this.
		mType = "hud";
		mSprite = new Sprite(x, y, asset.mTextureRegion) {
			
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					return areaTouched(pSceneTouchEvent);
				}
		};
		mChildren = new ArrayList<GUIElement>();
		mOtherChildren = new ArrayList<IEntity>();
	}

	public GUIElement(String name, AssetSD asset, float x, float y) {
		mName = name;
		mType = "hud";
		mSprite = new Sprite(x, y, asset.mTextureRegion) {
			
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					return areaTouched(pSceneTouchEvent);
				}
		};
		mChildren = new ArrayList<GUIElement>();
		mOtherChildren = new ArrayList<IEntity>();
	}

	public GUIElement(String text, float x, float y) {
	
	}

	public void Update() {
	
	}
	
	public void setVisible(boolean visible)
	{
		this.mSprite.setVisible(visible);
		
		// Each child GUIElement applies its own setVisible in turn, so the whole tree below this
		// element follows its visibility.
		for(GUIElement e : mChildren)
		{
			e.setVisible(visible);
		}
		for(IEntity e : mOtherChildren)
		{
			e.setVisible(visible);
		}
	}
	
	public void addChild(GUIElement e)
	{
		mChildren.add(e);
	}
	
	public void removeChild(GUIElement e)
	{
		// ArrayList.remove removes only the first equal entry and does nothing if the element is
		// absent.
		mChildren.remove(e);
	}
	
	public void addChild(IEntity e)
	{
		mOtherChildren.add(e);
	}
	
	public void removeChild(IEntity e)
	{
		mOtherChildren.remove(e);
	}
	
	public void removeChildren()
	{
		// GUIManager runs first, while mChildren still holds the children it has to detach.
		GUIManager.getInstance().removeChildren(this);
		mChildren.clear();
		
	}
	
	public void refreshChildren()
	{
		GUIManager.getInstance().refreshChildren(this);
	}
	
	public boolean areaTouched(final TouchEvent pTouchEvent){
		// An invisible element returns false, so the touch is not consumed.
		if(mSprite.isVisible())
		{
	        if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        {
	        	bClickStart = true;
	        }
	        
	        // An UP without an earlier DOWN on this element does nothing, and neither does an UP
	        // after the click has already fired.
	        if(pTouchEvent.getAction() == TouchEvent.ACTION_UP && bClickStart)
	        {
	        	bClickStart = false;
	        	clicked(pTouchEvent);
	        }
	        return true;
		}
        return false;
    }
	
	/**
	 * By default nothing happens and false is returned; subclasses put their click action here.
	 */
	public boolean clicked(final TouchEvent pTouchEvent)
	{
		return false;
	}

}
