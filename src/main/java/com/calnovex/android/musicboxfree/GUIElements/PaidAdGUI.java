/*
 * Shows a tappable ad image at the given position, tagged with the "scene" type. A tap sends an
 * ACTION_VIEW intent for a store listing through the main activity, which Android hands to a
 * matching app, and the touch is marked as handled.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import android.content.Intent;
import android.net.Uri;

import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.input.touch.TouchEvent;

public class PaidAdGUI extends GUIElement {

	public PaidAdGUI(float posX, float posY) { 
		super("paidad", 
				(TextureAsset)(World.getInstance().mAssets.getAssetByName("paidad")),
				posX,posY);
		
		// Set type -- for scrolling
		mType = "scene";
	}
	
	@Override
	public boolean clicked(final TouchEvent pTouchEvent) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse("https://market.android.com/details?id=com.calnovex.android.musicbox"));
		World.getInstance().rMainActivity.startActivity(browserIntent);
		return true;
	}	
}
