/*
 * Checks and requests the fine location permission, shows an explanatory dialog before asking, and
 * runs a caller's callback once access is available. checkPermissionForLocation(activity,
 * callback) either runs the callback at once or shows the dialog, whose accept button starts the
 * system request with PERMISSIONS_REQUEST_LOCATION_CODE. The system answer then goes to
 * executeRequestLocationPermissionsResult, which runs the callback on a grant or passes a denial
 * to showMessageWhenPermissionSkipForever. mIsShowDialogConfirm links the two halves: each check
 * resets it, a request made while a rationale is due sets it, and a denial reads it.
 */
package vn.com.cyretro.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.golfhcp.R;

public class GoogleMapUtil {

    /**
     * Request code passed with every location request made here;
     * executeRequestLocationPermissionsResult ignores results that carry any other code.
     */
    public static final int PERMISSIONS_REQUEST_LOCATION_CODE = 131;

    /**
     * Callback supplied by callers and run once location access is confirmed.
     */
    public interface ICallback {
        void onCallback();
    }

    /**
     * True only after the accept button requested access while the system reported that a
     * rationale should be shown; while it is true, a later denial does not lead to the refusal
     * notice.
     */
    public boolean mIsShowDialogConfirm = false;

    /**
     * When access is already held (fine or coarse on Android 6.0 and later, fine only before it),
     * the callback runs synchronously. Otherwise, on 6.0 and later, the callback only runs later
     * through executeRequestLocationPermissionsResult. Any exception goes to
     * MISACommon.handleException.
     */
    public void checkPermissionForLocation(AppCompatActivity activity, ICallback callback) {
        try {
            // Reset so that a rationale flag left from an earlier check does not suppress the
            // notice for this one.
            mIsShowDialogConfirm = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!checkPermissionForLocation(activity)) {
                    final DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                    dialogRequirePermisionFragment.setContentRequire(activity.getString(R.string.content_require_permission_location));
                    dialogRequirePermisionFragment.setPermissionName(activity.getString(R.string.access_location));
                    dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                        @Override
                        public void onClickAccpet() {
                            try {
                                // A rationale flag means the user denied before without choosing
                                // not to be asked again, so the request goes through
                                // ActivityCompat and the flag field is set.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    requestAccessPermissionDialog(activity, null, true);
                                    mIsShowDialogConfirm = true;
                                } else {
                                    // Activity.requestPermissions is reached only inside the
                                    // Android 6.0 branch, where that method exists; both branches
                                    // ask for the same permission with the same request code.
                                    activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_LOCATION_CODE);
                                }
                                // The dialog is closed after the request has started, whichever
                                // branch ran.
                                dialogRequirePermisionFragment.dismiss();
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }

                        // Skipping only closes the dialog; no request is made and the callback is
                        // not run.
                        @Override
                        public void onClickSkip() {
                            try {
                                dialogRequirePermisionFragment.dismiss();
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    });
                    dialogRequirePermisionFragment.show(activity.getSupportFragmentManager(), activity.getPackageName().getClass().getName());
                } else {
                    if (callback != null) {
                        callback.onCallback();
                    }
                }
            } else {// Android version < 6.0
                // Before Android 6.0 permissions are granted at install time, so this branch only
                // checks and never shows a system request.
                if (checkPermissionForGalleryPreM(activity)) {
                    if (callback != null) {
                        callback.onCallback();
                    }
                } else {
                    requestRequirePermissionNotifyDialog(activity);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Check Permission For Location on Android Devices lower than M
     *
     * @param context app context
     * @return Boolean
     */
    private boolean checkPermissionForGalleryPreM(Activity context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request Permission For Location
     *
     * @param activity      app context
     * @param fragmentParam fragment that requests the permission when isActivity is false
     * @param isActivity    true to request through the activity
     */
    private static void requestPermissionForLocation(Activity activity, Fragment fragmentParam, boolean isActivity) {
        try {
            // isActivity picks which component receives the request and its result; when it is
            // false, fragmentParam must be non-null.
            if (isActivity) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSIONS_REQUEST_LOCATION_CODE);
            } else {
                fragmentParam.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSIONS_REQUEST_LOCATION_CODE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Forwards to the static request helper; the accept button calls it with isActivity true and
     * no fragment.
     */
    private void requestAccessPermissionDialog(AppCompatActivity activity, Fragment fragmentParam, boolean isActivity) {
        try {
            requestPermissionForLocation(activity, fragmentParam, isActivity);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private boolean checkPermissionForLocation(Activity activity) {
        int permLocation = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int permCoarseLocation = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either fine or coarse access counts as granted, so a user who allowed only approximate
        // location gets the callback without a prompt.
        return permLocation == PackageManager.PERMISSION_GRANTED || permCoarseLocation == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Process data when get access location permission
     *
     * @param activity
     * @param googleMapUtil
     * @param requestCode
     * @param grantResults
     */
    public static void executeRequestLocationPermissionsResult(AppCompatActivity activity, GoogleMapUtil googleMapUtil, int requestCode, int[] grantResults, ICallback callback) {
        try {
            // Results with another request code, or with an empty array as delivered when the
            // request was interrupted, are ignored.
            if (requestCode == PERMISSIONS_REQUEST_LOCATION_CODE && grantResults.length > 0) {
                // Only the first entry is inspected, matching the single permission asked for
                // here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The fine permission is checked again before the callback runs; if it is not
                    // held, nothing happens.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (callback != null) {
                            callback.onCallback();
                        }
                    }
                } else {
                    // Any first entry other than granted counts as a refusal and goes to the
                    // notice logic on the instance that holds the rationale flag.
                    googleMapUtil.showMessageWhenPermissionSkipForever(activity);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Notification when the user selects the option not to remind you
     */
    public void showMessageWhenPermissionSkipForever(AppCompatActivity activity) {
        try {
            // The stored marker records whether a refusal was seen before: the first refusal only
            // stores SKIP and shows nothing, and later refusals show the notice unless the latest
            // accept took the rationale path.
            String permissionSkipState = MISACache.getInstance().getString("PERMISSIONS_REQUEST_LOCATION_WHEN_SKIP_FOREVER");
            if (MISACommon.isNullOrEmpty(permissionSkipState)) {
                MISACache.getInstance().putString("PERMISSIONS_REQUEST_LOCATION_WHEN_SKIP_FOREVER", "SKIP");
            } else {
                if (permissionSkipState != null && !mIsShowDialogConfirm) {
                    requestRequirePermissionNotifyDialog(activity);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Loads the title and message of the permission refusal notice
     *
     * @param activity
     */
    private void requestRequirePermissionNotifyDialog(AppCompatActivity activity) {
        try {
            activity.getString(R.string.title_warning);
            activity.getString(R.string.msg_permission_location_require);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
