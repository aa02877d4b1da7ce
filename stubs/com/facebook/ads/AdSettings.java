// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only what VictoryActivity uses.
package com.facebook.ads;

public class AdSettings {

	/** Test devices matter only to the ad server, which this stand-in has none of. */
	public static void addTestDevice(String deviceIdHash) {
	}
}
