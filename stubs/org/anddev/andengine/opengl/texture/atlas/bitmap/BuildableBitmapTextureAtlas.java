// Stand-in for AndEngine GLES1's BuildableBitmapTextureAtlas: collects regions and has a texture
// builder place them.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final ArrayList<TextureRegion> mRegionsToPlace = new ArrayList<TextureRegion>();

	public BuildableBitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight, pTextureOptions);
	}

	void addRegion(final TextureRegion pTextureRegion) {
		mRegionsToPlace.add(pTextureRegion);
	}

	/**
	 * Packing here only sets each region's position, and no image data is copied onto the atlas,
	 * unlike AndEngine's build.
	 */
	public void build(final ITextureBuilder pTextureBuilder) throws ITextureBuilder.TextureAtlasSourcePackingException {
		pTextureBuilder.pack(this, mRegionsToPlace);
		mRegionsToPlace.clear();
	}
}
