// Stand-in for AndEngine GLES1's SoundFactory: loads an asset into the SoundPool by its asset
// path. A missing asset is an IOException.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Sound(pSoundManager, pSoundManager.getSoundPool().load(pAssetPath, 1));
	}
}
