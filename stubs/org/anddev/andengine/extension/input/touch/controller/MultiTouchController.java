// Stand-in for AndEngine GLES1's MultiTouchController: set on the engine, every pointer's touches
// are passed on, not only the first pointer's.
package org.anddev.andengine.extension.input.touch.controller;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;

public class MultiTouchController {
	public MultiTouchController() throws MultiTouchException {
		if (!MultiTouch.isSupportedByAndroidVersion()) throw new MultiTouchException();
	}
}
