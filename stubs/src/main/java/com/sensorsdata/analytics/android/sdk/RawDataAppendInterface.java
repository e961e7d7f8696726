// Stand-in for the Sensors Analytics Android SDK fork (not served by any registry): only the members this app calls.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/** Fork hook: the SDK asks it for extra data to attach to each event. */
public interface RawDataAppendInterface {
    JSONObject appendSAData();
}
