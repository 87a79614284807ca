package com.calnovex.android.musicboxfree;

import com.calnovex.android.musicboxfree.Managers.ObjectManager;
import com.calnovex.android.musicboxfree.Managers.World;

/** Starts the activity and enters the sandbox, as the intro's play button does. */
public abstract class SandboxTest extends GameTest {
	protected ObjectManager objects;
	protected World world;

	@Override
	public void launch() throws Exception {
		super.launch();
		enterSandbox();
		objects = ObjectManager.getInstance();
		world = World.getInstance();
	}
}
