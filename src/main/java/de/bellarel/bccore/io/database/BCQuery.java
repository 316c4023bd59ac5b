package de.bellarel.bccore.io.database;

/**
 * A query whose raw SQL holds "%s" where the table prefix goes.
 */
public interface BCQuery {

    /**
     * What a query does.
     */
    public enum BCQueryType {
        /**
         * QUERY and MANIPULATION are prepared alike; only MANIPULATION_WITH_RESULT asks for
         * generated keys.
         */
        QUERY,
        MANIPULATION,
        /**
         * A manipulation whose generated keys are read.
         */
        MANIPULATION_WITH_RESULT
    }

    /**
     * @return the SQL with "%s" for the prefix
     */
    public String getRawQuery();

    /**
     * @return the type
     */
    public BCQueryType getType();
}
