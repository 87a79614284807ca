package com.calnovex.android.musicboxfree;

import com.calnovex.android.musicboxfree.Levels.Levels;
import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

/** Starts the activity and enters the sandbox, as the intro's play button does. */
public abstract class SandboxTest extends GameTest {
	protected ObjectManager objects;
	protected World world;

	@Override
	public void launch() throws Exception {
		super.launch();
		// Leaves the intro the way its play button does.
		Levels.getInstance().mainmenu.Unload();
		tick(100);
		objects = ObjectManager.getInstance();
		world = World.getInstance();
	}
}
