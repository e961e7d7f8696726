/*
 * Receives one log message string through callback.
 */
package com.sybelio.library.callbacklog

interface ILogCallBackUploacInfoInterface {
    fun callback(msg: String)
}
