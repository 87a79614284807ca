/*
 * Base level whose Load and Unload do nothing unless overridden; addBall forwards to
 * ObjectManager.
 */
package com.calnovex.android.musicboxfree.Levels;

import com.calnovex.android.musicboxfree.Managers.ObjectManager;

public class BaseLevel {
	
	public void addBall(float posX, float posY) {
		ObjectManager.getInstance().addBall(posX, posY);
	}
	
	public void Load() {}
	public void Unload() {}
}
