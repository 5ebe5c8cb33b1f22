/*
 * Shows each GroupEntity's id with a lamp switch that sends on or off commands for that whole
 * group through Utils.
 */
package com.ht.app.bluetoothmesh.adapter;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.entity.GroupEntity;
import com.ht.app.bluetoothmesh.utils.Utils;

public class GroupAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

    public GroupAdapter() {
        super(R.layout.item_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupEntity item) {
        TextView textView = helper.getView(R.id.name);
        // The int is turned into a string because setText with an int would be read as a resource
        // id.
        textView.setText(item.getGroupId()+"");
        SwitchCompat switch_lamp = helper.getView(R.id.switch_lamp);
        switch_lamp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user press sends a command, using the group id of the item bound to this
                // row.
                if(switch_lamp.isPressed()){
                    if(isChecked){
                        Utils.onGroupByGroupId(item.getGroupId());
                    }else {
                        Utils.offGroupByGroupId(item.getGroupId());
                    }
                }
            }
        });
    }

}
