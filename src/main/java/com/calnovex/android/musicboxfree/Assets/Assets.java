/*
 * Holds the game's built-in sounds, textures, note assets and fonts, plus the level screenshot
 * images found among saved files. loadAssets fills allAssets in a fixed order and has to run once
 * World holds the engine and activity, because every asset constructor reaches them through World.
 * getAssetByName later scans that list. Screenshots live separately in levelImageAssets and are
 * rebuilt by loadLevelAssets only while bAssetsChanged is true. clearImageAssets unloads them and
 * also empties the GUI pool.
 */
package com.calnovex.android.musicboxfree.Assets;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Toast;

import com.calnovex.android.musicboxfree.GUIElements.LevelPicker;
import com.calnovex.android.musicboxfree.Managers.FileManager;
import com.calnovex.android.musicboxfree.Managers.GUIManager;
import com.calnovex.android.musicboxfree.Managers.World;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Assets 
{
   /**
    * Starts true, so the first loadLevelAssets call scans the saves. The scan sets it back to
    * false.
    */
   public boolean bAssetsChanged = true;
	
   /**
    * Filled only through addAsset. Duplicate names are allowed, and getAssetByName returns the
    * first one.
    */
   private ArrayList <Asset> allAssets = new ArrayList <Asset> ();
   public ArrayList <AssetSD> levelImageAssets = new ArrayList <AssetSD> ();
   
   public Sound mSoundClick1;
   public Sound mSoundClick2;
   
   public Font mFont, mFontBlack;
   /**
    * One 256x256 atlas shared by both fonts.
    */
   private BitmapTextureAtlas mFontTexture;
   
   public void loadAssets ()
   {
	   // If a sound fails to load, the IOException is ignored and any field not yet assigned stays
	   // null.
	   try 
       {
           mSoundClick1 = SoundFactory.createSoundFromAsset(World.getInstance().rMainEngine.getSoundManager(), 
                                                            World.getInstance().rMainActivity, "sounds/click1.ogg");
           mSoundClick2 = SoundFactory.createSoundFromAsset(World.getInstance().rMainEngine.getSoundManager(), 
                                                            World.getInstance().rMainActivity, "sounds/click2.ogg");
       } 
       catch (final IOException e) 
       {
           
       }
	   
	   // lengths must be sized at powers of two
	   // quarter note, width = 64, 64-128-192-256
	   addAsset(new TextureAsset("quarterselect", "blocks/selected_quarter.png", 256, 64));    
	   addAsset(new TextureAsset("quarteroverlay", "blocks/overlay_quarter.png", 256, 64));   
	   // addAsset returns its argument, so this entry's type is retagged to neutralblock after it
	   // is registered. It is still found by the name quarterneutral.
	   addAsset(new TextureAsset("quarterneutral", "blocks/neutralquarter.png", 256, 64)).mType = "neutralblock";
	   

	   // Registers 36 note assets: twelve names for each suffix from 1 to 3. For example, i=2
	   // gives a2, as2, b2, c2, cs2, d2, ds2, e2, f2, fs2, g2 and gs2. Each one loads its own
	   // block image and sound in its constructor.
	   for (int i=1; i<=3; i++)
	   {
		   addAsset(new NoteAsset("a" + String.valueOf(i)));
		   addAsset(new NoteAsset("as" + String.valueOf(i)));
		   addAsset(new NoteAsset("b" + String.valueOf(i)));
		   
		   addAsset(new NoteAsset("c" + String.valueOf(i)));
		   addAsset(new NoteAsset("cs" + String.valueOf(i)));
		   addAsset(new NoteAsset("d" + String.valueOf(i)));
		   addAsset(new NoteAsset("ds" + String.valueOf(i)));
		   
		   addAsset(new NoteAsset("e" + String.valueOf(i)));
		   addAsset(new NoteAsset("f" + String.valueOf(i)));
		   addAsset(new NoteAsset("fs" + String.valueOf(i)));
		   addAsset(new NoteAsset("g" + String.valueOf(i)));
		   addAsset(new NoteAsset("gs" + String.valueOf(i)));		   
	   }
	   
	   addAsset(new TextureAsset("toolbar", "main/toolbarsmall.png", 64, 64));
	   
	   addAsset(new TextureAsset("ball", "main/ball.png", 64, 64));
	   addAsset(new TextureAsset("ballselect", "main/ballselect.png", 64, 64));
	   
	   addAsset(new TextureAsset("playbutton", "main/play.png", 64, 64));
	   addAsset(new TextureAsset("pausebutton", "main/pause.png", 64, 64));
	   addAsset(new TextureAsset("stopbutton", "main/stop.png", 64, 64));
	   
	   addAsset(new TextureAsset("addflag", "main/addflag.png", 64, 64));
	   addAsset(new TextureAsset("subflag", "main/subflag.png", 64, 64));
	   addAsset(new TextureAsset("subflagselected", "main/subflagselected.png", 64, 64));
	   addAsset(new TextureAsset("flag", "main/flag.png", 64, 64));
	   
	   addAsset(new TextureAsset("undo", "main/undo.png", 64, 64));	   
	   addAsset(new TextureAsset("redo", "main/redo.png", 64, 64));
	   
	   addAsset(new TextureAsset("menubutton", "main/menu.png", 128, 64));
	   addAsset(new TextureAsset("menuoverlay", "main/menuoverlaysmall.png", 16, 16));
	   addAsset(new TextureAsset("menuback", "main/menuback.png", 512, 64));
	   addAsset(new TextureAsset("menuload", "main/loadcreation.png", 512, 64));
	   addAsset(new TextureAsset("menusave", "main/savecreation.png", 512, 64));
	   addAsset(new TextureAsset("menunew", "main/newcreation.png", 512, 64));
	   addAsset(new TextureAsset("menulightson", "main/lightson.png", 512, 64));
	   addAsset(new TextureAsset("menulightsoff", "main/lightsoff.png", 512, 64));
	   addAsset(new TextureAsset("menumetronomebase", "main/metronomebase.png", 512, 64));
	   addAsset(new TextureAsset("sliderbar", "main/sliderbar.png", 16, 64));
	   addAsset(new TextureAsset("menutemposlider", "main/temposlider.png", 512, 128));
	   addAsset(new TextureAsset("menubpmslider", "main/bpmslider.png", 512, 128));
	   addAsset(new TextureAsset("menupickupslider", "main/pickupslider.png", 512, 128));	   
	   addAsset(new TextureAsset("smallon", "main/smallon.png", 256, 64));
	   addAsset(new TextureAsset("smalloff", "main/smalloff.png", 256, 64));
	   addAsset(new TextureAsset("smallsettings", "main/smallsettings.png", 256, 64));
	   addAsset(new TextureAsset("white", "main/white.png", 64, 64));
	   
	   addAsset(new TextureAsset("movetool", "tools/move.png", 64, 64));
	   addAsset(new TextureAsset("trashtool", "tools/trash.png", 64, 64));
	   addAsset(new TextureAsset("locktool", "tools/lock.png", 64, 64)); 
	   addAsset(new TextureAsset("rotatetool", "tools/rotate.png", 64, 64));
	   
	   // At 2048 wide, this is the widest atlas requested here.
	   addAsset(new TextureAsset("levelpickerbar", "main/levelpickerbar.png", 2048, 64));
	   addAsset(new TextureAsset("delete", "main/delete.png", 64, 64));
	   
	   addAsset(new TextureAsset("icon", "main/icononly.png", 256, 256));
	   
	   addAsset(new TextureAsset("title", "main/musicboxtitle.png", 512, 128));
	   
	   addAsset(new TextureAsset("titleplay", "main/titleplay.png", 512, 64));
	  
	   addAsset(new TextureAsset("paidad", "main/paidad.png", 512, 512));
	   
	   // The atlas is loaded into the texture manager, then both fonts are loaded into the font
	   // manager.
	   mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);  
	   mFont = new Font (mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 48, true, Color.WHITE);
	   mFontBlack = new Font (mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 48, true, Color.BLACK);
	   World.getInstance().rMainEngine.getTextureManager().loadTexture (mFontTexture);
	   World.getInstance().rMainEngine.getFontManager().loadFont (mFont);
	   World.getInstance().rMainEngine.getFontManager().loadFont (mFontBlack);
   }
   
   /**
    * Shows the toast only when a rescan is pending. It is posted through runOnUiThread because
    * Android toasts are shown from the UI thread.
    */
   public void showLoadLevelToast()
   {
       if (bAssetsChanged)
	   {
		   World.getInstance().rMainActivity.runOnUiThread(new Runnable()
	       {
	           @Override
		       public void run()
		       {
			       Toast.makeText(World.getInstance().rMainActivity, "Loading level list...",
			                      Toast.LENGTH_SHORT).show();
		       }
	       });
	   }
   }
   
   /**
    * Rescans the saves only while bAssetsChanged is true. Either way, a non-null callback receives
    * levelsLoadedCallback, so callers are notified even when the existing screenshots are reused.
    * With a null callback the old images are not cleared first, so the rescan appends to whatever
    * levelImageAssets already holds.
    */
   public void loadLevelAssets (LevelPicker callback)
   {
	   boolean foundXML;   
	   
	   if (bAssetsChanged)
	   {
		   if (callback != null)
		   {
			   clearImageAssets();	   
		   }
	   
		   // load any new image screen shots if saved
	       for (File file : FileManager.getInstance().getLevelSaves())
		   {
		       foundXML = false;
		       // A .png is kept only if some save has the same path once .xml is removed. For
		       // example, saves/song1.png pairs with saves/song1.xml, while a lone saves/song2.png
		       // is skipped. The inner loop checks every save for each png.
		       if (file.getPath().endsWith(".png"))
			   {
		           for (File file2 : FileManager.getInstance().getLevelSaves())
				   {
		               if (file2.getPath().replace(".xml", "").equals
		                  (file.getPath().replace(".png", "")))
					   {
		            	   foundXML = true;
					   }
				   }
		  	
		           if (foundXML)
				   {
				       // The asset name is the file name with its .png extension, and the texture
				       // is loaded immediately.
				       levelImageAssets.add(new AssetSD(file.getName(), file.getPath()));
				   } 
			   }
		   }
	       
	       // Cleared only after the scan finishes, so a later call reuses these images until the
	       // flag is set again.
	       bAssetsChanged = false;
	       
	       if (callback != null)
	       {
	           callback.levelsLoadedCallback();
	       }
	   }
	   else
	   {
		   if (callback != null)
		   {
	           callback.levelsLoadedCallback();
		   }
	   }
   }
   
   /**
    * Unloads each screenshot's atlas before the list is emptied. Without this, the textures would
    * stay loaded once the list no longer references them.
    */
   public void clearImageAssets ()
   {
	   // clear down old assets
	   for (AssetSD tempSD : levelImageAssets)
	   {
		   tempSD.unload();
	   }
       levelImageAssets.clear();	
       
       // Every call also empties the GUI manager's pool, including calls with no screenshots
       // loaded.
       GUIManager.getInstance().clearGUIPool();
   }
   
   /**
    * Filters levelImageAssets by type "textureSD" and returns a new list each call.
    */
   public ArrayList<AssetSD> getLevelScreenShots()
   {
	   ArrayList <AssetSD> returnList = new ArrayList<AssetSD> ();
	   for (AssetSD tempAsset : levelImageAssets)
	   {
		   // AssetSD tags every entry textureSD, so all entries pass unless their public mType has
		   // been changed.
		   if (tempAsset.mType.equals("textureSD"))
		   {
			   returnList.add (tempAsset);
		   }
	   }
	   
	   return returnList;
   }
   
   /**
    * A linear scan by exact, case-sensitive name. It returns null when nothing matches. A note
    * name such as a1 returns the NoteAsset, since its block texture is not registered separately.
    */
   public Asset getAssetByName (String name)
   {
	   Asset returnAsset = null;
	   
	   for (Asset tempAsset : allAssets)
	   {
		   if (tempAsset.mName.equals(name))
		   {
			   returnAsset = tempAsset;
			   break;
		   }
	   }
	   
	   return returnAsset;
   }
   
   /**
    * No duplicate check. The argument is returned so that callers can adjust it in the same
    * expression.
    */
   public Asset addAsset(Asset newAsset)
   {
	   allAssets.add (newAsset);
	   
	   return newAsset;
   }
}
