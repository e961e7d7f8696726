/*
 * Re-exports the AndroidX context helpers under this package, adding nothing.
 */
package com.sybelio.library.liveroom.support.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
}
