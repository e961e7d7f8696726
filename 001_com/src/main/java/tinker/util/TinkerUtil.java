/*
 * Declares an empty utility class with no fields or methods.
 */
package tinker.util;

public class TinkerUtil {
}
