package com.calnovex.android.musicboxfree.BaseObjects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.entity.sprite.Sprite;

public class BallObject extends BaseObject{
	
	public Vector2 initPos;
	
		public BallObject(float x, float y)
		{
			super("ball", 
					(TextureAsset)World.getInstance().mAssets.getAssetByName("ball"), 
					BodyDef.BodyType.DynamicBody, 
					x, 
					y);
					
			mSelectSprite = new Sprite(0, 0,
					((TextureAsset)World.getInstance().mAssets.getAssetByName("ballselect")).mTextureRegion);
			
			mSelectSprite.setVisible(false);
			
			// initPos is kept in physics units, 32 pixels per meter, so Pause can pass it straight
			// to setTransform. For example, x = 64 gives 2.
			initPos = new Vector2(x / 32f, y / 32f);
		}
		
		public void Start()
		{
			//When we hit start, we need to activate this body
			mMainBody.setActive(true);
		}
		
		public void Pause()
		{
			//When we hit pause, we need to make it inactive, move it back to its initial position and reset its velocity
			mMainBody.setActive(false);
			// The angle is always reset to 0 here, whatever rotation the ball had.
			mMainBody.setTransform(initPos, 0f);
			mMainBody.setLinearVelocity(0, 0);
			mMainBody.setAngularVelocity(0);
		}
		
		public void Move(Vector2 pos)
		{
			super.Move(pos);
			// This stores the caller's vector itself, so later changes to pos also move the reset
			// point.
			initPos = pos;
		}
}
