// Stand-in for AndEngine GLES1's ITextureBuilder: places a buildable atlas's regions.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface ITextureBuilder {
	/**
	 * Takes the regions themselves, not AndEngine's generic atlas sources.
	 */
	void pack(BitmapTextureAtlas pAtlas, List<TextureRegion> pRegions) throws TextureAtlasSourcePackingException;

	class TextureAtlasSourcePackingException extends Exception {
		public TextureAtlasSourcePackingException(final String pMessage) {
			super(pMessage);
		}
	}
}
