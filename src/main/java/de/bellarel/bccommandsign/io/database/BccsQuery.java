/*
 * Lists each SQL statement for the database storage as a raw string with a %s where onFirstCreate
 * puts the prefix in the sign and command table names. Each statement carries a type saying
 * whether it reads rows, changes rows, or changes rows and returns generated keys.
 */
package de.bellarel.bccommandsign.io.database;

import de.bellarel.bccore.io.database.BCQuery;

public enum BccsQuery implements BCQuery {  
    SELECT_SIGNS("SELECT * FROM %ssign;", BCQueryType.QUERY),
    SELECT_SIGN_COMMANDS("SELECT command FROM %scommand WHERE signId = ?;", BCQueryType.QUERY),
    SELECT_SIGN_COMMAND("SELECT command FROM %scommand WHERE signId = ? AND command = ?;", BCQueryType.QUERY),
    SELECT_SIGN_BY_LOCATION("SELECT * FROM %ssign WHERE loc = ?;", BCQueryType.QUERY),
    DELETE_ALL_SIGN_COMMANDS("DELETE FROM %scommand WHERE signId = ?;", BCQueryType.MANIPULATION),
    DELETE_SIGN_COMMAND("DELETE FROM %scommand WHERE signId = ? AND command = ?;", BCQueryType.MANIPULATION),
    INSERT_COMMAND("INSERT INTO %scommand (signId,command) VALUES (?,?);", BCQueryType.MANIPULATION),
    /**
     * Typed MANIPULATION_WITH_RESULT because saveSign reads the new sign id from the generated
     * keys of this insert.
     */
    INSERT_SIGN("INSERT INTO %ssign (loc) VALUES(?);", BCQueryType.MANIPULATION_WITH_RESULT),
    DELETE_SIGN_BY_ID("DELETE FROM %ssign WHERE id = ?;", BCQueryType.MANIPULATION),
    DELETE_SIGN_BY_LOCATION("DELETE FROM %ssign WHERE loc = ?;", BCQueryType.MANIPULATION);

    private final String raw;
    private final BCQueryType type;

    private BccsQuery(String raw, BCQueryType type) {
        this.raw = raw;
        this.type = type;
    }

    @Override
    public String getRawQuery() {
        return raw;
    }

    @Override
    public BCQueryType getType() {
        return type;
    }

}
