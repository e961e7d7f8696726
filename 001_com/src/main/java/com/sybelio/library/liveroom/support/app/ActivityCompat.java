/*
 * Re-exports the AndroidX activity helpers under this package without adding behaviour.
 */
package com.sybelio.library.liveroom.support.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {
}
