// Stand-in for SQLCipher for Android (net.sqlcipher:android-database-sqlcipher), whose AAR needs native
// code no JVM build serves. Only what greenDAO 3.3.0's EncryptedDatabase uses: the cursor type rawQuery
// returns, which greenDAO hands on as an android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
