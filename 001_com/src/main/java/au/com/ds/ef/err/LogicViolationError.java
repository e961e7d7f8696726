package au.com.ds.ef.err;

/**
 *
 * Indicates execution time logic violation
 */
public class LogicViolationError extends Exception {

    /**
     * Checked, unlike DefinitionError, so callers must catch or declare it.
     */
    private static final long SERIAL_VERSION_UID =904045792722645067L;

    /**
     * Creates the new LogicViolationError
     * @param message the error message
     */
    public LogicViolationError(String message) {
        super(message);
    }

}
