/*
 * Marker interface with no members, implemented by AbstractLogic.
 */
package com.sybelio.library.liveroom.manager.feature.logic;

public interface ILogic {
}
