/*
 * Loads one image from the app's assets into its own buildable atlas, packs it and hands the atlas
 * to the engine's texture manager, all inside the constructor. The resulting region is exposed as
 * mTextureRegion. Callers choose the atlas size; the callers in Assets keep it at powers of two,
 * such as 256x64 for the quarter blocks.
 */
package com.calnovex.android.musicboxfree.Assets;

import com.calnovex.android.musicboxfree.Managers.World;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TextureAsset extends Asset
{
	   private BuildableBitmapTextureAtlas mBuildableAtlas;
	   public TextureRegion mTextureRegion;
		
	   public TextureAsset(String name, String asset, int sizeX, int sizeY)
	   {
		  super(name, "texture");
		  
		  // sizeX and sizeY set the atlas size, not the image size. The image must fit inside the
		  // atlas together with the builder's spacing.
		  mBuildableAtlas = new BuildableBitmapTextureAtlas(sizeX, sizeY, TextureOptions.DEFAULT);		  
		  mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuildableAtlas, 
				                                                                  World.getInstance().rMainActivity, asset);
		  
          try 
          {
              // BlackPawnTextureBuilder(1) packs the single region with one pixel of spacing. If
              // packing fails, the exception is ignored and the atlas is still loaded below.
              mBuildableAtlas.build(new BlackPawnTextureBuilder(1));
          } 
          catch (final ITextureBuilder.TextureAtlasSourcePackingException e) 
          {
          }
          
          // The texture manager receives the atlas only after the build step, so it gets the
          // packed layout.
          World.getInstance().rMainEngine.getTextureManager().loadTexture(mBuildableAtlas);
	   }
}
