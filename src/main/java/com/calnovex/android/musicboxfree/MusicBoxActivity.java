/*
 * Runs the music box game on AndEngine: it builds a landscape engine around the World singleton's
 * camera, stacks the render surface under a banner ad view, loads assets, and returns World's
 * scene with the main menu loaded. The base activity calls onLoadEngine first, then
 * onSetContentView, which needs mEngine, and onLoadScene later, which needs the ad view made in
 * onSetContentView. Each frame, a handler on the scene updates the GUI, object and metronome
 * singletons in that order. Touches feed a pinch-zoom detector when multi-touch exists, else only
 * a scroll detector, and both move World's camera only while its user-control flag is set.
 * Numbered dialogs handle saving, overwriting, deleting and notices, and chain into each other
 * through showDialog.
 */
package com.calnovex.android.musicboxfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;
import com.calnovex.android.musicboxfree.Levels.Levels;
import com.calnovex.android.musicboxfree.Managers.FileManager;
import com.calnovex.android.musicboxfree.Managers.GUIManager;
import com.calnovex.android.musicboxfree.Managers.Metronome;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The activity is itself the scene-touch, scroll and pinch-zoom listener, so both detectors it
 * creates call back into this class.
 */
public class MusicBoxActivity extends BaseGameActivity implements Scene.IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {
    private SurfaceScrollDetector mScrollDetector;
    private PinchZoomDetector mPinchZoomDetector;
    /**
     * Zoom factor taken when a pinch begins; the detector's factor is relative to the pinch start,
     * so multiplying this base keeps changes from compounding on each event.
     */
    private float mPinchZoomStartedCameraZoomFactor;
    /**
     * Created in onSetContentView and used by onLoadScene to request an ad, so the content view
     * must exist before the scene is loaded.
     */
    private MoPubView mopubView;
	
    @Override
    protected void onSetContentView() {
        // FrameLayout draws its children in the order they are added, so the render surface goes
        // in first and the ad view is drawn over it.
        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        
        mopubView = new MoPubView(this);
        mopubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
      
        // mEngine is already set here because onLoadEngine runs before the content view is built.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);
 
        // Copies the base class's surface layout params so the game surface keeps the size and
        // placement BaseGameActivity would give it.
        final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        
        // The ad view spans the full width and is 50 pixels high; with no gravity, FrameLayout
        // pins it to the top-left over the game.
        frameLayout.addView(mopubView, ViewGroup.LayoutParams.FILL_PARENT, 50);
 
        this.setContentView(frameLayout, frameLayoutLayoutParams);
    }
	 
