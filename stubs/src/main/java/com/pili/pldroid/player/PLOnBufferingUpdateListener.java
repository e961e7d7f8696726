// Stand-in for the PLDroid player (not served by any registry): only the members this app calls.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
