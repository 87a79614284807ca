/*
 * Draws a large white rectangle tagged "scene" and records its edges as four public bounds, which
 * other code can read to limit scrolling. The element never claims a touch.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.input.touch.TouchEvent;

public class SceneLimitGUI extends GUIElement {
	public float limitLeft, limitRight, limitTop, limitBottom;
	
	public SceneLimitGUI() { 
		super("scenelimit", 
				((TextureAsset)(World.getInstance().mAssets.getAssetByName("white"))),
				-1000,-500);
		
		// Set type -- for scrolling
		mType = "scene";
		
		mSprite.setSize(3500, 3000);
		
		// The bounds are read after setSize, so right is left plus 3500 and bottom is top plus
		// 3000.
		limitLeft = mSprite.getX();
		limitRight = mSprite.getX() + mSprite.getWidth();
		limitTop = mSprite.getY();
		limitBottom = mSprite.getY() + mSprite.getHeight();
	}
		
	@Override
	public boolean areaTouched(TouchEvent pTouchEvent) {
		// Overrides base class areaTouched method
		// so this is untouchable
		return false;
	}
}
