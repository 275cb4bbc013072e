// Stand-in for the permission library's manager (lib.permission.core; obfuscated c.c.a.a), written from the app's callers.
package lib.permission.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Asks for permissions through ActivityCompat.requestPermissions. The activity forwards its
 * onRequestPermissionsResult here, which answers each waiting callback: onDenied with the first
 * refused permission, or onGranted once all of its permissions are granted.
 */
public final class PermissionManager {
    private static final int REQUEST_CODE = 1;
    private static PermissionManager instance;

    private final List<Request> requests = new ArrayList<>();

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        Set<String> missing = new HashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        requests.add(new Request(missing, callback));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        List<Runnable> answers = new ArrayList<>();
        for (Iterator<Request> it = requests.iterator(); it.hasNext(); ) {
            Request request = it.next();
            String denied = null;
            for (int i = 0; i < permissions.length && i < grantResults.length && denied == null; i++) {
                if (request.waiting.remove(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = permissions[i];
                }
            }
            if (denied != null) {
                it.remove();
                String permission = denied;
                answers.add(() -> request.callback.onDenied(permission));
            } else if (request.waiting.isEmpty()) {
                it.remove();
                answers.add(request.callback::onGranted);
            }
        }
        // Answered after the loop, so a callback may ask again.
        for (Runnable answer : answers) {
            answer.run();
        }
    }

    private static final class Request {
        final Set<String> waiting;
        final PermissionCallback callback;

        Request(Set<String> waiting, PermissionCallback callback) {
            this.waiting = waiting;
            this.callback = callback;
        }
    }
}
