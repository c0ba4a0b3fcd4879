// Stand-in for EasyPermissions 1.x/2.x (pub.devrel.easypermissions.EasyPermissions), which no
// registry serves in a support-library build: only the members this app calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests runtime permissions. A request whose permissions were refused before first
 * shows the rationale; the system's answer, passed on through
 * {@link #onRequestPermissionsResult}, reaches the {@link PermissionCallbacks}.
 */
public class EasyPermissions {

    /** Told which of the requested permissions were granted and which were denied. */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(@NonNull Activity host, @NonNull String rationale, int requestCode,
                                          @NonNull String... perms) {
        requestPermissions(new PermissionRequest(host, null, requestCode, perms, rationale));
    }

    public static void requestPermissions(PermissionRequest request) {
        Context context = request.getContext();
        if (hasPermissions(context, request.getPerms())) {
            // Nothing to ask: report every permission as granted straight away.
            int[] grants = new int[request.getPerms().length];
            Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(request.getRequestCode(), request.getPerms(), grants, request.getHostObject());
            return;
        }
        boolean showRationale = false;
        for (String perm : request.getPerms()) {
            showRationale |= request.shouldShowRationale(perm);
        }
        if (showRationale && request.getRationale() != null) {
            final PermissionRequest req = request;
            // A plain AlertDialog here; the library shows the rationale in a dialog fragment.
            new AlertDialog.Builder(context)
                    .setMessage(request.getRationale())
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req.askSystem();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (req.getHostObject() instanceof PermissionCallbacks) {
                                ((PermissionCallbacks) req.getHostObject()).onPermissionsDenied(req.getRequestCode(),
                                        new ArrayList<>(Arrays.asList(req.getPerms())));
                            }
                        }
                    })
                    .show();
        } else {
            request.askSystem();
        }
    }

    /** Splits the system's answer into granted and denied and tells each receiver that listens. */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, @NonNull Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Methods marked @AfterPermissionGranted are never run here; the library runs them on the
        // receiver once none of the permissions is denied.
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    static boolean shouldShowRationale(Activity activity, Fragment fragment, String perm) {
        if (fragment != null) {
            return fragment.shouldShowRequestPermissionRationale(perm);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }
}
