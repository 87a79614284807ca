/*
 * Keeps the live scene objects (balls, sound blocks, neutral blocks) in allObjects and attaches or
 * detaches their sprites, touch areas and physics connectors. It starts and stops playback through
 * the balls and the Metronome, keeps an undo/redo list of ObjectMove entries with mCurrentMove as
 * the cursor, and places the selection tool sprites around the selected object. Most public
 * changing methods post their work with runOnUpdateThread. The *Private variants do the same work
 * at once, for callers already on the update thread, such as newLevel's task calling
 * addBallPrivate. Ball positions can be saved as FlagGUI sets grouped by id and restored later.
 */
package com.calnovex.android.musicboxfree.Managers;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.calnovex.android.musicboxfree.BaseObjects.BallObject;
import com.calnovex.android.musicboxfree.BaseObjects.BaseObject;
import com.calnovex.android.musicboxfree.BaseObjects.NeutralBlock;
import com.calnovex.android.musicboxfree.BaseObjects.ObjectMove;
import com.calnovex.android.musicboxfree.BaseObjects.SoundBlock;
import com.calnovex.android.musicboxfree.GUIElements.FlagGUI;
import com.calnovex.android.musicboxfree.GUIElements.GUIElement;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;

public class ObjectManager {
	
	/**
	 * Created lazily by getInstance on its first call and shared by every caller after that.
	 */
	private static ObjectManager instance = null;
	
	/**
	 * Count of moves currently applied. Entries of allMoves at index mCurrentMove and above can be
	 * redone, and Undo and Redo keep it between 0 and allMoves.size().
	 */
	public int mCurrentMove = 0;
	/**
	 * Id that the next addFlags call gives to its flag set. It goes up by one after each call.
	 */
	public int mCurrentFlagId = 0;
	public boolean bPlaying = false;
	public boolean bLightsOn = true;
	/**
	 * Holds one more than the id last passed to setFlags, with 0 meaning no flag set has been
	 * applied. Pause uses it to pick between a full Stop and restoring flags.
	 */
	private int setFlag = 0;

	public BaseObject mSelectedObject;
	public ArrayList<BaseObject> allObjects = new ArrayList<BaseObject>();
	/**
	 * Objects taken out by removeObject, kept so addObjectFromPool can bring them back by index.
	 * Nothing in this class removes entries, so earlier indices stay valid.
	 */
	public ArrayList<BaseObject> ObjectPool = new ArrayList<BaseObject>();
	public ArrayList<ObjectMove> allMoves = new ArrayList<ObjectMove>();
	/**
	 * Objects whose Update() runs on each update() call. Within this class, only sound blocks are
	 * registered.
	 */
	public ArrayList<BaseObject> updateObjects = new ArrayList<BaseObject>();
	
	protected ObjectManager() { }
	
	public static ObjectManager getInstance() {
		
		if(instance == null) {
			instance = new ObjectManager();	
		}
		return instance;
	}
	
	public void update() {
		// Registering or unregistering from inside Update() while this loop runs would make the
		// ArrayList iterator throw ConcurrentModificationException.
		for(BaseObject obj : updateObjects) {
			obj.Update();
		}
	}

	public void registerUpdateObject(BaseObject obj) {
		updateObjects.add(obj);
	}
	
	public void unregisterUpdateObject(BaseObject obj) {
		// remove(Object) drops only the first match, so an object registered twice stays
		// registered once.
		if(updateObjects.contains(obj)) { updateObjects.remove(obj); }
	}
	
