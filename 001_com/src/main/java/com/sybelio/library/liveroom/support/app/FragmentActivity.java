/*
 * Re-exports the AndroidX fragment-hosting activity under this package without changes.
 */
package com.sybelio.library.liveroom.support.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
