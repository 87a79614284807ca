// Stand-in for AndEngine GLES1's TextureRegion: an image's place and size on its atlas.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
	private int mTexturePositionX, mTexturePositionY;
	private final int mWidth, mHeight;

	public TextureRegion(final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		mTexturePositionX = pTexturePositionX;
		mTexturePositionY = pTexturePositionY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	public void setTexturePosition(final int pX, final int pY) {
		mTexturePositionX = pX;
		mTexturePositionY = pY;
	}
}
