// Stand-in for the torvalia OAID helper (not served by any registry): only the members this app calls.
package com.torvalia.oaid;

public interface AppIdsUpdater {
    void callback(String id);
}
