package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities;

import app.ui.listeners.ActionClickListener;

import listeners.ConsentErrorListener;

import M0.o_2;

import holders.ScreenBinding;

import U1.T_2;

import consent.ConsentManager;
import consent.ConsentSuccessListener;

import handlers.ConsentGatheredCallback;

import support.ViewLookup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.activity.z_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.Ea;

import base.ThemedActivity;

import insets.InsetsHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Launch screen: shows a progress bar while consent information is requested, then showContent
 * swaps it for the tap target.
 */
public final class StartScreen extends ThemedActivity {
    public static final int NO_VALUE_CODE = 0;
    public ScreenBinding viewBinding;
    public Ea interstitialAd;
    public ConsentManager adHelper;
    public boolean adShown;
    public final int requestCode = 1;
    public final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    public final AtomicBoolean permissionRequested = new AtomicBoolean(false);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this, new SystemBarStyle(-16777216, -16777216, 2, z_2.p));

        // Bind the layout's views; a missing one is reported by its resource name
        View view = getLayoutInflater().inflate(2131492997, null, false);
        // missingId is set before each lookup, so the throw names the first required view that was
        // absent.
        int missingId = 2131296581;
        if (ViewLookup.findChildViewById(view, 2131296581) != null) {
            ConstraintLayout main = (ConstraintLayout) view;
            missingId = 2131296682;
            ImageView tapToStartImage = (ImageView) ViewLookup.findChildViewById(view, 2131296682);
            if (tapToStartImage != null) {
                missingId = 2131296741;
                ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(view, 2131296741);
                if (progressBar != null) {
                    this.viewBinding = new ScreenBinding(main, main, tapToStartImage, progressBar, 13);

                    setContentView(main);
                    InsetsHelper.applySystemBarInsets((ConstraintLayout) viewBinding.main);

                    // Shared consent manager, created once under the lock
                    ConsentManager manager = ConsentManager.instance;
                    if (manager == null) {
                        synchronized (ConsentManager.lock) {
                            manager = ConsentManager.instance;
                            if (manager == null) {
                                manager = new ConsentManager(this);
                                ConsentManager.instance = manager;
                            }
                        }
                    }
                    this.adHelper = manager;

                    ConsentGatheredCallback callback = new ConsentGatheredCallback(8, this);

                    F1.i_2 request = new F1.i_2();
                    T_2 consentManager = this.adHelper.consentInformation;
                    ConsentSuccessListener onSuccess = new ConsentSuccessListener(this, callback);
                    ConsentErrorListener onFailure = new ConsentErrorListener(5, callback);
                    // d is written under the object's own lock c before the request is queued.
                    synchronized (consentManager.c) {
                        consentManager.d = true;
                    }
                    // Request the consent info update on the consent executor
                    o_2 task = new o_2(consentManager.b, this, request, onSuccess, onFailure, 1, false);
                    ((Executor) consentManager.b.o).execute(task);
                    ((ImageView) this.viewBinding.tapToStartImage).setOnClickListener(new ActionClickListener(5, this));
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    /**
     * Touches views, so it must run on the UI thread.
     */
    public final void showContent() {
        ((ProgressBar) viewBinding.progressBar).setVisibility(View.GONE);
        ((ImageView) viewBinding.tapToStartImage).setVisibility(View.VISIBLE);
    }
}
