package com.fennomex.app.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/*
- 안드로이드 6.0 이상(Api level 23)에서 필요한 권한(permission)을 확인하고 권한 요청을 하기 위한 헬퍼 메서드를 제공 
- 총 3가지 권한 관련 기능을 제공한다.
    1. 특정 권한이 있는지 확인 (hasPermission)
    2. 주어진 권한을 얻도록 권한 요청을 한다. (requestPermissionsIfNeeded, requestStoragePermissions)
    3. 권한 요청 결과 콜백 기능 (선택)
*/
public class PermissionHelper { // 권한 관리를 담당하는 유틸리티 클래스

    // 가변 인자로 받은 권한들을 요청
    public static void requestPermissions(Context context, PermissionCallback callback, String... permissions) {
        requestPermissionsIfNeeded(context, permissions, callback);
    }

    // 권한이 부여되지 않았을 경우 권한 요청 처리
    public static void requestPermissionsIfNeeded(
            Context context,
            String[] permissions,
            PermissionCallback callback
    ) {
        // 요청할 권한이 없으면 아무것도 하지 않음
        if (permissions.length == 0) {
            // With an empty array, no callback is called at all.
            return;
        }

        // 안드로이드 6.0 이상(Api level 23)인 경우
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            // 요청한 권한들 중 하나라도 없으면 참 - 권한설정 화면 띄우기 (사용자가 가진 권한들과, 요청한 권한들을 비교)
            // 1. 요청한 권한 중 하나라도 거부되어있다면
            boolean requestCompat = false;
            for (String permission : permissions) {
                if (!hasPermission(context, permission)) {
                    requestCompat = true;
                    break;
                }
            }
            // 2-1. 요청한 권한 중 하나라도 거부되 있다면 권한 설정화면을 띄우고 권한설정이 완료되면 콜백 실행
            if (requestCompat) {
                // There is one static slot for the pending callback. A second request made before
                // the first result arrives replaces the first callback, and the first one never
                // fires.
                pendingCallback = callback;
                ApplyPermissionActivity.launch(context, permissions);
            }// 2-2. 모든 권한이 허용되있다면
            else {
                // Nothing is left to grant, so the callback hears that everything is granted.
                if (callback != null) callback.onPermissionGranted(); // 모든 권한이 허용된 경우의 콜백 실행
            }
        }// 안드로이드 6.0 미만이거나 context가 없는 경우
        else {
            // Below API 23, permissions are granted at install time, so the result is reported as
            // if everything were already granted.
            if (callback != null) callback.onPermissionGranted(); // 권한 요청 없이 콜백 실행
        }
    }


    // 외부 저장소 읽기/쓰기 권한 요청처리
    public static void requestStoragePermissions(Context context, PermissionCallback callback) {
        requestPermissions(context, callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // 해당 권한의 접근권한이 있는지 확인
    public static boolean hasPermission(Context context, String permission) {
        // A null permission counts as not granted, which makes requestPermissionsIfNeeded launch
        // the request activity.
        if (permission == null) {
            return false;
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // 권한 요청 결과를 받아 대기 중인 콜백 실행
    public static void handlePermissionResult(String[] permissions, int[] result, boolean[] neverAskAgain) {
        // The map holds only denied permissions. Each value is true when the user chose "don't ask
        // again". The two arrays must be at least as long as permissions.
        Map<String, Boolean> resultMap = new HashMap<>();
        boolean denied = false; // 권한이 하나라도 거부되어 있다면

        // 권한 요청 항목을 반복하면서 거부된 권한이 있는지 확인
        for (int i = 0; i < permissions.length; i++) {
            // 권한 요청 결과(grantResult)가 거부라면
            if (result[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true; // 거부 처리
                resultMap.put(permissions[i], neverAskAgain[i]); // 거부된 권한 이름과 더 이상 요청하지 않음여부
            }
        }
        // 권한이 하나라도 거부되있다면
        // Empty results come from a cancelled request, in which nothing was granted.
        if (denied || result.length == 0) {
            if (pendingCallback != null) pendingCallback.onPermissionResult(resultMap); // 하나라도 거부된 권한이 있다면 콜백 실행
        } else {
            if (pendingCallback != null) pendingCallback.onPermissionGranted(); // 모든 권한이 승인되있다면 콜백 실행
        }
        // Clearing the slot means the callback fires at most once per request.
        pendingCallback = null;
    }

    private static PermissionCallback pendingCallback;

    /**
     * onPermissionResult receives the denied permissions (none when the request was cancelled).
     * onPermissionGranted is called when none were denied.
     */
    public interface PermissionCallback {
        void onPermissionResult(Map<String, Boolean> deniedPermissionMap);
        void onPermissionGranted();
    }
}
