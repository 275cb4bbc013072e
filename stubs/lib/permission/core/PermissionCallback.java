// Stand-in for the permission library's result callback (lib.permission.core; obfuscated c.c.a.b), written from the app's callers.
package lib.permission.core;

public interface PermissionCallback {
    /** Every permission asked for is granted. */
    void onGranted();

    /** The user refused this permission. */
    void onDenied(String permission);
}
