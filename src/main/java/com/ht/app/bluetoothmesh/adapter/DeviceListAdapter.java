/*
 * Binds DeviceNode items into rows with a name, a group spinner, and lamp and radar switches,
 * turning user actions into commands sent through Utils by node id. After a user change to lamp,
 * radar or group, the item is updated in place. The whole data list is then posted as a
 * GroupNodeEvent. Every listener acts only while its view is pressed, so state applied during
 * binding sends nothing. Renames via NameEditDialog must be non-empty and unique among the
 * adapter's items.
 */
package com.ht.app.bluetoothmesh.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.app.bluetoothmesh.MyApp;
import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.dialog.NameEditDialog;
import com.ht.app.bluetoothmesh.entity.DeviceNode;
import com.ht.app.bluetoothmesh.event.GroupNodeEvent;
import com.ht.app.bluetoothmesh.utils.MyToast;
import com.ht.app.bluetoothmesh.utils.Tools;
import com.ht.app.bluetoothmesh.utils.Utils;
import com.zerlings.spinner.SmartSpinner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;

public class DeviceListAdapter extends BaseQuickAdapter<DeviceNode, BaseViewHolder> {

    /**
     * One dialog field serves all rows; each name click replaces it, so the callback dismisses the
     * dialog it opened.
     */
    private NameEditDialog mNameEditDialog;
    public DeviceListAdapter() {
        super(R.layout.item_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceNode item) {
        TextView textView = helper.getView(R.id.name);
        // A node without a name shows its node id instead.
        textView.setText(Tools.isEmpty(item.getName())?""+item.getNodeId():item.getName());
        SmartSpinner spinner = helper.getView(R.id.spinner);
        spinner.setDataSource(MyApp.spinnerList);
        // The stored group number is used directly as the spinner index.
        spinner.setSelectedIndex(spinner, item.getGroup(), true);
        SwitchCompat switch_lamp = helper.getView(R.id.switch_lamp);
        SwitchCompat switch_radar = helper.getView(R.id.switch_radar);
        // Lamp and radar are mutually exclusive, so an active radar locks the lamp switch and a
        // lit lamp locks the radar switch.
        if(item.getRadar() == 1){
            switch_lamp.setClickable(false);
        }else {
            switch_lamp.setClickable(true);
        }
        if(item.getLamp() == 1){
            switch_radar.setClickable(false);
        }else {
            switch_radar.setClickable(true);
        }
        switch_lamp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only during a user touch, so the setChecked calls below and
                // rebinding of recycled rows send no command.
                if(switch_lamp.isPressed()){
                    if(isChecked){
                        switch_radar.setClickable(false);
                        // This only unchecks the radar switch; its listener skips because that
                        // switch is not pressed, so no radar command is sent from here.
                        switch_radar.setChecked(false);
                        Utils.onLampByNodeId(item.getNodeId());
                    }else {
                        switch_radar.setClickable(true);
                        Utils.offLampByNodeId(item.getNodeId());
                    }
                    // Stored as 1 or 0, matching the checks used when the row is bound.
                    item.setLamp(isChecked?1:0);
                    refreshGroup();
                }
            }
        });
        switch_radar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(switch_radar.isPressed()){
                    if(isChecked){
                        switch_lamp.setClickable(false);
                        switch_lamp.setChecked(false);
                        Utils.onRadarByNodeId(item.getNodeId());
                    }else {
                        switch_lamp.setClickable(true);
                        Utils.offRadarByNodeId(item.getNodeId());
                    }
                    item.setRadar(isChecked?1:0);
                    refreshGroup();
                }
            }
        });
        // Applied after the listeners are attached; their pressed checks keep this from sending
        // commands.
        switch_lamp.setChecked(item.getLamp() != 0);
        switch_radar.setChecked(item.getRadar() != 0);
        // These ids reach the adapter's child-click listener for handling outside the adapter.
        helper.addOnClickListener(R.id.btn_set_group, R.id.btn_get_info,R.id.btn_reset,R.id.ll_settings);
        spinner.setOnItemSelectedListener(new Function2<View, Integer, Unit>() {
            @Override
            public Unit invoke(View view, Integer integer) {
                if(view.isPressed()){
                    // The spinner entry is parsed as the group number, so an entry "3" sends and
                    // stores group 3.
                    int group = Integer.valueOf(MyApp.spinnerList.get(spinner.getSelectedIndex()));
                    Utils.setGroup(group, item.getNodeId());
                    item.setGroup(group);
                    refreshGroup();
                }
                // The Kotlin Function2 needs a Unit result; null is returned and the value is
                // unused here.
                return null;
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The dialog stays open on an empty or duplicate name and when the name is
                    // unchanged; only a successful rename dismisses it.
                    mNameEditDialog = new NameEditDialog((FragmentActivity) mContext, item.getName(), s -> {
                        if (Tools.isEmpty(s)) {
                            MyToast.showMsg(mContext.getString(R.string.input_name));
                        } else if (!TextUtils.equals(item.getName(), s)) {
                            if (isExist(s)) {
                                MyToast.showMsg(mContext.getString(R.string.name_exist));
                            } else {
                                item.setName(s);
                                Utils.setName(s, item.getNodeId());
                                // Refreshes the row at its position captured when it was bound.
                                notifyItemChanged(helper.getLayoutPosition());
                                mNameEditDialog.dismiss();
                            }
                        }
                    });
                    mNameEditDialog.setCanceledOnTouchOutside(true);
                    mNameEditDialog.show();
            }
        });
    }

    /**
     * Compares against every item; an empty name never counts as existing.
     */
    private boolean isExist(String name) {
        for (DeviceNode item : getData()) {
            if (!Tools.isEmpty(name) && name.equals(item.getName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Posts the full current list so subscribers can regroup nodes after any change.
     */
    private void refreshGroup(){
        EventBus.getDefault().post(new GroupNodeEvent(getData()));
    }

}
