/*
 * Hosts the bottom-navigation screens and refreshes cached server state into SaveUtils
 * preferences. onCreate wires navigation and clears cached files on a worker thread. It
 * initializes the ad manager only when the avdSwitch written by LoadingActivity is on, and
 * requests version info carrying QQS and WXS values. onResume re-fetches the user profile whenever
 * the stored login flag is set, so membership and expiry values are refreshed each time the screen
 * returns.
 */
package com.fennomex.app;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennomex.app.ad.TTAdManagerHolder;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.bean.Detection;
import com.fennomex.app.bean.User;
import com.fennomex.app.databinding.ActivityMainBinding;
import com.fennomex.app.http.api.ApiUtil;
import com.fennomex.app.http.livedata.ApiResponse;
import com.fennomex.app.http.livedata.BaseObserver;
import com.fennomex.app.http.livedata.BaseObserverCallBack;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.ExecutorProvider;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {

    private ActivityMainBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons in their own drawn colors instead of applying the
        // checked/unchecked tint.
        navView.setItemIconTintList(null);
        new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_video,
                R.id.navigation_dashboard, R.id.navigation_notifications
        ).build();
        NavController navController =
                Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // Picking a bottom item drives the nav host's NavController, and the checked item follows
        // the current destination.
        NavigationUI.setupWithNavController(binding.navView, navController);
        // Deleting files is disk I/O, so it goes to ExecutorProvider's pool rather than blocking
        // the main thread during onCreate.
        ExecutorProvider.getPool().execute(new Runnable() {
            @Override
            public void run() {
                clearCacheFile();
            }
        });

        // Reads the switch LoadingActivity stored from the channel query; when it is off, this
        // class never initializes the ad manager.
        if (SaveUtils.getPreferences("avdSwitch", false)){
            TTAdManagerHolder.init(this);
        }
        checkVersion();
    }


    private void checkVersion(){
        Map<String,String> map = new HashMap<>();
        map.put("getPic","1");
        map.put("capiSignParam","1");
        ApiUtil.getLoginApi().getVersionInfo(map)
                .observe(MainActivity.this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse<Detection>>() {
                    @Override
                    public void onSuccess(ApiResponse<Detection> data) {
                        // Each link of the chain is null-checked, and when versionInfo is absent
                        // the earlier QQS and WXS values stay in preferences.
                        if (data != null && data.getData() != null && data.getData().versionInfo != null){
                            SaveUtils.putPreferences("QQS",data.getData().versionInfo.qqs);
                            SaveUtils.putPreferences("WXS",data.getData().versionInfo.wxs);
                        }
                    }
                }));
    }


    private void clearCacheFile() {
        // listFiles returns null when the path is not a directory, which is harmless because the
        // result is ignored; only direct entries are visited and nested files are not walked.
        File file = new File(FileUtil.filePath);
        // The filter deletes every entry it is handed and keeps none
        file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                File fi = new File(dir, name);
                fi.delete();
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so a logged-in user
        // triggers a profile fetch each time.
        if(SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false)) {
            getUserInfo();
        }
    }

    private void getUserInfo(){
        Map<String,String> map = new HashMap<>();
        // The stored soleMark identifies the user, or an empty string when none is saved, and the
        // server's value then replaces it.
        map.put("soleMark",SaveUtils.getPreferences("soleMark",""));
        ApiUtil.getLoginApi().getUserInfo(map)
                .observe(MainActivity.this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse<User>>() {
                    @Override
                    public void onSuccess(ApiResponse<User> data) {
                        // Only a non-null payload overwrites the cached fields; otherwise the
                        // previous values remain.
                        if (data.getData() != null) {
                            SaveUtils.putPreferences("soleMark",data.getData().getSoleMark());
                            SaveUtils.putPreferences("status",data.getData().getStatus());
                            SaveUtils.putPreferences("surplusnum",data.getData().getSurplusNum());
                            SaveUtils.putPreferences("memberStatus",data.getData().getMemberStatus());
                            SaveUtils.putPreferences("expireTime",data.getData().getExpireTime());
                        }
                    }
                }));

    }
}
