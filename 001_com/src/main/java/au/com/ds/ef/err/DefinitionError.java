package au.com.ds.ef.err;

/**
 *
 * Indicates that there's an error in state machine definition
 */
public class DefinitionError extends RuntimeException {

    private static final long SERIAL_VERSION_UID =2660004392130947539L;

    /**
     *
     * Creates new state machine definition error with specified message
     *
     * @param message the error message
     */
    public DefinitionError(String message) {
        super(message);
    }
}
