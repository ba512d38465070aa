// Stand-in for the ad service's request (stubs/, see README): the ad service is not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {
	/** What a load reports when no ad is served. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
