// Stand-in for AndEngine GLES1's BlackPawnTextureBuilder: places regions in rows, left to right,
// with the given spacing, and fails when one doesn't fit the atlas.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BlackPawnTextureBuilder implements ITextureBuilder {
	private final int mSpacing;

	public BlackPawnTextureBuilder(final int pSpacing) {
		mSpacing = pSpacing;
	}

	@Override
	public void pack(final BitmapTextureAtlas pAtlas, final List<TextureRegion> pRegions) throws TextureAtlasSourcePackingException {
		int x = 0, y = 0, rowHeight = 0;
		for (final TextureRegion region : pRegions) {
			if (x + region.getWidth() > pAtlas.getWidth()) {
				x = 0;
				y += rowHeight + mSpacing;
				rowHeight = 0;
			}
			if (x + region.getWidth() > pAtlas.getWidth() || y + region.getHeight() > pAtlas.getHeight()) {
				throw new TextureAtlasSourcePackingException("Region doesn't fit the atlas.");
			}
			region.setTexturePosition(x, y);
			x += region.getWidth() + mSpacing;
			rowHeight = Math.max(rowHeight, region.getHeight());
		}
	}
}
