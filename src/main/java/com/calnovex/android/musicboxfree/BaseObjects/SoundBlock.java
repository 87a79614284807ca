/*
 * Builds a static box block that shows the note asset's block texture and plays the note asset's
 * sound. Its lighting works as a small state machine. turnLightsOff dims the block to 0.3 grey.
 * Play lights it to full. While the lights are off, each Update call fades it back toward 0.3.
 */
package com.calnovex.android.musicboxfree.BaseObjects;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.calnovex.android.musicboxfree.Assets.NoteAsset;
import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.Sprite;

public class SoundBlock extends BaseObject {
	
	public String mNote;
	private Sound sound;
	
	/**
	 * lightsOff controls whether Update fades the block. currentColor is the grey level last set
	 * by Play, turnLightsOff or Update.
	 */
	private boolean lightsOff = false;
	private float currentColor = 1;
	
	public SoundBlock(String note, float x, float y)
	{

		super("soundblock",
				((NoteAsset)World.getInstance().mAssets.getAssetByName(note)).mBlockTexture,
				BodyDef.BodyType.StaticBody,
				x,
				y
				);
				
		
		sound = ((NoteAsset)World.getInstance().mAssets.getAssetByName(note)).mSound;
		mNote = note;
		
		mSelectSprite = new Sprite(0, 0,
				((TextureAsset)World.getInstance().mAssets.getAssetByName("quarterselect")).mTextureRegion);
			
		mSelectSprite.setVisible(false);
		
	}
	
	public void Play()
	{
		sound.play();
		// With the lights off, Update then fades from 1 to 0.3 at 0.01 per call, which takes about
		// 70 calls.
		mMainSprite.setColor(1, 1, 1);
		currentColor = 1;
	}
	
	public void turnLightsOn()
	{
		// currentColor is left unchanged here. Fading stops because Update only fades while
		// lightsOff is true.
		mMainSprite.setColor(1, 1, 1);
		lightsOff = false;
	}
	
	public void turnLightsOff()
	{
		mMainSprite.setColor(.3f, .3f, .3f);
		currentColor = .3f;
		lightsOff = true;
	}
	
	public void Update()
	{
		//fade the block back down after it has been played
		if(currentColor > .3f && lightsOff)
		{
			// For example, after Play, the first Update sets the grey level to 0.99 and the second
			// to 0.98. Fading stops once the level is no longer above 0.3.
			currentColor -= .01f;
			mMainSprite.setColor(currentColor, currentColor, currentColor);
		}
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
