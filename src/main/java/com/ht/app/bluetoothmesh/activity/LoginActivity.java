/*
 * Entry screen that checks location services and location permission, then opens MainActivity once
 * the typed password matches. onCreate runs initGPS. If the GPS provider is on,
 * requestLocationPermission asks for coarse and fine location and, once both are granted, hands
 * off to checkPermission1. Otherwise a dialog sends the user to the system location settings, and
 * onActivityResult runs initGPS again on return. initClicks handles the button: on a match it
 * opens MainActivity and finishes this screen.
 */
package com.ht.app.bluetoothmesh.activity;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.base.BaseMvvmActivity;
import com.ht.app.bluetoothmesh.databinding.ActivityLoginBinding;
import com.ht.app.bluetoothmesh.utils.DialogUtils;
import com.ht.app.bluetoothmesh.utils.MyToast;
import com.ht.app.bluetoothmesh.utils.Tools;

import java.util.List;

public class LoginActivity extends BaseMvvmActivity<ActivityLoginBinding, MainViewModel> {
    private LocationManager locationManager;
    /**
     * Ties the location-settings launch in initGPS to its handling in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGPS();
    }

    protected void initViews() {
    }

    protected void initClicks() {
        mBinding.button.setOnClickListener(v -> {
            // Empty input shows one message and a non-matching value another; the text is compared
            // exactly, so spaces count.
            String password = mBinding.editTextTextPassword.getText().toString();
            if (Tools.isEmpty(password)) {
                MyToast.showMsg(getResources().getString(R.string.toast_input_pwd));
            } else if (password.equals("88888888")) {
                startActivity(new Intent(this, MainActivity.class));
                // finish takes this screen off the back stack, so Back from MainActivity does not
                // return here.
                finish();
            } else {
                MyToast.showMsg(getResources().getString(R.string.toast_input_pwd_1));
            }
        });
    }

    // 检测GPS
    private void initGPS() {
        // 定位管理器
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with only network location on takes the
        // settings path.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 已打开位置服务,则请求定位权限
            requestLocationPermission(new Runnable() {
                @Override
                public void run() {
                    checkPermission1();
                }
            });
        } else {
            // 未打开位置服务,提示打开
            DialogUtils.showSimpleDialog(this, "要使用蓝牙,请打开定位功能!", new DialogUtils.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // onActivityResult calls initGPS again whatever the resultCode, so the check
                    // repeats each time the user comes back from settings.
                    startActivityForResult(intent, REQUEST_CODE_OPEN_LOCATION);
                }
            });
        }
    }

    /**
     * 请求定位权限
     *
     * @param next
     */
    private void requestLocationPermission(final Runnable next) {
        XXPermissions.with(this)
                .permission(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant does nothing more; next runs only when both permissions
                        // are granted.
                        if (allGranted) {
                            next.run();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // When the system will no longer show the prompt, the dialog sends the
                        // user to the app's permission settings instead. A plain denial only shows
                        // a toast.
                        if (doNotAskAgain) {
                            DialogUtils.showSimpleDialog(LoginActivity.this, "힌트", "Bluetooth를 사용하려면 위치 정보를 켜야 합니다.", true, new DialogUtils.SimpleCallback() {

                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    XXPermissions.startPermissionActivity(LoginActivity.this, permissions);
                                }
                            });
                        } else {
                            MyToast.showMsg(getResources().getString(R.string.toast_permission_2));
                        }
                    }
                });
    }

    /**
     * Requests both location permissions only if they are not already granted. A grant needs no
     * further step, and a denial shows a dialog whose confirm action is empty.
     */
    private void checkPermission() {
        if (!XXPermissions.isGranted(this, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)) { // 判断是否拥有定位权限
            XXPermissions.with(this)
                    .permission(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // 未获取到权限,显示dialog让用户打开权限
                            DialogUtils.showSimpleDialog(LoginActivity.this, "要使用蓝牙,请打开定位功能!", new DialogUtils.SimpleCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {

                                }
                            });
                        }
                    });
        }
    }

    /**
     * Runs after requestLocationPermission reports both permissions granted, so this check, made
     * through PermissionUtils, normally finds them granted and does nothing.
     */
    private void checkPermission1() {
        if (!PermissionUtils.isGranted(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)) { // 判断是否拥有定位权限
            PermissionUtils.permission(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                            // Both branches show the same dialog with an empty confirm action;
                            // only the branch comments differ.
                            if (permissionsDeniedForever.isEmpty()) {
                                // 还可询问用户
                                DialogUtils.showSimpleDialog(LoginActivity.this, "要使用蓝牙,请打开定位功能!", new DialogUtils.SimpleCallback() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog, String content) {

                                    }
                                });
                            } else {
                                // 权限永久拒绝,请求建议用AlertDialog之类提示用户手动去设置
                                DialogUtils.showSimpleDialog(LoginActivity.this, "要使用蓝牙,请打开定位功能!", new DialogUtils.SimpleCallback() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog, String content) {

                                    }
                                });
                            }
                        }
                    }).request();
        }
    }


    /**
     * 系统页面返回
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location-settings request is handled here; other request codes fall through
        // with no action.
        switch (requestCode) {
            case REQUEST_CODE_OPEN_LOCATION:// 打开位置服务
                initGPS();
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
