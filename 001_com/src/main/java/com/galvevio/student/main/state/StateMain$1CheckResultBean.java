/*
 * Holds the three flags that checkCorrectTask works out for its main-thread update.
 */
package com.galvevio.student.main.state;

class StateMain$1CheckResultBean {
    boolean hasFirstTask;
    boolean firstTaskChanged;
    boolean hasUncheckTask;

    StateMain$1CheckResultBean(StateMain caller) {
    }
}
