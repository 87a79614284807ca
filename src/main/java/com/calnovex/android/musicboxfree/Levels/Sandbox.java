package com.calnovex.android.musicboxfree.Levels;

import com.calnovex.android.musicboxfree.GUIElements.MainGameGUI;
import com.calnovex.android.musicboxfree.GUIElements.ObjectToolsGUI;
import com.calnovex.android.musicboxfree.GUIElements.OverlayMenu;
import com.calnovex.android.musicboxfree.GUIElements.PaidAdGUI;
import com.calnovex.android.musicboxfree.GUIElements.SceneLimitGUI;
import com.calnovex.android.musicboxfree.GUIElements.Toolbar;
import com.calnovex.android.musicboxfree.Managers.GUIManager;
import com.calnovex.android.musicboxfree.Managers.World;

public class Sandbox extends BaseLevel{
	
	private SceneLimitGUI mSceneLimit;
	private PaidAdGUI mPaidAd;
	private ObjectToolsGUI mObjectTools;
	private Toolbar mToolbar;
	private MainGameGUI mGameGUI;
	private OverlayMenu mOverlayMenu;
	
	/**
	 * Unlike the main menu, this level uses a grey background, allows camera control and starts
	 * with one ball at (250, 150).
	 */
	public void Load() {
		// Create the scene limits.
		mSceneLimit = new SceneLimitGUI();
		
		// Add the scene limits to the manager.
		GUIManager.getInstance().addElement(mSceneLimit);
		
		// Create the in-game ad.
		mPaidAd = new PaidAdGUI(400, 100);
		GUIManager.getInstance().addElement(mPaidAd);
		
		// Create tools for note block.
		mObjectTools = new ObjectToolsGUI();
		// Only the main GUI element of these helper objects is handed to the manager.
		GUIManager.getInstance().addElement(mObjectTools.mMainGUI);
		
		// Create the toolbar at the bottom of the screen.
		mToolbar = new Toolbar();
		GUIManager.getInstance().addElement(mToolbar.mGUIElement);
		
		// Game controls GUI.
		mGameGUI = new MainGameGUI();
		GUIManager.getInstance().addElement(mGameGUI.mMainGUI);
		
		// Create the Options menu overlay.
		mOverlayMenu = new OverlayMenu();
		GUIManager.getInstance().addElement(mOverlayMenu);
		
		// Set the background color.
		World.getInstance().setBackground(0.5f, 0.5f, 0.5f);
		
		// Enable user control of the camera.
		World.getInstance().bCameraUserControl = true;
		
		// Add a ball to the sandbox.
		addBall(250, 150);
	}
}
