/*
 * Listener contract with a single no-argument callback, tokenOverdue, for implementers to react
 * to.
 */
package com.galvevio.student.service.net.service;

public  interface TokenOverdueObserver {

    void tokenOverdue();

}
