// Stand-in for Play services' own ServiceConnection class (not the real library): a marker type.
package com.google.android.gms.common.internal;

import android.content.ServiceConnection;

public abstract class GmsServiceConnection implements ServiceConnection {
}
