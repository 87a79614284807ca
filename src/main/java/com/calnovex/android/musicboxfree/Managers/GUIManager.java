/*
 * Keeps the registry of on-screen GUI elements and plain engine entities, attaching each to the
 * camera HUD or the world scene and registering touch areas for GUI elements. Elements are looked
 * up by name, and the menu helpers fetch the overlay menu and transport buttons that way. init
 * must run first, since it creates the lists and the HUD and hands the HUD to World's camera.
 * removeElement queues removal on the engine's update thread while removeElementPrivate does it at
 * once; both put removed GUIElements into GuiPool.
 */
package com.calnovex.android.musicboxfree.Managers;

import com.calnovex.android.musicboxfree.GUIElements.FlagGUI;
import com.calnovex.android.musicboxfree.GUIElements.GUIElement;
import com.calnovex.android.musicboxfree.GUIElements.MetronomeButtonGUI;
import com.calnovex.android.musicboxfree.GUIElements.OverlayMenu;
import com.calnovex.android.musicboxfree.GUIElements.SceneLimitGUI;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;

public class GUIManager {
	private static GUIManager instance = null;
	/**
	 * Every attached GUIElement, scanned in order by name; nothing keeps names unique, as allFlags
	 * relies on.
	 */
	private ArrayList<GUIElement> allGuiElements;
	/**
	 * Collects removed GUIElements; emptied by clearManager and clearGUIPool.
	 */
	private ArrayList<GUIElement> GuiPool;
	/**
	 * Elements whose Update runs on each update() call, in registration order; adding one twice
	 * makes it update twice.
	 */
	private ArrayList<GUIElement> updateElements;
	/**
	 * Non-GUIElement entities, which addElement attaches to the HUD and never to the scene.
	 */
	private ArrayList<IEntity> allEntityElements;

	public SceneLimitGUI getSceneLimit() {
		// Returns null when no element is named scenelimit; the cast expects that name to belong
		// to a SceneLimitGUI.
		if (getElementByName("scenelimit") != null) {
			return (SceneLimitGUI) getElementByName("scenelimit");
		} else
			return null;
	}

	public boolean bSubFlagSelected = false;
	private HUD mHUD;

	protected GUIManager() {
	}

	public static GUIManager getInstance() {
		if (instance == null) {
			instance = new GUIManager();
		}
		return instance;
	}

	public void init() {
		allGuiElements = new ArrayList<GUIElement>();
		GuiPool = new ArrayList<GUIElement>();
		updateElements = new ArrayList<GUIElement>();
		allEntityElements = new ArrayList<IEntity>();
		mHUD = new HUD();
		// Front-to-back traversal offers a touch to the topmost HUD area first.
		mHUD.setTouchAreaBindingEnabled(true);
		mHUD.setOnAreaTouchTraversalFrontToBack();
		World.getInstance().mCamera.setHUD(mHUD);
	}

	/**
	 * removeElement defers its work to the update thread, so these loops do not change
	 * allGuiElements or allEntityElements while iterating. The deferred removals add elements back
	 * to GuiPool after it is cleared here.
	 */
	public void clearManager() {
		for (GUIElement element : allGuiElements) {
			removeElement(element);
		}
		for (IEntity element : allEntityElements) {
			removeElement(element);
		}
		GuiPool.clear();
		updateElements.clear();
	}

	/**
	 * Does nothing if the overlay menu has not been added.
	 */
	public void toggleOverlayMenu() {
		OverlayMenu menu = (OverlayMenu) getElementByName("menuoverlay");
		if (menu != null) {
			if (menu.bIsVisible) {
				hideOverlayMenu();
			} else
				showOverlayMenu();
		}
	}

	/**
	 * Unlike toggleOverlayMenu, this and the helpers below expect menuoverlay to be registered and
	 * throw NullPointerException otherwise.
	 */
	public MetronomeButtonGUI getMetronomeSettings() {
		OverlayMenu menu = (OverlayMenu) getElementByName("menuoverlay");
		return menu.getMetronomeData();
	}

	/**
	 * Opening the menu stops playback and leaves only the play button visible; stopbutton,
	 * pausebutton and playbutton must be registered.
	 */
	public void showOverlayMenu() {
		OverlayMenu menu = (OverlayMenu) getElementByName("menuoverlay");
		menu.setLevelLoader(false);
		ObjectManager.getInstance().Stop();
		getElementByName("stopbutton").mSprite.setVisible(false);
		getElementByName("pausebutton").mSprite.setVisible(false);
		getElementByName("playbutton").mSprite.setVisible(true);
		menu.setVisible(true);
	}

	public void hideOverlayMenu() {
		OverlayMenu menu = (OverlayMenu) getElementByName("menuoverlay");
		menu.setLevelLoader(false);
		menu.setVisible(false);
	}

	public void overlayMenuReloadLevels() {
		OverlayMenu menu = (OverlayMenu) getElementByName("menuoverlay");
		menu.reloadLevels();
	}

	public void overlayMenuRemoveLevelGUIS() {
		OverlayMenu menu = (OverlayMenu) getElementByName("menuoverlay");
		menu.removeLevelGUIS();
	}

