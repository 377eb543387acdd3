/*
 * Binds and unbinds Android services through one lazily created shared instance that remembers the
 * connections it bound. bind refuses an explicit component whose package is flagged as stopped. It
 * then binds UntrackedServiceConnection instances directly and records any other connection in
 * connections first. unbind releases a recorded connection and drops it from the map, or unbinds
 * any other connection directly. In both paths, errors from unbinding a connection that is already
 * released are swallowed.
 */
package app.binding;

import app.common.UntrackedServiceConnection;

import app.common.Preconditions;

import app.packages.PackageInfoSource;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceConnectionTracker {
   public static volatile ServiceConnectionTracker instance = null;
   public static final Object lock = new Object();
   /**
    * Maps each tracked connection to itself. bind adds entries; a failed bind or unbind removes
    * them.
    */
   public final ConcurrentHashMap connections = new ConcurrentHashMap();

   public static ServiceConnectionTracker getInstance() {
      // Double-checked locking: the volatile field lets most calls skip the lock, and the second
      // check inside the lock stops two threads from creating separate instances.
      if (instance == null) {
         synchronized(lock) {
            if (instance == null) {
               instance = new ServiceConnectionTracker();
            }
         }
      }

      ServiceConnectionTracker tracker = instance;
      Preconditions.checkNotNull(tracker);
      return tracker;
   }

   public final void unbind(Context context, ServiceConnection connection) {
      if (!(connection instanceof UntrackedServiceConnection)) {
         ConcurrentHashMap tracked = this.connections;
         if (tracked.containsKey(connection)) {
            try {
               ServiceConnection trackedConnection = (ServiceConnection)tracked.get(connection);
               try {
                  context.unbindService(trackedConnection);
               } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                  // Ignored: the connection is no longer bound.
               }
            } finally {
               // Removal runs in finally, so the entry is dropped even if unbindService throws
               // something not caught above.
               tracked.remove(connection);
            }

            return;
         }
      }

      // Untracked or unknown connections are unbound directly.
      try {
         context.unbindService(connection);
      } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
         // Ignored: the connection is no longer bound.
      }
   }

   public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, Executor executor) {
      ComponentName component = intent.getComponent();
      // Only explicit intents are checked. If the package cannot be found, the bind is still
      // attempted.
      if (component != null) {
         String packageName = component.getPackageName();
         "com.google.android.gms".equals(packageName);
         try {
            // 2097152 is ApplicationInfo.FLAG_STOPPED.
            if ((PackageInfoSource.forContext(context).getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
               Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
               return false;
            }
         } catch (PackageManager.NameNotFoundException e) {
         }
      }

      boolean bound;
      if (connection instanceof UntrackedServiceConnection) {
         if (executor == null) {
            executor = null;
         }

         // The executor overload of bindService exists from API 29; without an executor, the plain
         // overload is used.
         if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            bound = context.bindService(intent, flags, executor, connection);
         } else {
            bound = context.bindService(intent, connection, flags);
         }

         return bound;
      } else {
         ConcurrentHashMap tracked = this.connections;
         // putIfAbsent returns the earlier value. Since values equal their keys, a different
         // existing object means a distinct but equal connection is already registered.
         ServiceConnection existing = (ServiceConnection)tracked.putIfAbsent(connection, connection);
         if (existing != null && connection != existing) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName, intent.getAction()));
         }

         if (executor == null) {
            executor = null;
         }

         try {
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
               bound = context.bindService(intent, flags, executor, connection);
            } else {
               bound = context.bindService(intent, connection, flags);
            }
         } catch (Throwable e) {
            // remove(key, value) drops the entry only if it still maps to this same connection, so
            // an earlier equal registration stays in place.
            tracked.remove(connection, connection);
            throw e;
         }

         // A false result also removes the connection from tracking, so a later unbind takes the
         // direct path.
         if (!bound) {
            tracked.remove(connection, connection);
            return false;
         }

         return bound;
      }
   }
}
