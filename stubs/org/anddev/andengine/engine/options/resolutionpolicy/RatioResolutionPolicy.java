// Stand-in for AndEngine GLES1's RatioResolutionPolicy: the width to height ratio the render view
// keeps. Nothing is rendered, so nothing reads it.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}
}
