/*
 * Drives the in-game menu and song files through the taps and dialog buttons a player would use.
 * It then checks the files in the MusicBox folder of external storage, the HUD's visible labels
 * and the object manager. Saves go through the menu's name dialog, where a blank name asks to
 * overwrite the loaded song. Loading lists saves with their screenshots and leaves out a
 * screenshot that has no level. Tests cover scrolling, loading, deleting, a save-and-load round
 * trip of every object property and the camera, and the dialogs shown for missing, corrupt or
 * vanished files.
 */
package com.calnovex.android.musicboxfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.calnovex.android.musicboxfree.BaseObjects.BallObject;
import com.calnovex.android.musicboxfree.BaseObjects.BaseObject;
import com.calnovex.android.musicboxfree.BaseObjects.SoundBlock;
import com.calnovex.android.musicboxfree.GUIElements.GUIElement;
import com.calnovex.android.musicboxfree.Managers.FileManager;
import com.calnovex.android.musicboxfree.Managers.GUIManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MenuAndFilesTest extends SandboxTest {
	/**
	 * A song named n is stored as n.xml with an n.png screenshot beside it.
	 */
	private static File save(String name) {
		return new File(Environment.getExternalStorageDirectory(), "MusicBox/" + name);
	}

	private static String title(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	/**
	 * Clicks a button on the newest dialog, then ticks so the work the click posts gets to run.
	 */
	private void press(int button) {
		dialog().getButton(button).performClick();
		tick(50);
	}

	private boolean menuShown() {
		return element("menuoverlay").mSprite.isVisible();
	}

	/**
	 * Opens the menu, picks save, checks the name prompt, types the name into the dialog's
	 * EditText and confirms.
	 */
	private void saveThroughTheMenu(String name) {
		tap(element("menubutton"));
		tap(element("menusave"));
		assertEquals("Enter song name..", title(dialog()));
		((EditText) shadowOf(dialog()).getView()).setText(name);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	private void openLevelList() {
		tap(element("menubutton"));
		tap(element("menuload"));
	}

	/**
	 * Joins the text of each visible Text on the HUD with ';' in child order, so one string holds
	 * every label shown.
	 */
	private String labels() {
		StringBuilder labels = new StringBuilder();
		Scene hud = world.mCamera.getHUD();
		for (int i = 0; i < hud.getChildCount(); i++) {
			IEntity child = hud.getChild(i);
			if (child instanceof Text && child.isVisible()) labels.append(((Text) child).getText()).append(';');
		}
		return labels.toString();
	}

	@Test
	public void theMenuButtonAndTheBackAndMenuKeysToggleTheOverlayAndOpeningItStopsPlay() {
		tap(element("playbutton"));
		tick(300);
		tap(element("menubutton"));
		assertTrue(menuShown());
		tick(50);
		// Opening the menu stops play and puts the ball back at its start, scene y 150 or 4.6875
		// in physics units.
		assertFalse(objects.bPlaying);
		assertEquals(150 / 32f, objects.allObjects.get(0).mMainBody.getPosition().y, 1e-4);
		assertTrue(element("playbutton").mSprite.isVisible());
		tap(element("menuback"));
		assertFalse(menuShown());

		// Back toggles the overlay rather than leaving the activity, as the last check shows.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menuShown());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(menuShown());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(menuShown());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void saveWritesTheLevelAndAScreenshot() throws Exception {
		// The block at scene (400, 300) is written as 12.5 and 9.375, with its starting angle of
		// PI/2 written as a float.
		objects.addBlock("e2", 400, 300);
		tick(50);
		saveThroughTheMenu("tune");
		assertFalse(menuShown());
		String xml = new String(Files.readAllBytes(save("tune.xml").toPath()), StandardCharsets.UTF_8);
		// The default camera is saved as (640, 384) with zoom 0.625, and the starting ball as
		// 7.8125 and 4.6875.
		assertTrue(xml, xml.contains("<cameraPosX>640.0</cameraPosX><cameraPosY>384.0</cameraPosY><cameraZoom>0.625</cameraZoom>"));
		assertTrue(xml, xml.contains("<object><type>ball</type><positionX>7.8125</positionX><positionY>4.6875</positionY>"));
		assertTrue(xml, xml.contains("<type>soundblock</type><positionX>12.5</positionX><positionY>9.375</positionY><angle>1.5707964</angle><locked>false</locked><note>e2</note>"));
		// The first int is the first four bytes of the PNG signature. Skipping its other four
		// bytes plus the header chunk's length and type reaches the width and height, which must
		// equal the 800 × 480 screen.
		try (DataInputStream png = new DataInputStream(new FileInputStream(save("tune.png")))) {
			assertEquals(0x89504E47, png.readInt());
			png.skipBytes(12);
			assertEquals(800, png.readInt());
			assertEquals(480, png.readInt());
		}
	}

	@Test
	public void aBlankNameOverwritesTheLoadedSongOrSaysThereIsNone() throws Exception {
		// No song has been loaded yet, so a blank name has nothing to overwrite; OK on that error
		// brings back the name prompt.
		saveThroughTheMenu("");
		assertEquals("There is no loaded file to overwrite.", title(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Enter song name..", title(dialog()));
		assertTrue(dialog().isShowing());
		press(DialogInterface.BUTTON_NEGATIVE);

		saveThroughTheMenu("first");
		// Loading a save makes it the song that a blank name overwrites.
		objects.loadLevel("first");
		tick(50);
		objects.addBall(500, 100);
		tick(50);
		saveThroughTheMenu("");
		assertEquals("Are you sure you want to overwrite?", title(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		String xml = new String(Files.readAllBytes(save("first.xml").toPath()), StandardCharsets.UTF_8);
		// The ball added at scene x 500 appears in the overwritten file as 500 / 32 = 15.625.
		assertTrue(xml, xml.contains("<positionX>15.625</positionX>"));
	}

	@Test
	public void loadListsTheSavesScrollsAndLoadsTheTappedOne() throws Exception {
		saveThroughTheMenu("abcdefghijklmnop");
		objects.addBall(600, 100);
		tick(50);
		saveThroughTheMenu("two");
		// An image without its level is not listed.
		new FileOutputStream(save("orphan.png")).close();

		openLevelList();
		assertEquals("Loading level list...", ShadowToast.getTextOfLatestToast());
		String labels = labels();
		// Names longer than twelve characters are cut to twelve plus '...'. The 16 characters of
		// the first label and its ';' plus the 4 of 'two;' make 20, so no other label is visible.
		assertTrue(labels, labels.contains("abcdefghijkl...;") && labels.contains("two;") && labels.length() == 20);
		assertEquals(2, world.mAssets.getLevelScreenShots().size());
		// Refreshing the list re-adds each item with its label once.
		element("levelpicker").refreshChildren();
		assertEquals(labels, labels());
		// List items are named after their screenshot files.
		GUIElement second = element("two.png");

		float[] at = centre(second);
		// Dragging an item moves the list by the same 100 screen pixels and loads nothing, so the
		// two objects remain.
		drag(at[0], at[1], at[0] - 100, at[1]);
		assertEquals(at[0] - 100, centre(second)[0], 0.5f);
		assertEquals(2, objects.allObjects.size());

		ShadowToast.reset();
		tap(element("menuback"));
		openLevelList();
		// The loading toast only appears the first time the list opens; a second opening shows
		// none.
		assertNull(ShadowToast.getTextOfLatestToast());

		// Tapping an item loads its save: the menu closes, the sandbox holds that save's single
		// ball, and the song name is set.
		tap(element("abcdefghijklmnop.png"));
		assertFalse(menuShown());
		assertEquals(1, objects.allObjects.size());
		assertEquals("abcdefghijklmnop", world.mSongName);
	}

	@Test
	public void saveThenLoadGivesBackTheSameLevel() throws Exception {
		// Builds a level in which each saved field differs from a new one: a turned and locked
		// note block, a neutral block, a ball moved to (3, 2) in physics units, and a moved,
		// zoomed camera.
		SoundBlock block = objects.addBlockPrivate("fs3", 700, 320);
		block.Rotate(0.5f);
		objects.lockObject(block);
		objects.addNeutralBlockPrivate(900, 200);
		BallObject ball = (BallObject) objects.allObjects.get(0);
		ball.Move(new com.badlogic.gdx.math.Vector2(3, 2));
		world.mCamera.setCenter(500, 300);
		world.mCamera.setZoomFactor(1.5f);
		assertTrue(FileManager.getInstance().saveLevel("round"));

		// newLevel sets the zoom to 1, so a zoom of 1.5 afterwards can only come from the file.
		objects.newLevel();
		tick(50);
		assertEquals(1, world.mCamera.getZoomFactor(), 0);
		objects.loadLevel("round");
		tick(50);

		// Objects come back in the order they were saved.
		assertEquals(3, objects.allObjects.size());
		assertEquals("ball", objects.allObjects.get(0).mType);
		assertEquals(3, objects.allObjects.get(0).mMainBody.getPosition().x, 1e-4);
		SoundBlock loaded = (SoundBlock) objects.allObjects.get(1);
		assertEquals("fs3", loaded.mNote);
		assertEquals(700 / 32f, loaded.mMainBody.getPosition().x, 1e-4);
		assertEquals(0.5f, loaded.mAngle, 1e-6);
		assertTrue(loaded.bLocked);
		BaseObject neutral = objects.allObjects.get(2);
		assertEquals("neutralblock", neutral.mType);
		assertFalse(neutral.bLocked);
		assertEquals(200 / 32f, neutral.mMainBody.getPosition().y, 1e-4);
		assertEquals(500, world.mCamera.getCenterX(), 0);
		assertEquals(300, world.mCamera.getCenterY(), 0);
		assertEquals(1.5f, world.mCamera.getZoomFactor(), 0);
	}

	@Test
	public void aMissingOrCorruptLevelSaysSo() throws Exception {
		// A missing file returns false and shows the same dialog as a corrupt one.
		assertFalse(FileManager.getInstance().loadLevel("nothing"));
		assertEquals("Level not found or corrupt.", title(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);

		FileManager.getInstance().getLevelSaves();
		// A camera position that is not a number.
		Files.write(save("broken.xml").toPath(), "<level><cameraPosX>wide</cameraPosX></level>".getBytes(StandardCharsets.UTF_8));
		assertFalse(FileManager.getInstance().loadLevel("broken"));
		assertEquals("Level not found or corrupt.", title(dialog()));
		assertTrue(dialog().isShowing());
		press(DialogInterface.BUTTON_POSITIVE);

		// XML cut off inside an object also fails and leaves the dialog up.
		Files.write(save("broken.xml").toPath(), "<level><objects><object>".getBytes(StandardCharsets.UTF_8));
		assertFalse(FileManager.getInstance().loadLevel("broken"));
		assertTrue(dialog().isShowing());
	}

	@Test
	public void deleteAsksThenRemovesTheSaveAndReloadsTheList() throws Exception {
		saveThroughTheMenu("gone");
		saveThroughTheMenu("kept");
		openLevelList();
		// A list item's first child is its delete control, which asks for confirmation first.
		tap(element("gone.png").mChildren.get(0));
		assertEquals("Are you sure you want to delete this song?", title(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(save("gone.xml").exists());
		assertEquals("Song successfully deleted.", title(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		tick(50);
		// After the list reloads, only 'kept' remains.
		assertNull(element("gone.png"));
		assertEquals("kept;", labels());

		tap(element("kept.png").mChildren.get(0));
		// The file is removed outside the game before the confirm, so the game's own delete fails
		// and shows the error dialog.
		assertTrue(save("kept.xml").delete());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("There was an error deleting your song.", title(dialog()));
	}

	@Test
	public void clearingTheGuiTakesTheSliderLabelsOffTheHudToo() {
		// After clearManager the HUD holds no children at all, slider labels included.
		GUIManager.getInstance().clearManager();
		tick(50);
		assertEquals(0, world.mCamera.getHUD().getChildCount());
	}

	@Test
	public void newClearsTheSandboxToOneBallAndResetsTheCamera() {
		// Changes the objects and the camera first, so New has something to reset.
		objects.addBlock("a1", 400, 300);
		world.mCamera.setCenter(100, 100);
		tick(50);
		tap(element("menubutton"));
		tap(element("menunew"));
		assertFalse(menuShown());
		assertEquals(1, objects.allObjects.size());
		assertEquals(250 / 32f, objects.allObjects.get(0).mMainBody.getPosition().x, 1e-4);
		assertEquals(world.mDefaultCameraCenter.x, world.mCamera.getCenterX(), 0);
		assertEquals(world.mDefaultCameraZoom, world.mCamera.getZoomFactor(), 0);
		// New also empties the move history, leaving nothing to undo.
		assertEquals(0, objects.allMoves.size());
	}
}
