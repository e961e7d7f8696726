// Stand-in for SQLCipher for Android (net.sqlcipher:android-database-sqlcipher): wraps a cursor of the
// platform database (android.database.sqlite) as a net.sqlcipher.Cursor.
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {

    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
