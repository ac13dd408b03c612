/*
 * Runs one runtime permission request on behalf of PermissionHelper. launch packs the permission
 * names into an intent, and the activity asks the system for them on first creation or on a new
 * intent. The grant results, with a never-ask-again flag per permission, go to
 * PermissionHelper.handlePermissionResult, which fires its pending callback before this activity
 * finishes.
 */
package com.fennomex.app.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class ApplyPermissionActivity extends Activity {
    /**
     * Matched in onRequestPermissionsResult so that only this activity's own request is handled.
     */
    private final int requestCode = 1211;

    private void requestFromIntent(Intent intent) {
        ActivityCompat.requestPermissions(this, intent.getStringArrayExtra("permissions"), requestCode);
    }

    public static void launch(Context context, String[] permissions) {
        Intent intent = new Intent(context, ApplyPermissionActivity.class);
        intent.putExtra("permissions", permissions);
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests only on first creation, not when the activity is recreated from saved state.
        if (savedInstanceState == null)
            requestFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        requestFromIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            // A missing rationale marks never-ask-again; the flag also comes out true for granted
            // permissions, but handlePermissionResult only reads it for denied ones.
            boolean[] neverAskAgain = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++)
                neverAskAgain[i] = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]); // never ask again.
            PermissionHelper.handlePermissionResult(permissions, grantResults, neverAskAgain);
            // Closes the activity only after the result has been delivered, since it has no other
            // role.
            finish();
        }
    }
}
