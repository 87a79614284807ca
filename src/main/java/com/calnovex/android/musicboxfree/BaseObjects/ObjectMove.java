/*
 * Records one undoable edit on a scene object and replays it in either direction through
 * ObjectManager. The type string ("add", "move", "rotate", "remove") picks the action. The
 * constructor saves the object's position and angle from before the edit, and setRedo saves them
 * after it. For "add" and "remove", poolIndex carries the pool slot that removeObject returns to
 * the later addObjectFromPool call, so a removal must run before its restore.
 */
package com.calnovex.android.musicboxfree.BaseObjects;

import com.badlogic.gdx.math.Vector2;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;

public class ObjectMove {
	
	public String mType;
	public Vector2 oldPosition;
	public Vector2 redoPosition;
	public float oldAngle;
	public float redoAngle;
	public BaseObject mObject;
	public int poolIndex;
	
	public ObjectMove (String type, BaseObject object)
	{
		mType = type;
		mObject = object;
		setVars(mObject.mMainBody.getPosition(), mObject.mAngle);
	}
	
	private void setVars(Vector2 pos, float angle)
	{
		// The position is copied so that later moves of the body do not change the saved value.
		oldPosition = new Vector2(pos);
		oldAngle = angle;
	}
	
	/**
	 * Call this after the edit has been applied. Until then redoPosition is null, and a "move"
	 * redo would pass null to moveObject.
	 */
	public void setRedo()
	{
		setRedoVars(mObject.mMainBody.getPosition(), mObject.mAngle);
	}
	
	private void setRedoVars(Vector2 pos, float angle)
	{
		redoPosition = new Vector2(pos);
		redoAngle = angle;
	}
	
	public void undo()
	{
		if(mType.equals("add"))
		{
			poolIndex = ObjectManager.getInstance().removeObject(mObject);
		}
		
		if(mType.equals("move"))
		{
			ObjectManager.getInstance().moveObject(oldPosition, mObject);
		}
		
		if(mType.equals("rotate"))
		{
			ObjectManager.getInstance().rotateObject(oldAngle, mObject);
		}
		
		// Restoring depends on poolIndex holding the slot from the earlier removal, whether redo
		// set it or the public field was assigned directly.
		if(mType.equals("remove"))
		{
			ObjectManager.getInstance().addObjectFromPool(poolIndex);
		}
	}
	
	public void redo()
	{
		if(mType.equals("add"))
		{
			ObjectManager.getInstance().addObjectFromPool(poolIndex);
		}
		
		if(mType.equals("move"))
		{
			ObjectManager.getInstance().moveObject(redoPosition, mObject);
		}
		
		if(mType.equals("remove"))
		{
			poolIndex = ObjectManager.getInstance().removeObject(mObject);
		}
		
		if(mType.equals("rotate"))
		{
			ObjectManager.getInstance().rotateObject(redoAngle, mObject);
		}
	}
}
