// Stand-in for androidx.fragment.app.FragmentActivity: inflates the <fragment> tags of its layouts
// into Fragments that its FragmentManager finds by id.
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    final FragmentManager fragmentManager = new FragmentManager();

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue(ANDROID, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create fragment " + className, e);
        }
        int id = attrs.getAttributeResourceValue(ANDROID, "id", View.NO_ID);
        // Only the no-argument constructor and onCreateView run, with no saved state; unlike
        // androidx, no attach or create lifecycle callbacks are made and android:tag is ignored.
        View view = fragment.onCreateView(LayoutInflater.from(context),
                parent instanceof ViewGroup ? (ViewGroup) parent : null, null);
        view.setId(id);
        fragment.view = view;
        fragmentManager.fragments.put(id, fragment);
        return view;
    }
}
