/*
 * Places a flag in the scene that stores one ball's body state at the moment the flag is created:
 * position, linear and angular velocity, and angle. setBall writes that state back onto the ball's
 * body. Touching the flag sends its id to ObjectManager. In sub-flag mode it removes the flags
 * with that id; otherwise it restores them.
 */
package com.calnovex.android.musicboxfree.GUIElements;

import com.badlogic.gdx.math.Vector2;
import com.calnovex.android.musicboxfree.Assets.TextureAsset;
import com.calnovex.android.musicboxfree.BaseObjects.BallObject;
import com.calnovex.android.musicboxfree.Managers.GUIManager;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.input.touch.TouchEvent;

public class FlagGUI extends GUIElement{
	
	public BallObject mBall;
	public int mId;
	private Vector2 mPos;
	private Vector2 mLinearVelocity;
	private float mAngularVelocity;
	private float mAngle;
	
	public FlagGUI(BallObject ball, int id, float x, float y) {
		// The sprite's top-left corner is placed 25 pixels left of and above the given point.
		super ("flag",
		(TextureAsset)World.getInstance().mAssets.getAssetByName("flag"),
		x - 25,
		y - 25
		);
		
		// Marked "scene" instead of the default "hud" type set by GUIElement.
		mType = "scene";
		mBall = ball;
		mId = id;
		setFlagVars(
				mBall.mMainBody.getPosition(),
				mBall.mMainBody.getLinearVelocity(),
				mBall.mMainBody.getAngularVelocity(),
				mBall.mMainBody.getAngle()
				);
		

	}
	
	private void setFlagVars(Vector2 pos, Vector2 linearVel, float angVel, float angle)
	{
		// The vectors are copied so that later physics steps on the ball do not change the stored
		// state.
		mPos = new Vector2(pos);
		mLinearVelocity = new Vector2(linearVel);
		mAngularVelocity = angVel;
		mAngle = angle;
		
	}
	
	public void setBall()
	{
		// The stored body angle is restored as it was. The ball's mAngle field is not touched, and
		// neither is whether the body is active.
		mBall.mMainBody.setTransform(mPos, mAngle);
		mBall.mMainBody.setLinearVelocity(mLinearVelocity);
		mBall.mMainBody.setAngularVelocity(mAngularVelocity);
	}
	
	public boolean isOwnedBy(BallObject ball)
	{
		if(mBall == ball)
		{
			return true;
		}
		return false;
	}
	
    /**
     * Replaces GUIElement's click handling. It acts at once on ACTION_DOWN, without waiting for
     * ACTION_UP and without checking visibility, and it consumes every touch.
     */
    public boolean areaTouched(final TouchEvent pTouchEvent) {
        if(pTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        {
        	//If the remove flag option is selected, remove the flags
        	if(GUIManager.getInstance().bSubFlagSelected)
        	{
        		ObjectManager.getInstance().removeFlags(mId);	
        	}
        	//Otherwise, reset the balls to this flag's positions/velocity, angle
        	else
        	{
        		ObjectManager.getInstance().setFlags(mId);
        	}
        }
        return true;
    }

}
