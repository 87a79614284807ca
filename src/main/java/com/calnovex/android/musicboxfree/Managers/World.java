/*
 * A single shared world object holds the scene, physics world, zoom camera and screen-capture
 * bounds, and forwards play, stop and pause to ObjectManager. Call setMainActivity first, then
 * initCamera, which measures the display, and only then loadSceneVariables, which reads those
 * dimensions to size the capture area. loadSceneVariables builds the scene and registers a
 * fixed-step physics world whose begin-contact events go to ObjectManager.checkCollision. The
 * conversion helpers map between physics units and screen pixels at 32 pixels per unit, using the
 * camera's center and zoom.
 */
package com.calnovex.android.musicboxfree.Managers;

import android.util.DisplayMetrics;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.calnovex.android.musicboxfree.Assets.Assets;
import com.calnovex.android.musicboxfree.Levels.BaseLevel;
import com.calnovex.android.musicboxfree.MusicBoxActivity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.util.ScreenCapture;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;

public class World {
	public MusicBoxActivity rMainActivity;
	public Scene mScene;
	private ScreenCapture mScreenCapture;
	/**
	 * Capture rectangle in screen pixels, set in loadSceneVariables: at most 1024 per side,
	 * centered when the screen is larger.
	 */
	public int mScreenCaptureX, mScreenCaptureY, mScreenCaptureWidth, mScreenCaptureHeight;
	public FixedStepPhysicsWorld mPWorld;
	public ZoomCamera mCamera;
	public Vector2 mScreenDimensionsPowerOfTwo, mScreenDimensions;
	public Vector2 mDefaultCameraCenter;
	public float mDefaultCameraZoom;
	public Engine rMainEngine;
	public boolean bWorldPlaying = false;
	public boolean bCameraUserControl;
	public String mSongName = "", mDeleteSongName = "";
	public int mDialogCallBackInt; 
	public Runnable mDialogCallBack;
 	public Assets mAssets = new Assets();
	
	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static World instance = null;
	
	protected World(){
		mDefaultCameraZoom = 1;
		bCameraUserControl = true;
	}
	
	public static World getInstance() {
	      if(instance == null) {
	         instance = new World();
	      }
	      return instance;
	}
	
	public void Play(){
		bWorldPlaying = true;
		ObjectManager.getInstance().Play();
	}
	
	/**
	 * Stop and Pause both clear bWorldPlaying; they differ only in the ObjectManager call they
	 * make.
	 */
	public void Stop(){
		bWorldPlaying = false;
		ObjectManager.getInstance().Stop();
	}
	
	public void Pause(){
		bWorldPlaying = false;
		ObjectManager.getInstance().Pause();
	}
	
	public void loadSceneVariables(){
		mScene = new Scene();
		mScene.setOnSceneTouchListener(rMainActivity);
		mScene.setTouchAreaBindingEnabled(true);
		mScene.setOnAreaTouchTraversalFrontToBack();
		
		// Capture area is limited to 1024 pixels per side, centered on the screen
		mScreenCapture = new ScreenCapture();
		mScreenCaptureX = 0;
		mScreenCaptureY = 0;
		// Example: a width of 1280 gives a capture width of 1024 and an X offset of (1280 - 1024)
		// / 2 = 128, while a width of 800 gives 800 and an offset of 0.
		if(mScreenDimensions.x > 1024){
			mScreenCaptureWidth = 1024;
			mScreenCaptureX = ((int)mScreenDimensions.x - 1024) / 2;
		} else {
			mScreenCaptureWidth = ((int)mScreenDimensions.x);
		}
		if(mScreenDimensions.y > 1024){
			mScreenCaptureHeight = 1024;
			mScreenCaptureY = ((int)mScreenDimensions.y - 1024) / 2;
		} else {
			mScreenCaptureHeight = ((int)mScreenDimensions.y);
		}
		
		mScene.attachChild(mScreenCapture);
		
		// Steps 50 times per second with standard gravity along positive y. The third argument
		// lets resting bodies sleep.
		mPWorld = new FixedStepPhysicsWorld(50, new Vector2(0, 9.80665f), true);
		mScene.registerUpdateHandler(mPWorld);
		mPWorld.setContactListener(new ContactListener(){
            @Override
            public void beginContact(Contact pContact) {
                    // Only the start of a contact is forwarded, passing the bodies of fixtures A
                    // and B in that order.
                    ObjectManager.getInstance().checkCollision(pContact.getFixtureA().getBody(), pContact.getFixtureB().getBody());
            	}
                     
            @Override
            public void endContact(Contact pContact) {
                }

			@Override
			public void preSolve(Contact pContact, Manifold pOldManifold) {
			}

			@Override
			public void postSolve(Contact pContact, ContactImpulse pImpulse) {
			}
			
		});

	}
	