	public void loadLevel(final String level) {
		GUIManager.getInstance().hideOverlayMenu();
		// The cleanup and the FileManager load run together on the update thread, so the loaded
		// level's objects never mix with the old ones.
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Clean up all active objects.
				cleanUpPrivate();
				FileManager.getInstance().loadLevel(level);
			}
		});
	}

	public void turnLightsOff() {
		bLightsOn = false;
		World.getInstance().setBackground(0f, 0f, 0f);
		for(BaseObject obj : allObjects) {
			// Only sound blocks respond to the light state. Balls and neutral blocks are left as
			// they are.
			if(obj.mType.equals("soundblock")) {
				((SoundBlock) obj).turnLightsOff();
			}
		}
	}

	public void turnLightsOn() {
		bLightsOn = true;
		World.getInstance().setBackground(0.5f, 0.5f, 0.5f);
		for(BaseObject obj : allObjects) {
			if(obj.mType.equals("soundblock")) {
				((SoundBlock) obj).turnLightsOn();
			}
		}
	}
	
	public void newLevel() {
		GUIManager.getInstance().hideOverlayMenu();
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Clean up all active objects.
				cleanUpPrivate();
				// Add new ball as default.
				addBallPrivate(250, 150);
				// Reset Camera to origin.
				World.getInstance().resetCamera();
			}
		});
	}
	
	/**
	 * Runs only on the update thread, from loadLevel and newLevel. Balls lose their flags first.
	 * The objects are not placed in ObjectPool, and clearing allMoves leaves no move pointing at a
	 * removed object.
	 */
	private void cleanUpPrivate() {
		for(BaseObject obj : allObjects) {
			if(obj.mType.equals("ball")) {
				checkForFlagDeletes((BallObject) obj);
			}
			World.getInstance().mScene.detachChild(obj.mMainSprite);
			World.getInstance().mScene.detachChild(obj.mSelectSprite);
			obj.mSelectSprite.setVisible(false);
			World.getInstance().mScene.unregisterTouchArea(obj.mMainSprite);
			World.getInstance().mPWorld.unregisterPhysicsConnector(obj.mPConnector);
			obj.mMainBody.setActive(false);
			unregisterUpdateObject(obj);
		}
		// Clean up the undo stack.
		allMoves.clear();
		mCurrentMove = 0;
		// Clean up all objects in list.
		allObjects.clear();
		mSelectedObject = null;
		setGUITools();
	}

	/**
	 * Three outcomes: null clears any selection; a non-null object becomes the only selected one;
	 * picking the object already selected deselects it. While playing, balls cannot be selected,
	 * and a null with nothing selected does nothing.
	 */
	public void SelectObject(BaseObject obj) {
		if(obj == null && mSelectedObject != null) {
			// Unselect everything if obj is null and mSelectedObject is valid.
			mSelectedObject.unsetSelectSprite();
			mSelectedObject = null;
			setGUITools();
		}
		else if(obj == null || (obj.mType.equals("ball") && bPlaying)) {
			// Nothing to unselect, or don't select balls while playing.
		}
		else {
			for(BaseObject baseObj : allObjects) {
				baseObj.unsetSelectSprite();
			}
			// Selecting the already selected object deselects it.
			if(mSelectedObject == obj) {
				obj.unsetSelectSprite();
				mSelectedObject = null;
				setGUITools();
				return;
			}
			mSelectedObject = obj;
			mSelectedObject.setSelectSprite();
			setGUITools();
		}
	}
	
	/**
	 * Places the tools in HUD coordinates around the selected object, relative to its angle. With
	 * angle 0, a block at (400,300) gets rotate at (500,300), move at (300,300), trash at
	 * (400,450) and lock at (400,150). Each position is then shifted by half the move tool's size,
	 * so all four are centred using the move tool's width and height.
	 */
	public void setGUITools() {
		GUIElement moveElem = GUIManager.getInstance().getElementByName("movetool");
		GUIElement trashElem = GUIManager.getInstance().getElementByName("trashtool");
		GUIElement lockElem = GUIManager.getInstance().getElementByName("locktool");
		GUIElement rotateElem = GUIManager.getInstance().getElementByName("rotatetool");
		
		if(mSelectedObject != null) {
			Vector2 newPos = World.getInstance().convertToHUD(mSelectedObject.mMainBody.getPosition());
			
			float angle = mSelectedObject.mAngle;
			float toolDistance = 100;
			float toolRotateDistance = 100;
			
			if(mSelectedObject.mType == "neutralblock" || mSelectedObject.mType == "soundblock") {
				// Blocks can be rotated: show the rotate tool and move the other tools further out.
				toolDistance = 150;
				rotateElem.mSprite.setVisible(true);
				rotateElem.mSprite.setPosition(newPos.x + (float) Math.cos(angle + Math.PI*2) * toolRotateDistance - (moveElem.mSprite.getWidth()/2), newPos.y + (float) Math.sin(angle + Math.PI*2) * toolRotateDistance - (moveElem.mSprite.getHeight()/2));
			}
			else { rotateElem.mSprite.setVisible(false); }
				
			// A locked object shows only the lock tool, so it can still be unlocked.
			if(mSelectedObject.bLocked == false) {
				moveElem.mSprite.setVisible(true);
				moveElem.mSprite.setPosition(newPos.x + (float) Math.cos(angle + Math.PI) * toolRotateDistance - (moveElem.mSprite.getWidth()/2), newPos.y + (float) Math.sin(angle + Math.PI) * toolRotateDistance - (moveElem.mSprite.getHeight()/2));
				
				trashElem.mSprite.setVisible(true);
				trashElem.mSprite.setPosition(newPos.x + (float) Math.cos(angle + Math.PI/2) * toolDistance - (moveElem.mSprite.getWidth()/2), newPos.y + (float) Math.sin(angle + Math.PI/2) * toolDistance - (moveElem.mSprite.getHeight()/2));
			}
			else {
				// Hide the editing tools while the object is locked.
				moveElem.mSprite.setVisible(false);
				trashElem.mSprite.setVisible(false);
				rotateElem.mSprite.setVisible(false);
			}	// lockTool is needed at all times.
			lockElem.mSprite.setVisible(true);
			lockElem.mSprite.setPosition(newPos.x + (float) Math.cos(angle - Math.PI/2) * toolDistance - (moveElem.mSprite.getWidth()/2), newPos.y + (float) Math.sin(angle - Math.PI/2) * toolDistance - (moveElem.mSprite.getHeight()/2));
		}
		else {
			moveElem.mSprite.setVisible(false);
			trashElem.mSprite.setVisible(false);
			lockElem.mSprite.setVisible(false);
			rotateElem.mSprite.setVisible(false);
		}
	}
	
	public void Play() {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// A selected ball is deselected because SelectObject refuses balls while bPlaying
				// is set.
				if(mSelectedObject != null && mSelectedObject.mType.equals("ball")) {
					mSelectedObject.unsetSelectSprite();
					mSelectedObject = null;
					setGUITools();
				}
				for(BaseObject obj : allObjects) {
					if(obj.mType.equals("ball")) {
						((BallObject) obj).Start();
					}
				}
				bPlaying = true;
				
				Metronome.getInstance().start();
			}
		});
	}
	
	public void Stop() {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				for(BaseObject obj : allObjects) {
					if(obj.mType.equals("ball")) {
						((BallObject)obj).Pause();
					}
				}
				bPlaying = false;
				
				Metronome.getInstance().stop();
			}
		});
	}
	
	/**
	 * If no flag set has been applied, this is a plain Stop. Otherwise ball bodies are deactivated
	 * and setFlags is called with the same id, returning the balls to that flag set. Example:
	 * after setFlags(2), setFlag is 3, so Pause calls setFlags(2) again and setFlag stays 3. The
	 * Metronome is not stopped on this path.
	 */
	public void Pause() {
		if(setFlag == 0) {
			Stop();
		}
		else {
			World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					for(BaseObject obj : allObjects) {
						if(obj.mType.equals("ball")) {
							obj.mMainBody.setActive(false);
						}
					}
					bPlaying = false;
				}
			});
			setFlags(setFlag-1);
		}
	}

	public void addMove(ObjectMove move) {
		// Any moves past the cursor are dropped before the new one is added. Example: size 5 with
		// mCurrentMove 3 removes indices 4 and 3, then appends at index 3 and sets the cursor to
		// 4.
		int redoCount = allMoves.size() - mCurrentMove;
		for(int i = 0; i < redoCount; i++) {
			allMoves.remove(allMoves.size()-1);
			Log.v("Moves","Deleted - "+String.valueOf(allMoves.size()));
		}
		allMoves.add(move);
		mCurrentMove++;
		Log.v("Moves", "allMoves size - "+String.valueOf(allMoves.size())+"; Current move - "+String.valueOf(mCurrentMove));
	}
	
	public void Undo() {
		// Ignore while playing.
		if(bPlaying == false) {
			if(mCurrentMove == 0) { return; }
			// If last move was move or rotate, then set previous object move for redo.
			String type = allMoves.get(mCurrentMove-1).mType;
			if(type.equals("move") || type.equals("rotate")) {
				allMoves.get(mCurrentMove-1).setRedo();
			}
			mCurrentMove--;
			// Example: with mCurrentMove at 3, this undoes allMoves[2] and leaves the cursor at 2.
			allMoves.get(mCurrentMove).undo();	// Get move list with current move index.
			Log.v("Moves","Current move - "+String.valueOf(mCurrentMove));
		}
	}

	public void Redo() {
		// Ignore while playing.
		if(bPlaying == false) {
			if(mCurrentMove == allMoves.size()) { return; }
			mCurrentMove++;
			// Example: with the cursor at 2 and size 3, the cursor moves to 3 and allMoves[2] is
			// redone.
			allMoves.get(mCurrentMove-1).redo();
			Log.v("Moves","Current move - "+String.valueOf(mCurrentMove));
		}
	}

	/**
	 * Ball bodies match the current play state: active while playing, inactive otherwise. Sound
	 * blocks are registered for updates and given the current light state.
	 */
	public void addObject(final BaseObject obj) {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				allObjects.add(obj);
				World.getInstance().mScene.attachChild(obj.mMainSprite);
				World.getInstance().mScene.attachChild(obj.mSelectSprite);
				if(obj.mType.equals("soundblock")) {
					registerUpdateObject(obj);
					if(bLightsOn) { ((SoundBlock)obj).turnLightsOn(); }
					else { ((SoundBlock)obj).turnLightsOff(); }
				}
				World.getInstance().mScene.registerTouchArea(obj.mMainSprite);
				World.getInstance().mPWorld.registerPhysicsConnector(obj.mPConnector);
				if(obj.mType.equals("ball") && bPlaying == true) {
					obj.mMainBody.setActive(true);
				}
				else if(obj.mType.equals("ball")) {
					obj.mMainBody.setActive(false);
				}
			}
		});
	}
	
	/**
	 * Same work as addObject but done at once, so it must already be on the update thread.
	 */
	private void addObjectPrivate(BaseObject obj) {
		allObjects.add(obj);
		World.getInstance().mScene.attachChild(obj.mMainSprite);
		World.getInstance().mScene.attachChild(obj.mSelectSprite);
		if(obj.mType.equals("soundblock")) {
			registerUpdateObject(obj);
			if(bLightsOn) { ((SoundBlock)obj).turnLightsOn(); }
			else { ((SoundBlock)obj).turnLightsOff(); }
		}
		World.getInstance().mScene.registerTouchArea(obj.mMainSprite);
		World.getInstance().mPWorld.registerPhysicsConnector(obj.mPConnector);
		if(obj.mType.equals("ball") && bPlaying == true) {
			obj.mMainBody.setActive(true);
		}
		else if(obj.mType.equals("ball")) {
			obj.mMainBody.setActive(false);
		}
	}
	
	/**
	 * The pool entry and its index are set on the calling thread straight away, while the scene
	 * teardown waits for the update thread. The returned index is therefore valid before the
	 * object has actually left the scene.
	 */
	public int removeObject(final BaseObject obj) {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if(obj.mType.equals("ball")) {
					checkForFlagDeletes((BallObject) obj);
				}
				World.getInstance().mScene.detachChild(obj.mMainSprite);
				World.getInstance().mScene.detachChild(obj.mSelectSprite);
				obj.mSelectSprite.setVisible(false);
				World.getInstance().mScene.unregisterTouchArea(obj.mMainSprite);
				World.getInstance().mPWorld.unregisterPhysicsConnector(obj.mPConnector);
				unregisterUpdateObject(obj);
				obj.mMainBody.setActive(false);
				allObjects.remove(obj);
				mSelectedObject = null;
				setGUITools();
			}
		});
		ObjectPool.add(obj);
		// indexOf returns the first match, so removing an object already in the pool returns its
		// earlier index and adds a duplicate entry.
		return ObjectPool.indexOf(obj);
	}
	
	public void addObjectFromPool(final int index) {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The object stays in ObjectPool after it is put back, so the same index can be
				// used again.
				BaseObject obj = ObjectPool.get(index);
				allObjects.add(obj);
				World.getInstance().mScene.attachChild(obj.mMainSprite);
				World.getInstance().mScene.attachChild(obj.mSelectSprite);
				if(obj.mType.equals("soundblock")) {
					registerUpdateObject(obj);
					if(bLightsOn) { ((SoundBlock)obj).turnLightsOn(); }
					else { ((SoundBlock)obj).turnLightsOff(); }
				}
				World.getInstance().mScene.registerTouchArea(obj.mMainSprite);
				World.getInstance().mPWorld.registerPhysicsConnector(obj.mPConnector);
				// Block bodies are reactivated here. Balls keep the active state removeObject gave
				// them.
				if(!obj.mType.equals("ball")) {
					obj.mMainBody.setActive(true);
				}
			}
		});
	}
	
	public void lockSelectedObject() {
		if(mSelectedObject != null) {
			if(mSelectedObject.bLocked == true) {
				mSelectedObject.bLocked = false;
			}
			else { mSelectedObject.bLocked = true; }
			setGUITools();
		}
	}
	
	/**
	 * Flips the lock flag like lockSelectedObject but does not refresh the tools. A null object is
	 * ignored.
	 */
	public void lockObject(BaseObject obj) {
		if(obj == null) { return; }
		if(obj.bLocked) {
			obj.bLocked = false;
		}
		else { obj.bLocked = true; }
	}
	
	public void moveObject(final Vector2 newPos, final Sprite moveTool, final BaseObject obj) {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Vector2 tempPos = World.getInstance().convertToHUD(obj.mMainBody.getPosition());
				// Keeps the offset between the object and the move tool's centre, so the object
				// moves as far as the drag point sits from that centre. Example: tool centre
				// (300,300), object (400,300) and drag (320,310) give (420,310).
				float posx = newPos.x + tempPos.x - (moveTool.getX() + moveTool.getWidth()/2);
				float posy = newPos.y + tempPos.y - (moveTool.getY() + moveTool.getHeight()/2);
				Vector2 pos = World.getInstance().convertToScene(new Vector2(posx, posy));
				// Scene limits are divided by 32, the same factor addFlags uses to turn body
				// positions into pixels. Each axis is clamped on its own.
				if(pos.x < (GUIManager.getInstance().getSceneLimit().limitLeft/32f)) {
					pos.x = GUIManager.getInstance().getSceneLimit().limitLeft/32f;
				}
				if(pos.x > (GUIManager.getInstance().getSceneLimit().limitRight/32f)) {
					pos.x = GUIManager.getInstance().getSceneLimit().limitRight/32f;
				}
				if(pos.y < (GUIManager.getInstance().getSceneLimit().limitTop/32f)) {
					pos.y = GUIManager.getInstance().getSceneLimit().limitTop/32f;
				}
				if(pos.y > (GUIManager.getInstance().getSceneLimit().limitBottom/32f)) {
					pos.y = GUIManager.getInstance().getSceneLimit().limitBottom/32f;
				}
				obj.Move(pos);
				setGUITools();
			}
		});
	}
	
	/**
	 * Moves the object to pos without clamping it to the scene limits.
	 */
	public void moveObject(final Vector2 pos, final BaseObject obj) {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				obj.Move(pos);
				setGUITools();
			}
		});
	}
	
	public void rotateSelectedObject(final float angle) {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// mSelectedObject is read when the task runs, not when this is called, so it must
				// still be non-null at that time.
				mSelectedObject.Rotate(angle);
				setGUITools();
			}
		});
	}
	
	public void rotateObject(final float angle, final BaseObject obj) {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				obj.Rotate(angle);
				setGUITools();
			}
		});
	}
	
	public void addBall(final float posX, final float posY) {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				BallObject obj = new BallObject(posX, posY);
				addObjectPrivate(obj);
				// The "add" move is recorded only after the object is in the scene, on the same
				// update-thread task.
				addMove(new ObjectMove("add", obj));
			}
		});
	}
	
	public BallObject addBallPrivate(float posX, float posY) {
		BallObject obj = new BallObject(posX, posY);
		addObjectPrivate(obj);
		return obj;
	}
	
	public void addBlock(final String note, final float posX, final float posY) {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				SoundBlock obj = new SoundBlock(note, posX, posY);
				addObjectPrivate(obj);
				addMove(new ObjectMove("add", obj));
			}
		});
	}
	
	public SoundBlock addBlockPrivate(String note, float posX, float posY) {
		SoundBlock obj = new SoundBlock(note, posX, posY);
		addObjectPrivate(obj);
		return obj;
	}
	
	/**
	 * The block is built and its move recorded on the calling thread. It is added to the scene
	 * later through addObject's posted task.
	 */
	public NeutralBlock addNeutralBlock(final float posX, final float posY) {
		NeutralBlock obj = new NeutralBlock(posX, posY);
		addObject(obj);
		addMove(new ObjectMove("add", obj));
		return obj;
	}
	
	public NeutralBlock addNeutralBlockPrivate(float posX, float posY) {
		NeutralBlock obj = new NeutralBlock(posX, posY);
		addObjectPrivate(obj);
		return obj;
	}
	
	/**
	 * Every ball gets a FlagGUI at its body position in pixels, and all of them share one id. The
	 * id goes up even when there are no balls.
	 */
	public void addFlags() {
		for(BaseObject obj : allObjects) {
			if(obj.mType.equals("ball")) {
				GUIManager.getInstance().addElement(new FlagGUI((BallObject) obj, mCurrentFlagId, obj.mMainBody.getPosition().x*32, obj.mMainBody.getPosition().y*32));
			}
		}
		mCurrentFlagId++;
	}
	
	public void removeFlags(int id) {
		for(FlagGUI flag : GUIManager.getInstance().allFlags()) {
			if(flag.mId == id) {
				GUIManager.getInstance().removeElement(flag);
			}
		}
	}
	
	/**
	 * setFlag is set on the calling thread at once, while the flags are applied later on the
	 * update thread. A selected ball is deselected after the flags are applied.
	 */
	public void setFlags(final int id) {
		setFlag = id+1;
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				for(FlagGUI flag : GUIManager.getInstance().allFlags()) {
					if(flag.mId == id) {
						flag.setBall();
					}
				}
				if(mSelectedObject != null && mSelectedObject.mType.equals("ball")) {
					SelectObject(null);
				}
			}
		});
	}
	
	public void checkForFlagDeletes(BallObject ball) {
		// Removes every flag owned by the given ball, whatever its id.
		for(FlagGUI flag : GUIManager.getInstance().allFlags()) {
			if(flag.isOwnedBy(ball)) {
				GUIManager.getInstance().removeElementPrivate(flag);
			} 
		}
	}
	
	// Plays the sound block when a ball and a sound block collide.
	public void checkCollision(Body bodyA, Body bodyB) {
		// Only a sound block meeting a ball plays, so two sound blocks or two balls colliding play
		// nothing.
		BaseObject block = null;
		BaseObject ball = null;
		for(BaseObject obj : allObjects) {
			if(obj.mMainBody == bodyA || obj.mMainBody == bodyB) {
				if(obj.mType.equals("soundblock")) {
					block = obj;
				}
				if(obj.mType.equals("ball")) {
					ball = obj;
				}
			}
		}
		// Both bodies must be found in allObjects. A collision involving a body not listed there
		// plays nothing.
		if(block != null && ball != null) {
			((SoundBlock)block).Play();
		}
	}
	
}