	/**
	 * The element is appended first, so lastElement() here returns the element itself; hud-typed
	 * elements go on the HUD and all others on the world scene. Children and other children are
	 * then added recursively after their parent.
	 */
	public void addElement(final GUIElement element) {
		allGuiElements.add(element);
		if (element.mType.equals("hud")) {
			mHUD.attachChild(lastElement().mSprite);
			mHUD.registerTouchArea(element.mSprite);
		} else {
			World.getInstance().mScene.attachChild(lastElement().mSprite);
			World.getInstance().mScene.registerTouchArea(element.mSprite);
		}
		// loop through the children to add them
		if (element.mChildren.size() > 0) {
			for (GUIElement child : element.mChildren) {
				addElement(child);
			}
		}
		if (element.mOtherChildren.size() > 0) {
			for (IEntity child : element.mOtherChildren) {
				addElement(child);
			}
		}
	}

	/**
	 * Entities are only attached to the HUD, with no touch area registered.
	 */
	public void addElement(final IEntity element) {
		allEntityElements.add(element);
		mHUD.attachChild(element);
	}

	/**
	 * Detaches children and their own children immediately, if present, before re-adding them, so
	 * allGuiElements holds no duplicate entries.
	 */
	public void refreshChildren(GUIElement element) {
		if (element.mChildren.size() > 0) {
			for (GUIElement child : element.mChildren) {
				if (allGuiElements.contains(child)) {
					for (GUIElement child2 : child.mChildren) {
						if (allGuiElements.contains(child2)) {
							removeElementPrivate(child2);
						}
					}
					for (IEntity child2 : child.mOtherChildren) {
						if (allEntityElements.contains(child2)) {
							removeElementPrivate(child2);
						}
					}
					removeElementPrivate(child);
				}
				// Added whether or not it was present before, so a child missing from the registry
				// gets attached as well.
				addElement(child);
			}
		}
		if (element.mOtherChildren.size() > 0) {
			for (IEntity child : element.mOtherChildren) {
				if (allEntityElements.contains(child)) {
					removeElementPrivate(child);
				}
				addElement(child);
			}
		}
	}

	/**
	 * Same two-level walk as refreshChildren but with deferred removals: the contains checks run
	 * now, the detach happens later on the update thread, and nothing is re-added.
	 */
	public void removeChildren(GUIElement element) {
		if (element.mChildren.size() > 0) {
			for (GUIElement child : element.mChildren) {
				if (allGuiElements.contains(child)) {
					if (child.mChildren.size() > 0) {
						for (GUIElement child2 : child.mChildren) {
							if (allGuiElements.contains(child2)) {
								removeElement(child2);
							}
						}
					}
					if (child.mOtherChildren.size() > 0) {
						for (IEntity child2 : child.mOtherChildren) {
							if (allEntityElements.contains(child2)) {
								removeElement(child2);
							}
						}
					}
					removeElement(child);
				}
			}
		}

		if (element.mOtherChildren.size() > 0) {
			for (IEntity child : element.mOtherChildren) {
				if (allEntityElements.contains(child)) {
					removeElement(child);
				}
			}
		}
	}

	public void registerUpdateElement(GUIElement element) {
		updateElements.add(element);
	}

	public void unregisterUpdateElement(GUIElement element) {
		updateElements.remove(element);
	}

	public void update() {
		for (GUIElement element : updateElements) {
			element.Update();
		}
	}

	public void removeElement(final GUIElement element) {
		// Until this runnable runs, the element stays in allGuiElements and getElementByName still
		// finds it.
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				allGuiElements.remove(element);
				if (element.mType.equals("hud")) {
					mHUD.detachChild(element.mSprite);
					mHUD.unregisterTouchArea(element.mSprite);
				} else {
					World.getInstance().mScene.detachChild(element.mSprite);
					World.getInstance().mScene
							.unregisterTouchArea(element.mSprite);
				}
				GuiPool.add(element);
			}
		});
	}

	/**
	 * Deferred like the GUIElement version; entities are only detached, with no touch area to
	 * unregister and no pooling.
	 */
	public void removeElement(final IEntity element) {
		World.getInstance().rMainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				allEntityElements.remove(element);
				mHUD.detachChild(element);
			}
		});
	}

	/**
	 * Immediate counterpart of removeElement, needed where the element is re-added right away, as
	 * refreshChildren does.
	 */
	public void removeElementPrivate(final GUIElement element) {
		allGuiElements.remove(element);
		if (element.mType.equals("hud")) {
			mHUD.detachChild(element.mSprite);
			mHUD.unregisterTouchArea(element.mSprite);
		} else {
			World.getInstance().mScene.detachChild(element.mSprite);
			World.getInstance().mScene.unregisterTouchArea(element.mSprite);
		}
		GuiPool.add(element);
	}

	public void removeElementPrivate(final IEntity element) {
		allEntityElements.remove(element);
		mHUD.detachChild(element);
	}

	/**
	 * Matches on the name flag and casts, so every element with that name must be a FlagGUI.
	 */
	public ArrayList<FlagGUI> allFlags() {
		ArrayList<FlagGUI> returnArray = new ArrayList<FlagGUI>();

		for (GUIElement element : allGuiElements) {
			if (element.mName.equals("flag")) {
				returnArray.add((FlagGUI) element);
			}
		}
		return returnArray;
	}

	/**
	 * Linear scan that returns the first match, or null when none is found.
	 */
	public GUIElement getElementByName(String name) {
		GUIElement returnElement = null;
		for (GUIElement element : allGuiElements) {
			if (element.mName.equals(name)) {
				returnElement = element;
				break;
			}
		}
		return returnElement;
	}

	/**
	 * Throws IndexOutOfBoundsException when no element has been added.
	 */
	public GUIElement lastElement() {
		return allGuiElements.get(allGuiElements.size() - 1);
	}

	public void clearGUIPool() {
		GuiPool.clear();
	}

}