	public ScreenCapture getScreenCapture(){
		// Detaching and re-attaching at the current child count puts the capture last among the
		// children, so it sits after everything else in the scene.
		mScene.detachChild(mScreenCapture);
		mScreenCapture.reset();
		
		mScene.attachChild(mScreenCapture, mScene.getChildCount());
		return mScreenCapture;
	}
	
	 public void setBackground(float bgColorR, float bgColorG, float bgColorB){
		 mScene.setBackground(new ColorBackground(bgColorR, bgColorG, bgColorB));
	 }
	 
	 public void setMainActivity(MusicBoxActivity mainActivity){
		 rMainActivity = mainActivity; 
	 }
	 
	 public void initCamera(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		rMainActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		mScreenDimensions = new Vector2(displaymetrics.widthPixels, displaymetrics.heightPixels);
		// Each side is rounded up to a power of two and then capped at 1024. For example, 800
		// becomes 1024, and 1280 becomes 2048, which is then capped to 1024.
		mScreenDimensionsPowerOfTwo = new Vector2(nextPowerOf2(mScreenDimensions.x), nextPowerOf2(mScreenDimensions.y));
		
		if(mScreenDimensionsPowerOfTwo.x > 1024){
			mScreenDimensionsPowerOfTwo.x = 1024;
		}
		
		if(mScreenDimensionsPowerOfTwo.y > 1024){
			mScreenDimensionsPowerOfTwo.y = 1024;
		}
		
		// The camera spans the full screen in pixels, and its default center is the middle of the
		// screen.
		mCamera = new ZoomCamera(0, 0, mScreenDimensions.x, mScreenDimensions.y);
	     mDefaultCameraCenter = new Vector2(mScreenDimensions.x/2, mScreenDimensions.y/2);
	 } 
	 
	 public float nextPowerOf2(float num){
	 	// Returns the smallest power of two strictly above num, starting from 2. For example, 512
	 	// gives 1024, and 0 gives 2.
	 	float nextPowerOfTwo = 2;
	 	while(nextPowerOfTwo <= num){
	 		nextPowerOfTwo = nextPowerOfTwo * 2;
	 	}
	 	return nextPowerOfTwo;
	 }
	 
	 public void resetCamera(){
		 mCamera.setCenter(mDefaultCameraCenter.x, mDefaultCameraCenter.y);  
		 mCamera.setZoomFactor(mDefaultCameraZoom);
	 }

	public void LoadLevel(BaseLevel level) {
		level.Load();
	}
	
	// World coordinates are scaled by 32 pixels per unit
	public Vector2 convertToHUD(Vector2 pos){
		// Example: pos.x 10 gives 320 px. With center X 240, zoom 2 and screen width 480, the
		// result is (320 - 240) * 2 + 240 = 400.
		float posX = (pos.x * 32.0f - mCamera.getCenterX()) * mCamera.getZoomFactor() + mScreenDimensions.x / 2;
		float posY = (pos.y * 32.0f - mCamera.getCenterY()) * mCamera.getZoomFactor() + mScreenDimensions.y / 2;
		return new Vector2(posX, posY);
	}
	
	public Vector2 convertToScene(Vector2 pos){
		// This is the inverse of convertToHUD. For example, 400 becomes (400 - 240) / 2 + 240 =
		// 320 px, which is 10 units.
		float posX = (pos.x - mScreenDimensions.x / 2) / mCamera.getZoomFactor() + mCamera.getCenterX();
		float posY = (pos.y - mScreenDimensions.y / 2) / mCamera.getZoomFactor() + mCamera.getCenterY();
		return new Vector2(posX / 32.0f, posY / 32.0f);
	}
	
	public void showDialog(int dialogInt, Runnable callBack){
		// The dialog id and callback are kept in public fields before the activity is asked to
		// show that dialog.
		mDialogCallBackInt = dialogInt;
		mDialogCallBack = callBack;
		rMainActivity.showDialog(dialogInt);
	}
	
	public void Log(String logString, Object sender){
		// The tag is the sender's simple class name, logged at verbose level.
		Log.v(sender.getClass().getSimpleName(), logString);
	}


}
