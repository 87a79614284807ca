// Stand-in for AndEngine GLES1's TextureManager: keeps the set of loaded atlases. Nothing is
// uploaded to a GPU.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final HashSet<BitmapTextureAtlas> mTexturesLoaded = new HashSet<BitmapTextureAtlas>();

	public boolean loadTexture(final BitmapTextureAtlas pTexture) { return mTexturesLoaded.add(pTexture); }
	public boolean unloadTexture(final BitmapTextureAtlas pTexture) { return mTexturesLoaded.remove(pTexture); }

	public void reloadTextures() {
		// Nothing is on a GPU, so there is nothing to upload again.
	}
}
