/*
 * Saves and loads music-box levels as XML files in a MusicBox folder on external storage, with a
 * PNG capture of the same base name beside each save. saveLevel runs createFile, which replaces
 * any old file, then GetXmlFile to open a stream and serializer. It writes the camera and each
 * object in ObjectManager, and WriteFile then flushes and closes before the screenshot is taken.
 * loadLevel reads the same tag layout back with a pull parser, recreates objects through
 * ObjectManager and restores the camera last, and deleteFile removes the XML and schedules the PNG
 * for removal.
 */
package com.calnovex.android.musicboxfree.Managers;

import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.calnovex.android.musicboxfree.BaseObjects.BallObject;
import com.calnovex.android.musicboxfree.BaseObjects.BaseObject;
import com.calnovex.android.musicboxfree.BaseObjects.NeutralBlock;
import com.calnovex.android.musicboxfree.BaseObjects.SoundBlock;
import com.calnovex.android.musicboxfree.Helpers.XmlFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.anddev.andengine.entity.util.ScreenCapture;
import org.xmlpull.v1.XmlPullParser;

public class FileManager {
	/**
	 * Lazily created on the first getInstance call and then reused.
	 */
	private static FileManager instance = null;

	protected FileManager() {
	}

	public static FileManager getInstance() {
		if (instance == null) {
			instance = new FileManager();
		}
		return instance;
	}

	public void startSaveLevel() {
		World.getInstance().rMainActivity.showDialog(0);
	}

	public File[] getLevelSaves() {
		// The folder is created if absent so listFiles has a directory to read; the result holds
		// every entry, so the .png captures come back alongside the .xml saves.
		File fileDir = new File(Environment.getExternalStorageDirectory() + "/MusicBox/");
		fileDir.mkdirs();
		return fileDir.listFiles();
	}

