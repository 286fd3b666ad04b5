// Stand-in for the unavailable library RxPermissions (com.tbruyelle.rxpermissions2): one permission's result.
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;

    public final boolean granted;

    /** Only meaningful when denied: false then means "never ask again" was chosen. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
