/*
 * Exercises helper classes under Robolectric, which supplies the application context, the main
 * looper, and shadows that record service binds, foreground starts, started activities and log
 * lines. Each test builds the parts directly, drives them and checks the results through those
 * shadows or plain assertions. JUnit makes a fresh instance for each test, so the settings field
 * starts unset every time, and the one test that changes SDK_INT restores it in a finally block.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.*;

import com.google.android.material.textfield.*;
import R.SavedState;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;
import app.adutil.DebugMenu;
import app.adutil.PendingDialogAction;
import app.binding.ServiceConnectionTracker;
import app.callbacks.*;
import app.common.UntrackedServiceConnection;
import app.ipc.*;
import app.keys.*;
import app.sensor.*;
import app.service.DeferredCall;
import app.telemetry.*;
import app.ui.listeners.ActionClickListener;
import app.util.pool.ObjectPool;
import callback.CallbackBinder;
import client.TelemetryOptions;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.*;
import com.google.android.material.datepicker.MaterialCalendar;
import ranking.RankedItem;
import recycler.ActionHost;
import options.SignInOptions;
import settings.ClientSettings;
import signin.SignInClient;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** The library parts of the first commit that no screen reaches, called as their owners call them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Robolectric's application, used as the Context for the clients, views and binds below.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final Looper main = Looper.getMainLooper();

    @Test
    public void objectPoolHandsBackTheLastReleasedWithinItsSize() {
        // With capacity 2 the third release finds the pool full, so c is not kept and the pool
        // holds a and b.
        ObjectPool pool = new ObjectPool(2);
        s.b_2 a = new s.b_2(), b = new s.b_2(), c = new s.b_2();
        pool.release(a);
        pool.release(b);
        pool.release(c);
        // acquire returns the most recently released object, b, which leaves only a.
        assertSame(b, pool.acquire());
        // c is not pooled, so releaseUnique accepts it and both slots are full again with a and c.
        assertTrue(pool.releaseUnique(c));
        // a is already pooled, so the duplicate is rejected by a throw rather than a false return.
        assertThrows(IllegalStateException.class, () -> pool.releaseUnique(a));
        // b is not pooled, but both slots are taken, so it is refused with false.
        assertFalse(pool.releaseUnique(b));
        // The pool drains last in, first out: c, then a, then null once it is empty.
        assertSame(c, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
        assertThrows(IllegalArgumentException.class, () -> new ObjectPool(0));
    }

    /**
     * Minimal subclass that reaches both SavedState constructors: wrapping a super state, and
     * reading from a parcel with a null class loader.
     */
    static final class Kept extends SavedState {
        Kept(Parcelable superState) { super(superState); }
        Kept(Parcel in) { super(in, null); }
    }

    /**
     * Writes the state, then rewinds to position 0 so a constructor reads it from the start.
     */
    private static Parcel written(Parcelable state) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void savedStateKeepsItsSuperStateThroughAParcel() {
        Bundle inner = new Bundle();
        inner.putString("view", "drawer");
        // After a round trip the Bundle comes back as the super state with its "view" entry
        // intact.
        assertEquals("drawer", ((Bundle) new Kept(written(new Kept(inner))).superState).getString("view"));
        // Wrapping EMPTY_STATE stores null as the super state.
        assertNull(new Kept(SavedState.EMPTY_STATE).superState);
        // Yet that null reads back from a parcel as the EMPTY_STATE instance itself.
        assertSame(SavedState.EMPTY_STATE, new Kept(written(new Kept(SavedState.EMPTY_STATE))).superState);
        assertThrows(IllegalArgumentException.class, () -> new Kept((Parcelable) null));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(SavedState.EMPTY_STATE, 0);
        parcel.setDataPosition(0);
        // EMPTY_STATE written as a Parcelable reads back as the same instance.
        assertSame(SavedState.EMPTY_STATE, parcel.readParcelable(null));
    }

    @Test
    public void remoteProxyTransactsThroughTheStubAndRecyclesTheRequest() throws Exception {
        // The stub replies with twice the sent int plus the transaction code, or writes an
        // exception when the int is negative.
        RemoteProxy proxy = new RemoteProxy(new RemoteStub() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                int n = data.readInt();
                if (n < 0) {
                    reply.writeException(new IllegalStateException("negative"));
                } else {
                    reply.writeNoException();
                    reply.writeInt(n * 2 + code);
                }
                return true;
            }

            @Override
            public IBinder asBinder() { return this; }
        });
        Parcel data = Parcel.obtain();
        data.writeInt(20);
        // 20 * 2 + code 1 gives 41, and the request parcel is empty afterwards because transact
        // recycled it.
        assertEquals(41, proxy.transact(data, 1).readInt());
        assertEquals(0, data.dataSize());
        data = Parcel.obtain();
        data.writeInt(-1);
        Parcel bad = data;
        // The exception the stub wrote is rethrown to the caller, and the request is recycled on
        // this path too.
        assertThrows(IllegalStateException.class, () -> proxy.transact(bad, 1));
        assertEquals(0, bad.dataSize());
    }

    /**
     * Shared by every build call within one test, so setting sessionId affects only the builds
     * after it in that test.
     */
    private final ClientSettings settings = new ClientSettings();

    /**
     * Builds through ClientFactory of the given kind, using either the hosted builder or the plain
     * one; every call here passes null for the last two arguments.
     */
    private Object build(int kind, Object options, boolean hosted) {
        ClientFactory factory = new ClientFactory(kind);
        return hosted ? factory.buildHostedClient(app, main, settings, options, null, null)
                : factory.buildClient(app, main, settings, options, null, null);
    }

    @Test
    public void telemetryApiBuildsEachKindsClientAndWrapsTheServiceBinder() {
        TelemetryOptions options = new TelemetryOptions();
        assertEquals("ClientTelemetry.API", TelemetryClient.TELEMETRY_API.name);
        TelemetryServiceClient client = (TelemetryServiceClient) TelemetryClient.TELEMETRY_API.builder
                .buildHostedClient(app, main, settings, options, null, null);
        // The telemetry API's hosted builder keeps the very options object it was given.
        assertSame(options, client.options);
        // Kind 1 builds a RemoteClient with service id 300 and kind 2 a SecondaryClient; kind 3
        // has no hosted builder and throws.
        assertEquals(300, ((remote.RemoteClient) build(1, new api.ViewOptions(), true)).serviceId);
        assertTrue(build(2, new api.ViewOptions(), true) instanceof secondary.SecondaryClient);
        assertThrows(UnsupportedOperationException.class, () -> build(3, options, true));
        String sessionKey = "com.google.android.gms.common.internal.ClientSettings.sessionId";
        // Kind 3's plain builder puts the session id into the client's extras only when settings
        // has one: absent at first, 7 after it is set.
        assertFalse(((SignInClient) build(3, new SignInOptions(), false)).extras.containsKey(sessionKey));
        settings.sessionId = 7;
        assertEquals(7, ((SignInClient) build(3, new SignInOptions(), false)).extras.getInt(sessionKey));
        // Kind 4 cannot take TelemetryOptions and fails with a ClassCastException.
        assertThrows(ClassCastException.class, () -> build(4, options, false));

        String descriptor = "com.google.android.gms.common.internal.service.IClientTelemetryService";
        assertEquals(descriptor, client.getServiceDescriptor());
        assertEquals("com.google.android.gms.common.telemetry.service.START", client.getStartServiceAction());
        assertEquals("client_telemetry", client.getApiFeatures()[0].name);
        assertEquals(203400000, client.getMinApkVersion());
        Binder service = new Binder();
        // A bare Binder has no local interface, so createServiceInterface wraps it in a proxy that
        // carries the descriptor.
        assertEquals(descriptor, ((TelemetryServiceProxy) client.createServiceInterface(service)).descriptor);
        TelemetryServiceProxy local = new TelemetryServiceProxy(service, descriptor, 0);
        service.attachInterface(local, descriptor);
        // Once a local interface is attached under that descriptor it is returned as is, and a
        // null binder gives null.
        assertSame(local, client.createServiceInterface(service));
        assertNull(client.createServiceInterface(null));
    }

    static class Tracked implements ServiceConnection {
        public void onServiceConnected(ComponentName name, IBinder service) {}
        public void onServiceDisconnected(ComponentName name) {}
    }

    static final class Untracked extends UntrackedServiceConnection {
        public void onServiceConnected(ComponentName name, IBinder service) {}
        public void onServiceDisconnected(ComponentName name) {}
    }

    @Test
    public void connectionTrackerBindsAndUnbindsThroughThePlatform() {
        ServiceConnectionTracker tracker = ServiceConnectionTracker.getInstance();
        ShadowApplication platform = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(app, SystemForegroundService.class);
        Tracked tracked = new Tracked();
        // The bind succeeds, and the connection is both recorded in the map and handed to the
        // platform; unbind removes it from both.
        assertTrue(tracker.bind(app, "test", intent, tracked, 1, null));
        assertTrue(tracker.connections.containsKey(tracked) && platform.getBoundServiceConnections().contains(tracked));
        tracker.unbind(app, tracked);
        assertFalse(tracker.connections.containsKey(tracked));
        assertTrue(platform.getUnboundServiceConnections().contains(tracked));

        Untracked untracked = new Untracked();
        List<Runnable> onExecutor = new ArrayList<>();
        // With an executor the bind hands exactly one Runnable to it, and this connection type
        // stays out of the map, though unbind still reaches the platform.
        assertTrue(tracker.bind(app, "test", intent, untracked, 1, onExecutor::add));
        assertEquals(1, onExecutor.size());
        assertFalse(tracker.connections.containsKey(untracked));
        tracker.unbind(app, untracked);
        assertTrue(platform.getUnboundServiceConnections().contains(untracked));

        Tracked thrown = new Tracked(), refused = new Tracked(), toStopped = new Tracked();
        // A SecurityException from the platform escapes bind, while a component that cannot be
        // bound makes bind return false; neither connection is left in the map.
        platform.setThrowInBindService(new SecurityException("not exported"));
        assertThrows(SecurityException.class, () -> tracker.bind(app, "test", intent, thrown, 1, null));
        platform.setThrowInBindService(null);
        platform.declareComponentUnbindable(intent.getComponent());
        assertFalse(tracker.bind(app, "test", intent, refused, 1, null));
        assertFalse(tracker.connections.containsKey(thrown) || tracker.connections.containsKey(refused));

        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "com.example.stopped";
        stopped.applicationInfo = new ApplicationInfo();
        // A package flagged as stopped is refused: bind returns false and never passes the
        // connection to the platform.
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(stopped);
        assertFalse(tracker.bind(app, "test", new Intent().setClassName(stopped.packageName, "S"), toStopped, 1, null));
        assertFalse(platform.getBoundServiceConnections().contains(toStopped));

        // If unbinding an unknown connection throws IllegalArgumentException on the platform, the
        // tracker must not pass it on, or the test fails here.
        platform.setUnbindServiceShouldThrowIllegalArgument(true);
        tracker.unbind(app, new Tracked());
    }

    @Test
    public void deferredCallStartsTheForegroundServiceOrForwardsTheEvent() {
        Notification notification = new Notification.Builder(app, "work").build();
        int location = ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION;
        SystemForegroundService typed = Robolectric.setupService(SystemForegroundService.class);
        // The started service records this notification and the location service type.
        new DeferredCall(typed, 5, notification, location).run();
        assertSame(notification, shadowOf(typed).getLastForegroundNotification());
        assertEquals(location, typed.getForegroundServiceType());
        SystemForegroundService untyped = Robolectric.setupService(SystemForegroundService.class);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 so the untyped start runs; the finally block restores the real
        // value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            new DeferredCall(untyped, 6, notification, location).run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The int after the service became the notification id, 6, and no service type was set, so
        // it reads 0.
        assertEquals(6, shadowOf(untyped).getLastForegroundNotificationId());
        assertEquals(0, untyped.getForegroundServiceType());

        List<Object> events = new ArrayList<>();
        Bundle extras = new Bundle();
        // With a CallbackBinder as target, the two ints and the Bundle reach the callback in the
        // same order: 3, 4, extras.
        new DeferredCall(new CallbackBinder((h, w, bundle) -> events.addAll(Arrays.asList(h, w, bundle))), 3, 4, extras).run();
        assertEquals(Arrays.asList(3, 4, extras), events);
    }

    /**
     * Builds an ActionHost with only the four fields that the kind 1 comparator is checked
     * against.
     */
    private static ActionHost task(RecyclerView view, boolean immediate, int velocity, int distance) {
        ActionHost task = new ActionHost();
        task.recyclerView = view;
        task.immediate = immediate;
        task.velocity = velocity;
        task.distance = distance;
        return task;
    }

    private View view(int top, float elevation) {
        View view = new View(app);
        view.setTop(top);
        view.setElevation(elevation);
        return view;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> sorted(int kind, Object... items) {
        List<Object> list = new ArrayList<>(Arrays.asList(items));
        list.sort(new SortComparator(kind));
        return list;
    }

    @Test
    public void sortComparatorOrdersEachKindsElements() {
        RecyclerView list = new RecyclerView(app, null);
        ActionHost idle = task(null, true, 9, 0), slow = task(list, false, 1, 0), near = task(list, false, 5, 1);
        ActionHost far = task(list, false, 5, 7), now = task(list, true, 0, 9);
        // Kind 1 puts the host without a RecyclerView last and immediate ones first, then higher
        // velocity; near and far share velocity 5, so the smaller distance goes first.
        assertEquals(Arrays.asList(now, near, far, slow, idle), sorted(1, idle, far, slow, now, near));
        RankedItem first = new RankedItem(), second = new RankedItem();
        second.rank = 4;
        // Kind 2 orders by rank, ascending: the item with the default rank comes before rank 4.
        assertEquals(Arrays.asList(first, second), sorted(2, second, first));
        View high = view(30, 8f), low = view(10, 2f), level = view(20, 2f);
        assertEquals(Arrays.asList(low, level, high), sorted(3, high, low, level));
        // Kind 4 puts the higher elevation first; level and low both have 2, compare gives 0, and
        // the stable sort keeps low before level as they were given.
        assertEquals(Arrays.asList(high, low, level), sorted(4, low, high, level));
        assertEquals(0, new SortComparator(4).compare(level, low));
        int[] one = {1, 9}, two = {2, 0};
        // Kind 7 orders int arrays by their first element: {1, 9} before {2, 0}.
        assertEquals(Arrays.asList(one, two), sorted(7, two, one));
    }

    private static LabelIndex label(int index, String text) {
        LabelIndex key = new LabelIndex();
        key.index = index;
        key.label = text;
        return key;
    }

    @Test
    public void resultFailureAndKeysCompareByTheirFields() {
        Exception boom = new Exception("boom");
        // exceptionOrNull returns the very exception stored in a Kotlin failure result.
        assertSame(boom, ResultUtils.exceptionOrNull(kotlin.ResultKt.createFailure(boom)));
        Map<Object, String> map = new HashMap<>();
        map.put(new NameTimeKey("fix", 10L), "fix");
        map.put(label(1, "az"), "label");
        // New keys with equal fields find the stored entries, so lookup depends on the field
        // values, not on identity.
        assertEquals("fix", map.get(new NameTimeKey("fix", 10L)));
        assertEquals("label", map.get(label(1, "az")));
        // Each probe differs from a stored key in exactly one field, and each misses.
        for (Object other : new Object[] {new NameTimeKey("fix", 11L), new NameTimeKey("fit", 10L), label(2, "az"), label(1, "el")}) {
            assertNull(map.get(other));
        }
    }

    @Test
    public void adCallbacksForwardOrLogAndDialogChoicesAct() throws Exception {
        List<String> calls = new ArrayList<>();
        boolean[] gone = {false};
        qb remote = new qb() {
            public void c() throws RemoteException {
                if (gone[0]) throw new RemoteException("gone");
                calls.add("closed");
            }

            public void s() { calls.add("opened"); }
        };
        StartScreenHandler handler = new StartScreenHandler(new AbstractAdViewAdapter() {}, new Ur(remote));
        // The handler forwards the shown and dismissed events to the remote object, recorded here
        // as opened and closed.
        handler.onAdShowedFullScreenContent();
        handler.onAdDismissedFullScreenContent();
        assertEquals(Arrays.asList("opened", "closed"), calls);
        gone[0] = true;
        // Once the remote call throws RemoteException, the dismissal is logged under "Ads" instead
        // of propagating.
        handler.onAdDismissedFullScreenContent();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        assertEquals("#007 Could not call remote method.", logs.get(logs.size() - 1).msg);

        AtomicInteger choice = new AtomicInteger(-1);
        // Kind 1 stores the clicked index, 2, in the AtomicInteger.
        new DialogClickListener(1, choice).onClick(null, 2);
        assertEquals(2, choice.get());
        // Kind 2 runs the pending action on the positive button; it lands at index 2 because the
        // failed close added nothing.
        new DialogClickListener(2, (PendingDialogAction) () -> calls.add("proceeded")).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals("proceeded", calls.get(2));
        // The neutral button of the DebugMenu variant starts an activity, and the assertion checks
        // its data string.
        new DialogClickListener(new DebugMenu(), app).onClick(null, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://support.google.com/dfp_premium/answer/7160685#push",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void textFieldAndCalendarIconsClearToggleAndSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View icon = new View(activity);
        EditText text = new EditText(activity);
        text.setText("Astra");
        icon.setOnClickListener(new ActionClickListener(0, new ClearTextEndIconDelegate(text, icon)));
        // A click on the clear icon empties the text and hides the icon.
        icon.performClick();
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());

        text.setTransformationMethod(PasswordTransformationMethod.getInstance());
        text.setText("secret");
        text.setSelection(3);
        icon.setOnClickListener(new ActionClickListener(2, new PasswordToggleEndIconDelegate(text, icon)));
        // The first click removes the mask, keeps the cursor at 3 and activates the icon; the
        // second puts the mask back and deactivates it.
        icon.performClick();
        assertNull(text.getTransformationMethod());
        assertEquals(3, text.getSelectionEnd());
        assertTrue(icon.isActivated());
        icon.performClick();
        assertTrue(text.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(icon.isActivated());

        AutoCompleteTextView field = new AutoCompleteTextView(activity);
        // The field is put on screen first, because the dropdown popup needs an attached window.
        activity.setContentView(field);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"Astra", "Hotbird"}));
        icon.setOnClickListener(new ActionClickListener(1, new DropdownMenuEndIconDelegate(field)));
        // Clicks on the dropdown icon alternately show and hide the suggestion popup.
        icon.performClick();
        assertTrue(field.isPopupShowing());
        icon.performClick();
        assertFalse(field.isPopupShowing());

        View days = new View(activity), years = new View(activity);
        icon.setOnClickListener(new ActionClickListener(6, new MaterialCalendar(days, years)));
        // A click on the calendar icon switches from the day view to the year view.
        icon.performClick();
        assertEquals(View.VISIBLE, years.getVisibility());
        assertEquals(View.GONE, days.getVisibility());
    }
}