	/**
	 * Returns false, and shows dialog 6, if the file is missing or the XML or any number fails to
	 * parse. mSongName is set before the file is opened, so it changes even when loading fails.
	 * Objects added before an error stay in the world.
	 */
	public boolean loadLevel(String filename) {
		FileInputStream fileInput = null;
		try {
			World.getInstance().mSongName = filename;

			// filename comes without an extension; ".xml" is appended here, matching the name
			// createFile builds.
			File loadFile = new File(Environment.getExternalStorageDirectory()
					+ "/MusicBox/" + filename + ".xml");
			try {
				fileInput = new FileInputStream(loadFile);
			} catch (FileNotFoundException e) {
				Log.v("FileManager", "File not found: " + filename + ".xml");
				World.getInstance().rMainActivity.showDialog(6);
				return false;
			}
			XmlPullParser xmlParser = Xml.newPullParser();
			// A null encoding lets the parser take it from the XML declaration, which saveLevel
			// writes as UTF-8.
			xmlParser.setInput(fileInput, null);
			int EventType = xmlParser.getEventType();

			// Defaults apply when a camera tag is missing: centre 0,0 and zoom 1.
			float camCenterX = 0;
			float camCenterY = 0;
			float camZoom = 1.0f;

			while (EventType != XmlPullParser.END_DOCUMENT) {
				switch (EventType) {
				case XmlPullParser.START_TAG:
					String name = xmlParser.getName();
					Log.v("Parser", name);
					// The first next() moves to the TEXT event holding the value and the second to
					// the closing tag; the outer loop's next() then steps past it.
					if (name.equals("cameraPosX")) {
						xmlParser.next();
						camCenterX = Float.parseFloat(xmlParser.getText());
						xmlParser.next();
					}

					if (name.equals("cameraPosY")) {
						xmlParser.next();
						camCenterY = Float.parseFloat(xmlParser.getText());
						xmlParser.next();
					}
					if (name.equals("cameraZoom")) {
						xmlParser.next();
						camZoom = Float.parseFloat(xmlParser.getText());
						xmlParser.next();
					}
					if (name.equals("object")) {
						// Defaults used when a child tag is absent; saveLevel writes note only for
						// sound blocks, so other types keep c1, and a missing type counts as
						// soundblock.
						String note = "c1";
						float posX = 0;
						float posY = 0;
						float angle = 0;
						String type = "soundblock";
						String locked = "false";

						// Reading an object relies on the layout saveLevel writes: child tags back
						// to back with no whitespace text between them, each holding text. Each
						// pass reads the TEXT, skips to the child's END_TAG and on to the next
						// tag, and stops when that tag is named object, which is then the closing
						// </object>.
						xmlParser.next();
						name = xmlParser.getName();
						while (!name.equals("object")) {
							xmlParser.next();
							if (name.equals("note"))
								note = xmlParser.getText();
							if (name.equals("type")) {
								type = xmlParser.getText();
							}
							if (name.equals("positionX")) {
								// Stored positions are scaled by 32 on load, e.g. positionX 2.5
								// becomes 80.0 before it reaches ObjectManager.
								posX = Float.parseFloat(xmlParser.getText())
										* 32.0f;
							}

							if (name.equals("positionY")) {
								posY = Float.parseFloat(xmlParser.getText())
										* 32.0f;
							}

							if (name.equals("angle")) {
								angle = Float.parseFloat(xmlParser.getText());
							}

							if (name.equals("locked")) {
								locked = xmlParser.getText();
							}
							xmlParser.next();
							xmlParser.next();
							name = xmlParser.getName();
						}
						// Types other than these three add nothing and raise no error. Rotation
						// and locking are applied after the object is added, and balls get no
						// rotation.
						if (type.equals("soundblock")) {
							Log.v("Parser", "Adding block...");
							SoundBlock block = ObjectManager.getInstance()
									.addBlockPrivate(note, posX, posY);
							block.Rotate(angle);
							if (locked.equals("true"))
								ObjectManager.getInstance().lockObject(block);
						}

						if (type.equals("ball")) {
							Log.v("Parser", "Adding ball...");
							BallObject ball = ObjectManager.getInstance()
									.addBallPrivate(posX, posY);
							if (locked.equals("true"))
								ObjectManager.getInstance().lockObject(ball);
						}
						if (type.equals("neutralblock")) {
							Log.v("Parser", "Adding block...");
							NeutralBlock block = ObjectManager.getInstance()
									.addNeutralBlockPrivate(posX, posY);
							block.Rotate(angle);
							if (locked.equals("true"))
								ObjectManager.getInstance().lockObject(block);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					break;
				}
				EventType = xmlParser.next();
			}
			// The camera is set only after every object has been added and only if parsing reached
			// END_DOCUMENT without an exception.
			World.getInstance().mCamera.setCenter(camCenterX, camCenterY);
			World.getInstance().mCamera.setZoomFactor(camZoom);
		} catch (Exception e) {
			Log.v("Parser", "Error: " + e.getMessage());
			World.getInstance().rMainActivity.showDialog(6);
			return false;
		} finally {
			try {
				// Runs on success and on each early return, including the missing-file case where
				// fileInput stays null.
				if (fileInput != null) fileInput.close();
			} catch (IOException e) {
			}
		}
		Log.v("Parser", "Finshed. Loading level..");
		return true;
	}

	/**
	 * Returns false at the first failed step; the screenshot and the assets flag happen only after
	 * the XML has been flushed and closed.
	 */
	public boolean saveLevel(String name) {
		File newFile = createFile(name);
		if (newFile == null) {
			return false;
		}
		XmlFile xmlFile = GetXmlFile(newFile);
		if (xmlFile == null) {
			return false;
		}
		try {
			// The tag order here is what loadLevel expects: camera values first, then one object
			// element per entry with its children in sequence and no indentation.
			xmlFile.mSerializer.startDocument("UTF-8", true);

			xmlFile.mSerializer.startTag("", "level");

			xmlFile.mSerializer.startTag("", "cameraPosX");
			xmlFile.mSerializer.text(String.valueOf(World.getInstance().mCamera
					.getCenterX()));
			xmlFile.mSerializer.endTag("", "cameraPosX");

			xmlFile.mSerializer.startTag("", "cameraPosY");
			xmlFile.mSerializer.text(String.valueOf(World.getInstance().mCamera
					.getCenterY()));
			xmlFile.mSerializer.endTag("", "cameraPosY");

			xmlFile.mSerializer.startTag("", "cameraZoom");
			xmlFile.mSerializer
					.text(String.valueOf(World.getInstance().mCamera
							.getZoomFactor()));
			xmlFile.mSerializer.endTag("", "cameraZoom");

			xmlFile.mSerializer.startTag("", "objects");

			for (BaseObject object : ObjectManager.getInstance().allObjects) {
				xmlFile.mSerializer.startTag("", "object");

				xmlFile.mSerializer.startTag("", "type");
				xmlFile.mSerializer.text(object.mType);
				xmlFile.mSerializer.endTag("", "type");

				xmlFile.mSerializer.startTag("", "positionX");
				// Balls write initPos; every other type writes the current position of mMainBody.
				if (object.mType.equals("ball")) {
					xmlFile.mSerializer
							.text(String.valueOf(((BallObject) object).initPos.x));
				} else
					xmlFile.mSerializer.text(String
							.valueOf(object.mMainBody.getPosition().x));

				xmlFile.mSerializer.endTag("", "positionX");

				xmlFile.mSerializer.startTag("", "positionY");
				if (object.mType.equals("ball")) {
					xmlFile.mSerializer
							.text(String.valueOf(((BallObject) object).initPos.y));
				} else
					xmlFile.mSerializer.text(String
							.valueOf(object.mMainBody.getPosition().y));
				xmlFile.mSerializer.endTag("", "positionY");

				xmlFile.mSerializer.startTag("", "angle");
				// Angle is written for every type, though loadLevel applies it only to sound and
				// neutral blocks.
				xmlFile.mSerializer.text(String.valueOf(object.mAngle));
				xmlFile.mSerializer.endTag("", "angle");

				xmlFile.mSerializer.startTag("", "locked");
				xmlFile.mSerializer.text(String.valueOf(object.bLocked));
				xmlFile.mSerializer.endTag("", "locked");

				if (object.mType.equals("soundblock")) {
					xmlFile.mSerializer.startTag("", "note");
					xmlFile.mSerializer.text(((SoundBlock) object).mNote);
					xmlFile.mSerializer.endTag("", "note");
				}

				xmlFile.mSerializer.endTag("", "object");
			}
			xmlFile.mSerializer.endTag("", "objects");
			xmlFile.mSerializer.endTag("", "level");

		} catch (IOException e) {
			// Closes the stream before reporting failure; the partly written file stays on disk.
			WriteFile(xmlFile);
			return false;
		}
		if (!WriteFile(xmlFile)) {
			return false;
		}
		// The screenshot shares the level's base name, which is how deleteFile finds it.
		createScreenshot(name);
		World.getInstance().mAssets.bAssetsChanged = true;
		return true;
	}

	private boolean createScreenshot(String name) {
		// Captures the region configured in World to <name>.png; both callbacks are empty and the
		// method returns true without waiting for the result.
		World.getInstance()
				.getScreenCapture()
				.capture(
						World.getInstance().mScreenCaptureX,
						World.getInstance().mScreenCaptureY,
						World.getInstance().mScreenCaptureWidth,
						World.getInstance().mScreenCaptureHeight,
						Environment.getExternalStorageDirectory()
								+ "/MusicBox/" + name + ".png",
						new ScreenCapture.IScreenCaptureCallback() {
							@Override
							public void onScreenCaptureFailed(
									String pFilePath, Exception pException) {
							}

							@Override
							public void onScreenCaptured(String pFilePath) {
							}
						});
		return true;
	}

	public boolean deleteFile(String fileName) {
		// Image assets are cleared before any file is touched, even if the deletion below then
		// fails.
		World.getInstance().mAssets.clearImageAssets();
		File saveFile = new File(Environment.getExternalStorageDirectory()
				+ "/MusicBox/" + fileName + ".xml");
		File picFile = new File(Environment.getExternalStorageDirectory()
				+ "/MusicBox/" + fileName + ".png");
		// If the XML can't be deleted, nothing else changes beyond the cleared assets.
		if (!saveFile.delete()) {
			return false;
		}
		// The PNG is only marked for deletion when the JVM exits, not removed now.
		picFile.deleteOnExit();
		World.getInstance().mAssets.bAssetsChanged = true;
		GUIManager.getInstance().overlayMenuRemoveLevelGUIS();
		return true;

	}

	/**
	 * Deletes any existing save of that name before creating an empty file. Returns the File on
	 * both paths; an IOException is only logged, and a file that then cannot be opened makes
	 * GetXmlFile return null.
	 */
	private File createFile(String fileName) {
		File fileDir = new File(Environment.getExternalStorageDirectory() + "/MusicBox/");

		// mkdirs returns false when the folder already exists, so a logged false is not an error
		// by itself.
		Boolean fileCreated = fileDir.mkdirs();
		Log.v("FileManager", "Dir created: " + fileCreated.toString());
		String file = Environment.getExternalStorageDirectory()
				+ "/MusicBox/" + fileName + ".xml";
		File newFile = new File(file);
		Log.v("FileManager",
				"Permisions: " + Environment.getExternalStorageDirectory().canWrite());
		if (newFile.exists()) {
			Log.v("FileManager", "File already exists. Deleting...");
			if (newFile.delete()) {
				Log.v("FileManager", "File deleted.");
			}
		}
		Log.v("FileManager", "Creating file: " + file);
		try {
			newFile.createNewFile();
			Log.v("FileManager", "File Created!");
		} catch (IOException e) {
			Log.v("Error", e.toString());
			return newFile;
		}
		return newFile;
	}

	/**
	 * Returns null if the stream cannot be opened or the serializer cannot be bound to it, and
	 * saveLevel then writes nothing.
	 */
	private XmlFile GetXmlFile(File theFile) {
		XmlFile newXmlFile = new XmlFile();
		try {
			newXmlFile.mFileOutputStream = new FileOutputStream(theFile);
		} catch (FileNotFoundException e) {
			Log.v("FileManager", "File not found: " + e.getMessage());
			return null;
		}

		newXmlFile.mSerializer = Xml.newSerializer();
		try {
			newXmlFile.mSerializer.setOutput(newXmlFile.mFileOutputStream,
					"UTF-8");
		} catch (Exception e) {
			Log.v("FileManager", "Serializer exception: " + e.getMessage());
			return null;
		}

		return newXmlFile;

	}

	/**
	 * Flushes the serializer before closing, so buffered XML reaches the file. Returns false on
	 * IOException; the stream is closed either way.
	 */
	private boolean WriteFile(XmlFile xmlFile) {
		boolean result = false;
		try {
			xmlFile.mSerializer.flush();
			xmlFile.mFileOutputStream.close();
			result = true;
		} catch (IOException e) {
			try {
				xmlFile.mFileOutputStream.close();
			} catch (IOException e2) {
			}
		}
		return result;
	}

}
