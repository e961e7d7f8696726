package au.com.ds.ef.err;

import au.com.ds.ef.EventEnum;
import au.com.ds.ef.StateEnum;
import au.com.ds.ef.StatefulContext;

/**
 *
 * Indicates execution time error
 */
public class ExecutionError extends Exception {

    private static final long SERIAL_VERSION_UID =4362053831847081229L;
    private StateEnum state;
    private EventEnum event;
    private StatefulContext context;

    /**
     * Creates new execution error object with specified state and event at which the error occurred,
     * current state execution context, source cause exception and a brief message
     *
     * @param state the state at which error occurs
     * @param event the event being processed at the state
     * @param cause the source cause exception
     * @param message the brief message about the error
     * @param context the execution context
     */
    public ExecutionError(StateEnum state, EventEnum event, Exception cause, String message, StatefulContext context) {
        // The cause is chained, so getCause() returns it. State, event and context are stored as
        // given, with no null checks.
        super(message, cause);
        this.state = state;
        this.event = event;
        this.context = context;
    }

    /**
     * Returns an execution state when error occurred.
     * @return an execution state when error occurred
     */
    public StateEnum getState() {
        return state;
    }

    /**
     * Returns an event when error occurred
     * @return an event when error occurred
     */
    public EventEnum getEvent() {
        return event;
    }

    /**
     * Returns context which was used for processing event
     * @param <C> the context type
     * @return {@link au.com.ds.ef.StatefulContext} context object
     */
    public <C extends StatefulContext> C getContext() {
        // Unchecked cast: the caller picks the type, and a mismatch shows up only as a
        // ClassCastException where the result is assigned to a concrete type.
        return (C) context;
    }
}
