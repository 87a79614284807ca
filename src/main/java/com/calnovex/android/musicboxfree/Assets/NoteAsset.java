/*
 * Bundles one note's block texture and sound, both located from its name. For c2 it loads
 * blocks/c2quarter.png into a 256x64 atlas and sounds/c2quarter.ogg. If the sound cannot be read,
 * the IOException is ignored and mSound stays null.
 */
package com.calnovex.android.musicboxfree.Assets;

import com.calnovex.android.musicboxfree.Managers.World;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;

public class NoteAsset extends Asset
{
	   public TextureAsset mBlockTexture;
	   public Sound mSound;
	
	   public NoteAsset (String name)
	   {
		   super (name, "note");
		   
		   // This texture shares the note's name but is not added to Assets' list; it is reached
		   // through mBlockTexture.
		   mBlockTexture = new TextureAsset(name, "blocks/" + name + "quarter.png", 256, 64);
		   
		   try
		   {
		       mSound = SoundFactory.createSoundFromAsset(World.getInstance().rMainEngine.getSoundManager(), 
                                                                  World.getInstance().rMainActivity, 
                                                                  "sounds/" + name + "quarter.ogg");
		   }
		   catch (final IOException e)
		   {
			   
		   }
	   }
}
