/*
 * Loads one image file from a filesystem path into its own texture atlas and registers that atlas
 * with the engine's texture manager, all in the constructor. unload releases the atlas again. The
 * type tag is fixed to textureSD, which Assets.getLevelScreenShots filters on.
 */
package com.calnovex.android.musicboxfree.Assets;

import android.util.Log;

import com.calnovex.android.musicboxfree.Managers.World;

import java.io.File;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AssetSD extends Asset
{
	   private BitmapTextureAtlas mBitmapAtlas;
	   public TextureRegion mTextureRegion;
		
	   public AssetSD(String name, String filepath)
	   {
		  super(name, "textureSD");
		  
		  Log.v("AssetSD", "Loaded - " + name);
		  
		  File newFile = new File (filepath);
		  FileBitmapTextureAtlasSource bitmap = new FileBitmapTextureAtlasSource (newFile);
		  // The atlas size comes from the world's power-of-two screen dimensions, not from the
		  // image file.
		  mBitmapAtlas = new BitmapTextureAtlas ((int)World.getInstance().mScreenDimensionsPowerOfTwo.x,
				                                 (int)World.getInstance().mScreenDimensionsPowerOfTwo.y, 
				                                 TextureOptions.DEFAULT);		  
		  // The image is placed at the atlas origin (0, 0).
		  mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapAtlas, bitmap, 0, 0);
		  
		  World.getInstance().rMainEngine.getTextureManager().loadTexture(mBitmapAtlas);
	   }
	   
	   /**
	    * Only the atlas is released; mTextureRegion keeps its reference to it.
	    */
	   public void unload ()
	   {
		   World.getInstance().rMainEngine.getTextureManager().unloadTexture(mBitmapAtlas);
	   }
}
