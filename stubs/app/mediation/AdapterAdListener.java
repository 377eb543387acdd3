// Stand-in for the ads SDK's MediationInterstitialListener: the listener a mediation adapter reports to.
package app.mediation;

public interface AdapterAdListener {
}
