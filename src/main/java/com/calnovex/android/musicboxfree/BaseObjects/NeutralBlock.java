/*
 * Builds a static box body with the "quarterneutral" texture and a hidden "quarterselect"
 * highlight sprite. Its overrides only pass the call on to BaseObject.
 */
package com.calnovex.android.musicboxfree.BaseObjects;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.entity.sprite.Sprite;

public class NeutralBlock extends BaseObject {
	

	
	public NeutralBlock(float x, float y)
	{

		super("neutralblock", 
			(TextureAsset)World.getInstance().mAssets.getAssetByName("quarterneutral"), 
			BodyDef.BodyType.StaticBody,
			x,
			y); 
			
		mSelectSprite = new Sprite(0, 0,
			((TextureAsset)World.getInstance().mAssets.getAssetByName("quarterselect")).mTextureRegion);
		
		// The highlight stays hidden until setSelectSprite places it at the body position and
		// shows it.
		mSelectSprite.setVisible(false);
		
	}
	
	
	public void setSelectSprite()
	{
		super.setSelectSprite();
	}
	
	public void Rotate(float angle)
	{
		super.Rotate(angle);
	}
}