    @Override
    public Engine onLoadEngine() {
    	// The activity and camera go into World before the engine is built, because the options
    	// below read World's screen dimensions and camera.
    	World.getInstance().setMainActivity(this);
    	World.getInstance().initCamera();
    	
        // The true flag asks for full screen; RatioResolutionPolicy keeps the aspect ratio of
        // World's screen dimensions, and sound is switched on.
        final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, 
                new RatioResolutionPolicy(World.getInstance().mScreenDimensions.x, World.getInstance().mScreenDimensions.y),
                World.getInstance().mCamera).setNeedsSound(true));
        // allow multi touch
        try {
            // If multi-touch is missing or throws, the exception is dropped and the engine keeps
            // its default touch controller.
            if(MultiTouch.isSupported(this))
                    engine.setTouchController(new MultiTouchController());
        } catch (final MultiTouchException e) {
        }
        
        return engine;
    }
     
    @Override
    public void onLoadResources() {
    	// hand game engine to world for later use
    	World.getInstance().rMainEngine = this.mEngine;
    	// Vertex buffer object extensions are turned off in the engine's render options before any
    	// assets are loaded.
    	this.mEngine.getEngineOptions().getRenderOptions().setDisableExtensionVertexBufferObjects(true);
    	
    	World.getInstance().mAssets.loadAssets();
      
    	World.getInstance().mAssets.loadLevelAssets(null);
    }
 
    @Override
    public Scene onLoadScene() { 
    	mopubView.loadAd();
    	// Textures are reloaded after onLoadResources has loaded the assets and before the level
    	// and GUI that use them are built.
    	this.mEngine.getTextureManager().reloadTextures();
    	
    	// initialize graphical variables
    	World.getInstance().loadSceneVariables();
    	// set background color
    	World.getInstance().setBackground(0.5f, 0.5f, 0.5f);
    	// init singletons
    	GUIManager.getInstance().init();
    	
    	// initiate objects
    	World.getInstance().LoadLevel(Levels.getInstance().mainmenu);
    	
    	// Scale relative to a layout 1280 units wide; for example, a screen 800 pixels wide gives
    	// 800 / 1280 = 0.625.
    	final float xScaleFactor = World.getInstance().mScreenDimensions.x / 1280f;
    	
    	World.getInstance().mCamera.setZoomFactor(xScaleFactor);
    	
    	// Compensate for zoom
    	float centerX = World.getInstance().mCamera.getCenterX();
    	float centerY = World.getInstance().mCamera.getCenterY();
    	
    	// The centre is divided by the same factor so the view stays on the scaled layout; a
    	// centre at x = 400 with factor 0.625 becomes 640, the middle of 1280 units.
    	centerX = centerX / xScaleFactor;
    	centerY = centerY / xScaleFactor;
    	
    	World.getInstance().mCamera.setCenter(centerX, centerY);
     
    	// initializes scroll detector
    	mScrollDetector = new SurfaceScrollDetector(this);
    	
    	// initializes pinch zoom detector
    	if(MultiTouch.isSupportedByAndroidVersion()) {
            try {
                    // A null detector makes onSceneTouchEvent fall back to scrolling only.
                    this.mPinchZoomDetector = new PinchZoomDetector(this);
            } catch (final MultiTouchException e) {
                    this.mPinchZoomDetector = null;
            }
    	} else {
    		this.mPinchZoomDetector = null;
    	}
    	
    	// adds update handler to scene
    	// updates the GUI, object and metronome managers every frame
    	World.getInstance().mScene.registerUpdateHandler(new IUpdateHandler() {

				// Called every frame by the engine with the time that has passed; the three
				// managers are updated in this fixed order.
				public void onUpdate(float pSecondsElapsed) {
					// update GUI overlay
					GUIManager.getInstance().update();
			    	// update objects for user control preview and when tapping objects
					ObjectManager.getInstance().update();
					
					Metronome.getInstance().update();
				}

				public void reset() {
				}
    		
    	});

    	// This is the same World scene the update handler was just registered on, so the handler
    	// runs while it is shown.
    	return World.getInstance().mScene;
    }
	 
    @Override
    public void onLoadComplete() {
    }
	 
    public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY) {
            // make sure camera is in user mode
    		if (World.getInstance().bCameraUserControl) {
    			// scale scrolling by the zoom factor
    			final float zoomFactor = World.getInstance().mCamera.getZoomFactor();
    			// Drag distance comes in screen pixels and is divided by the zoom to get world
    			// units, and it is negated so the content follows the finger; at zoom 2, a
    			// 100-pixel drag moves the centre 50 units.
    			World.getInstance().mCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
    			
    			// update camera center change
            	ObjectManager.getInstance().setGUITools();
    		}
    }
	 
    public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent) {
    		// make sure camera is in user mode
    		if (World.getInstance().bCameraUserControl) {
    			// Saved only in user mode; the other pinch callbacks check the same flag before
    			// using it.
    			this.mPinchZoomStartedCameraZoomFactor = World.getInstance().mCamera.getZoomFactor();
    		}
    }
    
    public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
    		// make sure camera is in user mode
    		if (World.getInstance().bCameraUserControl) {
    			// The zoom is set first and then clamped to 0.1 through 3; for example, a start of
    			// 1.5 and a pinch of 4 gives 6, which is cut to 3, and a start of 0.5 and a pinch
    			// of 0.1 gives 0.05, which is raised to 0.1.
    			World.getInstance().mCamera.setZoomFactor(this.mPinchZoomStartedCameraZoomFactor * pZoomFactor);
    			// limit min zoom to 0.1f
    			if (World.getInstance().mCamera.getZoomFactor() < .1) {
    				World.getInstance().mCamera.setZoomFactor(.1f);
    			}
    			// limit max zoom to 3.0f
    			if (World.getInstance().mCamera.getZoomFactor() > 3f) {
    				World.getInstance().mCamera.setZoomFactor(3f);
    			}
    			
    			// update camera zoom change
            	ObjectManager.getInstance().setGUITools();
    		}
    }
    
    public void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
    		// make sure camera is in user mode
    		if (World.getInstance().bCameraUserControl) {
    			// Applies the same zoom and clamping one last time when the pinch ends, but does
    			// not refresh the GUI tools the way onPinchZoom does.
    			World.getInstance().mCamera.setZoomFactor(this.mPinchZoomStartedCameraZoomFactor * pZoomFactor);
    			// zoom boundaries
    			if (World.getInstance().mCamera.getZoomFactor() < .1) {
    				World.getInstance().mCamera.setZoomFactor(.1f);
    			}
    			// limit max zoom to 3.0f
    			if (World.getInstance().mCamera.getZoomFactor() > 3f) {
    				World.getInstance().mCamera.setZoomFactor(3f);
    			}
    		}
    }
 
    /**
     * The pinch detector sees every event first. While it is zooming, scrolling is turned off, and
     * it is turned back on only by a new action-down, so lifting fingers after a pinch does not
     * also scroll. Exceptions are dropped, and true is always returned, so the scene always takes
     * the touch.
     */
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
    	try {
            if (this.mPinchZoomDetector != null) {
            	this.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);

                if(this.mPinchZoomDetector.isZooming()) { 
                	this.mScrollDetector.setEnabled(false);
                } else {
                        if(pSceneTouchEvent.isActionDown()) {
                                this.mScrollDetector.setEnabled(true);
                        }
                        this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
                }
            } else {
        		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
            }
    	} catch (Exception e) { }
 
            return true;	
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back is consumed here too, so it toggles the overlay menu and never reaches the
		  // default handling that would finish the activity.
		  if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
			  // on back or menu key toggle the overlay menu
			  GUIManager.getInstance().toggleOverlayMenu();
			  
			  return true;
		  } else {		  
			  return super.onKeyDown(keyCode, event);
		  }
	}
	
	@Override
	protected Dialog onCreateDialog(int pID) {
		// The Activity creates each managed dialog once per id and reuses it, so dialog 0 keeps
		// its EditText and any text typed into it across later showings.
		Dialog dialog;
		switch (pID) {
			// Save prompt: a typed name saves under that name, and a blank name goes on to the
			// overwrite flow.
			case (0):
		        final EditText songNameEditText = new EditText(this);
		        dialog = new AlertDialog.Builder(this)
		            .setIcon(android.R.drawable.ic_dialog_info)
		            .setTitle("Enter song name..")
		            .setMessage("Or leave blank to overwrite..")
		            .setCancelable(false)
		            .setView(songNameEditText)
		            .setPositiveButton("Save", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                	// A non-empty name saves under it. A blank name opens dialog 1 if
		                	// World has a loaded song name, or dialog 2 if that name is empty.
		                	if (songNameEditText.getText().length() > 0) {
		                		FileManager.getInstance().saveLevel(songNameEditText.getText().toString());
		                	} else {
		                		if (World.getInstance().mSongName.length() > 0) {
		                			showDialog(1);
		                		} else {
		                			showDialog(2);
		                		}
		                	}
		                }
		            })
		            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                }
		            })
		            .create();
			break;
			
			case (1):
				dialog = new AlertDialog.Builder(this)
	            .setIcon(android.R.drawable.ic_dialog_info)
	            .setTitle("Are you sure you want to overwrite?")
	            .setCancelable(false)
	            .setPositiveButton("Overwrite", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	// Overwrites using the name of the song currently loaded in World.
	                	FileManager.getInstance().saveLevel(World.getInstance().mSongName);
	                }
	            })
	            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                }
	            })
	            .create();
			break;
			
			case (2):
				dialog = new AlertDialog.Builder(this)
             .setIcon(android.R.drawable.ic_dialog_info)
             .setTitle("There is no loaded file to overwrite.")
             .setCancelable(false)
             .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int whichButton) {
                	 // Returns the user to the name prompt, dialog 0.
                	 showDialog(0);
                 }
             })
             .create();
			break;
			
			case (3):
				dialog = new AlertDialog.Builder(this)
	             .setIcon(android.R.drawable.ic_dialog_info)
	             .setTitle("Are you sure you want to delete this song?")
	             .setCancelable(false)
	             .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int whichButton) {
	                	 // Deletes the file named by World's mDeleteSongName, so whatever shows
	                	 // dialog 3 must set that name first; the boolean result picks dialog 4
	                	 // for success or dialog 5 for failure.
	                	 if (FileManager.getInstance().deleteFile(World.getInstance().mDeleteSongName)) {
	                		 showDialog(4);
	                	 } else {
	                		 showDialog(5);
	                	 }
	                 }
	             })
	             .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int whichButton) {
	                 }
	             })
	             .create();
			break;
			
			case (4):
				dialog = new AlertDialog.Builder(this)
	             .setIcon(android.R.drawable.ic_dialog_info)
	             .setTitle("Song successfully deleted.")
	             .setCancelable(false)
	             .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int whichButton) {
	                	 // After the success notice, tells the GUI manager to reload the levels
	                	 // shown in the overlay menu.
	                	 GUIManager.getInstance().overlayMenuReloadLevels();
	                 }
	             })
	             .create();
			break;
			
			case (5):
				dialog = new AlertDialog.Builder(this)
	             .setIcon(android.R.drawable.ic_dialog_info)
	             .setTitle("There was an error deleting your song.")
	             .setCancelable(false)
	             .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int whichButton) {
	
	                 }
	             })
	             .create();
			break;
			
			case (6):
				dialog = new AlertDialog.Builder(this)
	             .setIcon(android.R.drawable.ic_dialog_info)
	             .setTitle("Level not found or corrupt.")
	             .setCancelable(false)
	             .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int whichButton) {
	
	                 }
	             })
	             .create();
			break;
			
			case (7):
				dialog = new AlertDialog.Builder(this)
	             .setIcon(android.R.drawable.ic_dialog_info)
	             .setTitle("This feature is only available in the paid version.")
	             .setCancelable(false)
	             .setPositiveButton("Buy", new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int whichButton) {
	                	 // Opens the paid app's store listing with a standard VIEW intent; nothing
	                	 // else is done in this free build.
	                	 Intent browserIntent = 
	                			    new Intent("android.intent.action.VIEW", 
	                			    Uri.parse("https://market.android.com/details?id=com.calnovex.android.musicbox"));
	                			startActivity(browserIntent);
	                 }
	             })
	             .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                 public void onClick(DialogInterface dialog, int whichButton) {
	                 }
	             })
	             .create();
			break;
			
			default:
				// Any other id goes to the base Activity, which returns null for ids it does not
				// know.
				dialog = super.onCreateDialog(pID);
		}
		return dialog;
	}
}
