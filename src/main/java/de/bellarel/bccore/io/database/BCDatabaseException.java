package de.bellarel.bccore.io.database;

/**
 * A database store that cannot be used.
 */
public class BCDatabaseException extends Exception {

    /**
     * @param message what failed
     */
    public BCDatabaseException(String message) {
        // It holds only a message; no cause is kept.
        super(message);
    }
}
