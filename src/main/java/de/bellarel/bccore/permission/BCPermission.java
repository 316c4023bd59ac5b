package de.bellarel.bccore.permission;

/**
 * A permission of a plug-in.
 */
public interface BCPermission {

    /**
     * @return the permission as the server knows it, such as "bccs.edit"
     */
    public String getFullPermissionString();
}
