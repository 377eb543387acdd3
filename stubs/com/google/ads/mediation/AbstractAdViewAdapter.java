// Stand-in for the ads SDK's mediation adapter base: only passed along as the listener's owner.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
