/*
 * Empty supertype shared by the chat callback interfaces in this package.
 */
package com.sybelio.library.liveroom.glx.feature.chat.callback;

public interface IBaseChat {
}
