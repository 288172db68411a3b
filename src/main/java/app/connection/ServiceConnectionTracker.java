/*
 * Keeps one process-wide tracker that wraps Context.bindService and unbindService so each
 * connection bound through it is recorded in connectionMap until it is unbound. bind refuses
 * components whose package has the stopped flag, records the connection before binding, and drops
 * the record if binding returns false or throws. unbind unbinds the stored instance and clears the
 * entry. GmsServiceConnection objects skip the map in both methods.
 */
package app.connection;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.GmsServiceConnection;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public final class ServiceConnectionTracker {

    /**
     * Created lazily by getInstance; volatile so the unlocked read there sees a fully built
     * object.
     */
    @Nullable
    public static volatile ServiceConnectionTracker instance;
    public static final Object lock = new Object();

    /**
     * Maps each tracked connection to itself; unbind passes the stored value to unbindService, so
     * the instance recorded by bind is the one released.
     */
    @NonNull
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connectionMap = new ConcurrentHashMap<>();

    @NonNull
    public static ServiceConnectionTracker getInstance() {
        if (instance == null) {
            // The second null test inside the lock stops two threads that both saw null from each
            // creating a tracker.
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }
        ServiceConnectionTracker connectionTracker = instance;
        Objects.requireNonNull(connectionTracker);
        return connectionTracker;
    }

    @SuppressLint("UntrackedBindService")
    public final void unbind(@NonNull Context context, @NonNull ServiceConnection serviceConnection) {
        // A GmsServiceConnection is never put into the map, so it is unbound directly.
        if (serviceConnection instanceof GmsServiceConnection) {
            try {
                context.unbindService(serviceConnection);
                return;
            } catch (IllegalArgumentException e) {
                return;
            } catch (IllegalStateException e) {
                return;
            } catch (NoSuchElementException e) {
                return;
            }
        }
        // The finally block removes the entry even if unbindService throws something other than
        // the three exceptions it swallows.
        if (connectionMap.containsKey(serviceConnection)) {
            try {
                ServiceConnection serviceConnection2 = connectionMap.get(serviceConnection);
                try {
                    context.unbindService(serviceConnection2);
                } catch (IllegalArgumentException e2) {
                } catch (IllegalStateException e2) {
                } catch (NoSuchElementException e2) {
                }
            } finally {
                connectionMap.remove(serviceConnection);
            }
        } else {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e3) {
            } catch (IllegalStateException e3) {
            } catch (NoSuchElementException e3) {
            }
        }
    }

    @SuppressLint("UntrackedBindService")
    public final boolean bind(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i2) {
        ComponentName component = intent.getComponent();
        boolean bindService;
        if (component != null) {
            String packageName = component.getPackageName();
            // If the package cannot be found, the stopped check is skipped and binding goes ahead.
            try {
                // 0x200000 is the application's "stopped" flag
                if ((context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // A GmsServiceConnection bypasses the map, matching the way unbind treats it.
        if (serviceConnection instanceof GmsServiceConnection) {
            bindService = context.bindService(intent, serviceConnection, i2);
        } else {
            // A non-null result that is a different instance means an equal connection is already
            // tracked; this is only logged, and binding continues.
            ServiceConnection putIfAbsent = connectionMap.putIfAbsent(serviceConnection, serviceConnection);
            if (!(putIfAbsent == null || serviceConnection == putIfAbsent)) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            try {
                bindService = context.bindService(intent, serviceConnection, i2);
                // On false or on an exception the entry is removed only while it still maps to
                // this connection.
                if (!bindService) {
                    connectionMap.remove(serviceConnection, serviceConnection);
                    return false;
                }
            } catch (Throwable th) {
                connectionMap.remove(serviceConnection, serviceConnection);
                throw th;
            }
        }
        return bindService;
    }
}
