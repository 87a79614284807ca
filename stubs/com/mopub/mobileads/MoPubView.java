// Stand-in for MoPub's MoPubView, an ad service: a plain view that notes the ad unit and the load
// request and loads no ad.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

public class MoPubView extends View {
	private String mAdUnitId;
	private boolean mLoadRequested;

	public MoPubView(final Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(final String pAdUnitId) { mAdUnitId = pAdUnitId; }
	public boolean isLoadRequested() { return mLoadRequested; }

	public void loadAd() {
		mLoadRequested = true;
	}
}
