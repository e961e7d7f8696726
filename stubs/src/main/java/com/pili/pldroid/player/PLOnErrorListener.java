// Stand-in for the PLDroid player (not served by any registry): only the members this app calls.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_IO_ERROR = -3;
    int ERROR_CODE_OPEN_FAILED = -2;
    int MEDIA_ERROR_UNKNOWN = -1;

    boolean onError(int errorCode);
}
