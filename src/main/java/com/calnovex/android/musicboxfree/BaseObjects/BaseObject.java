/*
 * Pairs one sprite with one Box2D body and keeps the two in step, so the object can be placed,
 * selected, moved and rotated in the scene. The type string chooses the body shape: "neutralblock"
 * and "soundblock" get a box, and "ball" gets a circle. Pixel positions are turned into physics
 * meters at 32 pixels per meter. A touch on the sprite goes through areaTouched to ObjectManager,
 * which selects the object. Move and Rotate change the body transform and keep the select sprite
 * lined up with it.
 */
package com.calnovex.android.musicboxfree.BaseObjects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;

public class BaseObject {
	
	public String mType;
	public Sprite mMainSprite;
	public Sprite mSelectSprite;
	public Body mMainBody;
	public PhysicsConnector mPConnector;
	/**
	 * Angle in radians, where π/2 means no rotation. The body's angle is mAngle minus π/2, so the
	 * default gives a body angle of 0.
	 */
	public float mAngle = (float)Math.PI/2;
	public boolean bLocked = false;
	
	//CONSTANTS
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(10, 0.5f, 0.5f);
	
	
	public BaseObject(String type, TextureAsset tAsset, BodyDef.BodyType pBodyType,  float x, float y)
	{
		mType = type;
		// The anonymous sprite sends touches to areaTouched, so a subclass can change touch
		// handling by overriding that one method.
		mMainSprite = new Sprite(0, 0, tAsset.mTextureRegion){
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				return areaTouched(pSceneTouchEvent);
			}
		};
		
		if(type.equals("neutralblock") || type.equals("soundblock")){
			mMainBody = PhysicsFactory.createBoxBody(World.getInstance().mPWorld, mMainSprite, pBodyType, FIXTURE_DEF);
		}
		if(type.equals("ball")){
			mMainBody = PhysicsFactory.createCircleBody(World.getInstance().mPWorld, mMainSprite, pBodyType, FIXTURE_DEF);
		}
		
		//positions are given in pixels, the physics world uses 32 pixels per meter
		mMainBody.setTransform(new Vector2(x/32f, y/32f), 0);
		mMainBody.setSleepingAllowed(false);
		// The connector copies the body's position and rotation onto the main sprite as the
		// physics world steps.
		mPConnector = new PhysicsConnector(mMainSprite, mMainBody, true, true);
		
		
		
	}
	
	public boolean areaTouched(TouchEvent sceneTouchEvent)
	{
		if(sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			// Only ACTION_DOWN selects the object, but every touch action is consumed by returning
			// true.
			ObjectManager.getInstance().SelectObject(this);
		}
		return true;
	}
	
	public void Select()
	{
		
	}
	
	public void Update()
	{
		
	}
	
	public void setSelectSprite()
	{
		// The body position is the sprite centre in meters. Multiplying by 32 gives pixels, and
		// subtracting half the main sprite size gives the top-left corner. For example, a body at
		// (5, 3) with a 64×64 sprite puts the select sprite at (128, 64).
		mSelectSprite.setPosition(mMainBody.getPosition().x * 32f - mMainSprite.getWidth()/2, mMainBody.getPosition().y * 32f - mMainSprite.getHeight()/2);
		mSelectSprite.setVisible(true);
	}
	
	public void unsetSelectSprite()
	{
		mSelectSprite.setVisible(false);	
	}
	
	public void Move(Vector2 pos)
	{
		// Move passes mAngle minus π/2 so that moving the body keeps its current rotation instead
		// of resetting it.
		mMainBody.setTransform(pos, mAngle-(float)Math.PI/2);
		if(ObjectManager.getInstance().mSelectedObject == this)
		{
			setSelectSprite();
		}
	}
	
	public void Rotate(float angle)
	{
		// Rotate keeps the body's position. The select sprite gets the same offset angle in
		// degrees: angle π gives a body angle of π/2 and a select sprite rotation of 90°.
		mMainBody.setTransform(mMainBody.getPosition(), angle-(float)Math.PI/2);
		mSelectSprite.setRotation((float)Math.toDegrees(angle-Math.PI/2));
		mAngle = angle;
	}
}
