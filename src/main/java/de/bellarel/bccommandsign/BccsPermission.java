/*
 * Defines two permission nodes: EDIT gates the sign-editing subcommands, and USE gates running a
 * command sign by clicking it.
 */
package de.bellarel.bccommandsign;

import de.bellarel.bccore.permission.BCPermission;

public enum BccsPermission implements BCPermission {

    EDIT("bccs.edit"),
    USE("bccs.use");

    private final String fullString;

    BccsPermission(String fullString) {
        this.fullString = fullString;
    }

    @Override
    public String getFullPermissionString() {
        return fullString;
    }
}
