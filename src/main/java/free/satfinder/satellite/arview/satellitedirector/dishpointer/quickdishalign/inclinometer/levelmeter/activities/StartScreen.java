/*
 * Runs the first screen. It binds the layout, gets the shared consent manager and starts a consent
 * information update, then waits for a tap on the start image. The update runs on the consent
 * executor and reports to a single callback through either a success listener or an error
 * listener. showContent hides the progress bar and shows the start image.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import app.ui.listeners.ActionClickListener;

import listeners.ConsentErrorListener;


import holders.ScreenBinding;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import consent.ConsentManager;
import consent.ConsentSuccessListener;

import handlers.ConsentGatheredCallback;

import support.ViewLookup;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.Ea;

import androidx.appcompat.app.AppCompatActivity;

import insets.InsetsHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StartScreen extends AppCompatActivity {
    public ScreenBinding viewBinding;
    public Ea interstitialAd;
    public ConsentManager consentManager;
    public boolean adLoading;
    public final int requestCode = 1;
    /**
     * Fine location is the only permission listed, held in an array because runtime permission
     * requests take one.
     */
    public final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    public final AtomicBoolean adsStarted = new AtomicBoolean(false);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this, SystemBarStyle.dark(Color.BLACK));

        // Bind the layout's views; a missing one is reported by its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_start_screen, null, false);
        // As on the other screens, missingId is updated before each lookup, so the throw names the
        // first absent view.
        int missingId = 2131296581;
        if (ViewLookup.findChildViewById(view, 2131296581) != null) {
            ConstraintLayout main = (ConstraintLayout) view;
            missingId = 2131296682;
            ImageView tapToStartImage = (ImageView) ViewLookup.findChildViewById(view, 2131296682);
            if (tapToStartImage != null) {
                missingId = 2131296741;
                ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(view, 2131296741);
                if (progressBar != null) {
                    // The root is passed twice, as the binding's root and as its main view.
                    this.viewBinding = new ScreenBinding(main, main, tapToStartImage, progressBar, 13);

                    setContentView(main);
                    InsetsHelper.applySystemBarInsets((ConstraintLayout) viewBinding.main);

                    // Shared consent manager, created once under the lock
                    ConsentManager manager = ConsentManager.instance;
                    if (manager == null) {
                        synchronized (ConsentManager.lock) {
                            manager = ConsentManager.instance;
                            if (manager == null) {
                                // The first caller to get here builds the manager with this
                                // activity as its context; later callers reuse that instance.
                                manager = new ConsentManager(this);
                                ConsentManager.instance = manager;
                            }
                        }
                    }
                    this.consentManager = manager;

                    // Both outcome listeners below wrap this one callback, so success and failure
                    // both end in it.
                    ConsentGatheredCallback callback = new ConsentGatheredCallback(8, this);

                    ConsentRequestParameters request = new ConsentRequestParameters();
                    ConsentInformation consentInformation = this.consentManager.consentInformation;
                    ConsentSuccessListener onSuccess = new ConsentSuccessListener(this, callback);
                    ConsentErrorListener onFailure = new ConsentErrorListener(5, callback);
                    // requestInFlight is written under the object's own lock before the request is queued.
                    synchronized (consentInformation.lock) {
                        consentInformation.requestInFlight = true;
                    }
                    // Request the consent info update on the consent executor
                    ConsentInformation.UpdateTask task = new ConsentInformation.UpdateTask(consentInformation.requestHandler, this, request, onSuccess, onFailure, 1, false);
                    // The update runs on the handler's executor, so onCreate returns without
                    // waiting; the tap listener is set straight after.
                    consentInformation.requestHandler.executor.execute(task);
                    ((ImageView) this.viewBinding.tapToStartImage).setOnClickListener(new ActionClickListener(5, this));
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    /**
     * Hides the progress bar with GONE, so it takes no space, and shows the start image, whose
     * click listener onCreate has already set.
     */
    public final void showContent() {
        ((ProgressBar) viewBinding.progressBar).setVisibility(View.GONE);
        ((ImageView) viewBinding.tapToStartImage).setVisibility(View.VISIBLE);
    }
}
