// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only what VictoryActivity uses.
package com.facebook.ads;

public interface Ad {
}
