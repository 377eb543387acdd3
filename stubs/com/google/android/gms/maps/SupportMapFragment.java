// Stand-in for com.google.android.gms.maps.SupportMapFragment: a placeholder view in place of the
// map; once it is attached to the window the map handle exists and queued ready callbacks get it.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.ArrayList;

public class SupportMapFragment extends Fragment {
    public final LifecycleDelegate lifecycleHelper = new LifecycleDelegate();

    /** The map once it exists, and the callbacks registered before that. */
    public static final class LifecycleDelegate {
        public Object delegate;
        public ArrayList pendingCallbacks = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(inflater.getContext());
        placeholder.setText("Map");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(0xA5, 0xD6, 0xA7));
        placeholder.setTextColor(Color.rgb(0x1B, 0x3A, 0x1C));
        placeholder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (lifecycleHelper.delegate == null) {
                    GoogleMap map = new GoogleMap();
                    lifecycleHelper.delegate = map;
                    for (Object callback : lifecycleHelper.pendingCallbacks) {
                        map.getMapAsync((OnMapReadyCallback) callback);
                    }
                    lifecycleHelper.pendingCallbacks.clear();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        return placeholder;
    }
}
