/*
 * Declares one method that takes a single log line as a string.
 */
package com.sybelio.logger;

public interface IWriteLogger {
    void write(String item);
}
