/*
 * Declares only an empty nested permission class, so this class defines no custom permission
 * names.
 */
package com.galvevio.student;

public final class Manifest {
    public static final class permission {
    }
}
