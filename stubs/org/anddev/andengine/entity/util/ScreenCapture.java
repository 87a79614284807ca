// Stand-in for AndEngine GLES1's ScreenCapture: nothing is rendered, so a capture writes a plain
// PNG of the asked size, filled with the scene's background colour, and calls back.
package org.anddev.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;

public class ScreenCapture extends Entity {
	public void reset() {
	}

	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth, final int pCaptureHeight,
			final String pFilePath, final IScreenCaptureCallback pCallback) {
		final ColorBackground background = mParent instanceof Scene ? ((Scene) mParent).getBackground() : null;
		final Bitmap bitmap = Bitmap.createBitmap(pCaptureWidth, pCaptureHeight, Bitmap.Config.ARGB_8888);
		if (background != null) {
			bitmap.eraseColor(Color.rgb(background.getRed(), background.getGreen(), background.getBlue()));
		}
		try (FileOutputStream out = new FileOutputStream(pFilePath)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			pCallback.onScreenCaptured(pFilePath);
		} catch (final IOException e) {
			pCallback.onScreenCaptureFailed(pFilePath, e);
		}
	}

	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
