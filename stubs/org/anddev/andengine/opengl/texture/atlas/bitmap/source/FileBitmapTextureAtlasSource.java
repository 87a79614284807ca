// Stand-in for AndEngine GLES1's FileBitmapTextureAtlasSource: an image file on storage, sized
// from its PNG header.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileBitmapTextureAtlasSource {
	private int mWidth, mHeight;

	public FileBitmapTextureAtlasSource(final File pFile) {
		try (InputStream in = new FileInputStream(pFile)) {
			final int[] size = readPngSize(in);
			mWidth = size[0];
			mHeight = size[1];
		} catch (final IOException e) {
			// An unreadable file gives an empty source, as a failed bitmap decode would.
		}
	}

	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	/** Width and height from a PNG's IHDR chunk, which follows the 8-byte signature and the chunk's length and type. */
	public static int[] readPngSize(final InputStream pInputStream) throws IOException {
		final DataInputStream in = new DataInputStream(pInputStream);
		in.skipBytes(16);
		return new int[] { in.readInt(), in.readInt() };
	}
}
