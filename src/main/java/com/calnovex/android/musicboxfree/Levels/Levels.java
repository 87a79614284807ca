/*
 * Lazily creates one shared holder that builds the sandbox and main menu levels once, on the first
 * getInstance call.
 */
package com.calnovex.android.musicboxfree.Levels;

public class Levels {
	// Singleton object.
	private static Levels instance;
	
	// The game levels. 
	public Sandbox sandbox;
	public MainMenu mainmenu;
	
	protected Levels() {
		sandbox = new Sandbox();
		mainmenu = new MainMenu();
	}
	
	public static Levels getInstance() {
		if (instance == null) {
			instance = new Levels();
		}
		return instance;
	}
}
