// Stand-in for AndEngine GLES1's BitmapTextureAtlasTextureRegionFactory: regions sized from the
// image read from the assets or from a file.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final int[] size = FileBitmapTextureAtlasSource.readPngSize(in);
			final TextureRegion region = new TextureRegion(0, 0, size[0], size[1]);
			pAtlas.addRegion(region);
			return region;
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
	}

	public static TextureRegion createFromSource(final BitmapTextureAtlas pAtlas, final FileBitmapTextureAtlasSource pSource,
			final int pTexturePositionX, final int pTexturePositionY) {
		// The atlas argument is ignored in this stub; AndEngine also adds the source to that atlas
		// at the given position.
		return new TextureRegion(pTexturePositionX, pTexturePositionY, pSource.getWidth(), pSource.getHeight());
	}
}
