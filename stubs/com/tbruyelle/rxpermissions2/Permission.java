// Small working replacement for the unavailable RxPermissions library, written from the app's calls.
package com.tbruyelle.rxpermissions2;

/** The outcome of asking for one permission. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when the user denied it but may still be asked again (not "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
