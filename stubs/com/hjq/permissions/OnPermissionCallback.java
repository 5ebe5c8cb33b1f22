// Stand-in for XXPermissions (com.hjq.permissions): a small replacement with only the members
// this app calls.
package com.hjq.permissions;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface OnPermissionCallback {

    /**
     * Some or all permissions were granted.
     *
     * @param permissions the granted permissions
     * @param all         whether every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Some permissions were denied.
     *
     * @param permissions the denied permissions
     * @param never       whether the system will not ask again for at least one of them
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
