/*
 * Sends four numeric settings (low PWM, high PWM, time and off time) and fills the inputs from the
 * first node of a GetNodeEvent. Each set button checks, in order, that MainActivity.mService has a
 * connection, that its field is not empty, and that the parsed number is within its min/max
 * constants. Only then does it call the matching Utils method with 0 as the first argument;
 * otherwise a toast names the check that failed. The list button shows the loading dialog and asks
 * for all nodes, and message dismisses the dialog when the reply arrives. The fragment is on the
 * default EventBus from onCreateView until onDestroy.
 */
package com.ht.app.bluetoothmesh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.activity.MainActivity;
import com.ht.app.bluetoothmesh.activity.MainViewModel;
import com.ht.app.bluetoothmesh.base.BaseMvvmFragment;
import com.ht.app.bluetoothmesh.databinding.FragmentSettingsBinding;
import com.ht.app.bluetoothmesh.entity.DeviceNode;
import com.ht.app.bluetoothmesh.event.GetNodeEvent;
import com.ht.app.bluetoothmesh.utils.MyToast;
import com.ht.app.bluetoothmesh.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseMvvmFragment<FragmentSettingsBinding, MainViewModel> {
    /**
     * Inclusive bounds used by the set buttons: time 15–255, off time 0–10, low PWM 0–50, high PWM
     * 10–99.
     */
    private final int minTime = 15;
    private final int maxTime = 255;
    private final int minOffTime = 0;
    private final int maxOffTime = 10;
    private final int minPWML = 0;
    private final int maxPWML = 50;
    private final int minPWMH = 10;
    private final int maxPWMH = 99;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Nothing to build here; all listeners are attached in initClicks.
     */
    @Override
    protected void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initClicks() {
        mBinding.tvSetPwmL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked first, so tapping while unconnected shows the connect
                // tip even when the field is empty or out of range.
                if (MainActivity.mService.getConnection() == null) {
                    MyToast.showMsg(getResources().getString(R.string.connect_device_tip));
                } else {
                    if (mBinding.etPwmL.getText().toString().isEmpty()) {
                        MyToast.showMsg(getResources().getString(R.string.input_pwml_tip));
                    } else {
                        // Only emptiness is checked before parsing; text that is not a whole
                        // number within int range makes Integer.valueOf throw.
                        int pwm = Integer.valueOf(mBinding.etPwmL.getText().toString());
                        // For example, 50 is sent and 51 shows the range tip.
                        if (pwm >= minPWML && pwm <= maxPWML) {
                            Utils.setPwmLByGroupId(0, pwm);
                        } else {
                            MyToast.showMsg(getResources().getString(R.string.input_pwml_range_tip));
                        }
                    }
                }
            }
        });
        mBinding.tvSetPwmH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.mService.getConnection() == null) {
                    MyToast.showMsg(getResources().getString(R.string.connect_device_tip));
                } else {
                    if (mBinding.etPwmH.getText().toString().isEmpty()) {
                        MyToast.showMsg(getResources().getString(R.string.input_pwmh_tip));
                    } else {
                        int pwm = Integer.valueOf(mBinding.etPwmH.getText().toString());
                        // For example, 9 shows the range tip while 10 and 99 are sent.
                        if (pwm >= minPWMH && pwm <= maxPWMH) {
                            Utils.setPwmHByGroupId(0, pwm);
                        } else {
                            MyToast.showMsg(getResources().getString(R.string.input_pwmh_range_tip));
                        }
                    }
                }
            }
        });
        mBinding.tvSetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.mService.getConnection() == null) {
                    MyToast.showMsg(getResources().getString(R.string.connect_device_tip));
                } else {
                    if (mBinding.etTime.getText().toString().isEmpty()) {
                        MyToast.showMsg(getResources().getString(R.string.input_time_tip));
                    } else {
                        int time = Integer.valueOf(mBinding.etTime.getText().toString());
                        // For example, 14 is rejected while 15 and 255 are sent.
                        if (time >= minTime && time <= maxTime) {
                            Utils.setTimeById(0, time);
                        } else {
                            MyToast.showMsg(getResources().getString(R.string.input_time_range_tip));
                        }
                    }
                }
            }
        });
        mBinding.tvSetOffTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.mService.getConnection() == null) {
                    MyToast.showMsg(getResources().getString(R.string.connect_device_tip));
                } else {
                    if (mBinding.etOffTime.getText().toString().isEmpty()) {
                        MyToast.showMsg(getResources().getString(R.string.input_off_time_tip));
                    } else {
                        int offTime = Integer.valueOf(mBinding.etOffTime.getText().toString());
                        // Zero is a valid off time here; 11 shows the range tip.
                        if (offTime >= minOffTime && offTime <= maxOffTime) {
                            Utils.setOffTimeById(0, offTime);
                        } else {
                            MyToast.showMsg(getResources().getString(R.string.input_off_time_range_tip));
                        }
                    }
                }
            }
        });
        mBinding.tvGetDevList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the set buttons, this skips the connection check, and the dialog stays
                // open until a GetNodeEvent reaches message, with no timeout.
                showLoadingDialog();
                Utils.getAllNode();
            }
        });

    }

    /**
     * Any other registered subscriber, such as BleListFragment, also receives the same
     * GetNodeEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(GetNodeEvent event) {
        List<DeviceNode> deviceNodeList = event.getDeviceNodeList();
        if (deviceNodeList != null && deviceNodeList.size() > 0) {
            // Only the first node's values fill the inputs; a null or empty list leaves the fields
            // unchanged, but the dialog is still dismissed.
            DeviceNode deviceNode = deviceNodeList.get(0);
            // Appending "" turns the number into text, because passing an int to setText would be
            // read as a string resource id.
            mBinding.etPwmH.setText(deviceNode.getPwmH() + "");
            mBinding.etPwmL.setText(deviceNode.getPwmL() + "");
            mBinding.etTime.setText(deviceNode.getTime() + "");
            mBinding.etOffTime.setText(deviceNode.getOffTime() + "");
        }
        dismissLoadingDialog();
    }
}
