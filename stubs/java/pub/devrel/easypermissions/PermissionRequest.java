// Stand-in for EasyPermissions 1.x/2.x (pub.devrel.easypermissions.PermissionRequest), which no
// registry serves in a support-library build: only the members this app calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

/**
 * One permission request: who asks (an activity or a support fragment), the request code, the
 * permissions and the rationale shown when they were refused before.
 */
public final class PermissionRequest {
    private final Activity activity;
    private final Fragment fragment;
    private final int requestCode;
    private final String[] perms;
    private final String rationale;

    PermissionRequest(Activity activity, Fragment fragment, int requestCode, String[] perms, String rationale) {
        this.activity = activity;
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.perms = perms.clone();
        this.rationale = rationale;
    }

    int getRequestCode() {
        return requestCode;
    }

    String[] getPerms() {
        return perms.clone();
    }

    String getRationale() {
        return rationale;
    }

    Object getHostObject() {
        return fragment != null ? fragment : activity;
    }

    Context getContext() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    boolean shouldShowRationale(String perm) {
        return EasyPermissions.shouldShowRationale(activity, fragment, perm);
    }

    /** Hands the request to the system; its answer comes back to the host's onRequestPermissionsResult. */
    void askSystem() {
        if (fragment != null) {
            fragment.requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /** Builds a request for a support fragment. */
    public static final class Builder {
        private final Fragment fragment;
        private final int requestCode;
        private final String[] perms;
        private String rationale;

        public Builder(@NonNull Fragment fragment, int requestCode, @NonNull String... perms) {
            this.fragment = fragment;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /**
         * A rationale that was never set stays null in this stub, unlike the library's build,
         * which fills in its default rationale text from the library's resources.
         */
        public PermissionRequest build() {
            return new PermissionRequest(null, fragment, requestCode, perms, rationale);
        }
    }
}
