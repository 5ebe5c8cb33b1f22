/*
 * Turns a layout resource id and an inflated root view into the matching binding object for the
 * seven layouts listed in the static table. Lookup is two-step: the static block maps each
 * R.layout id to a small private constant, and getDataBinder switches on that constant. It then
 * checks the root's tag before it builds the layout's BindingImpl. The table is filled once at
 * class load and only read afterwards.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.databinding.ActivityLoginBindingImpl;
import com.ht.app.bluetoothmesh.databinding.ActivityMainBindingImpl;
import com.ht.app.bluetoothmesh.databinding.ActivityDeviceListBindingImpl;
import com.ht.app.bluetoothmesh.databinding.FragmentBleListBindingImpl;
import com.ht.app.bluetoothmesh.databinding.FragmentGroupBindingImpl;
import com.ht.app.bluetoothmesh.databinding.FragmentSettingsBindingImpl;
import com.ht.app.bluetoothmesh.databinding.FragmentTestBindingImpl;

/**
 * Generated mapper from layout ids to their bindings. Each layout's root must carry the tag
 * {@code layout/<name>_0}; layouts without a binding map to null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
     * mean no binding. Each value must be distinct, since it is also a switch label.
     */
    private static final int LAYOUT_ACTIVITYLOGIN = 1;

    private static final int LAYOUT_ACTIVITYMAIN = 2;

    private static final int LAYOUT_ACTIVITYDEVICELIST = 3;

    private static final int LAYOUT_FRAGMENTBLELIST = 4;

    private static final int LAYOUT_FRAGMENTGROUP = 5;

    private static final int LAYOUT_FRAGMENTSETTINGS = 6;

    private static final int LAYOUT_FRAGMENTTEST = 7;

    /**
     * The initial capacity of 7 matches the seven entries put below; more entries only make it
     * grow.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        // R.layout ids are only known once aapt has run, so they are looked up here rather than
        // switched on.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_list, LAYOUT_ACTIVITYDEVICELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_list, LAYOUT_FRAGMENTBLELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group, LAYOUT_FRAGMENTGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.activity_main yields 2 and goes on to the tag check, while an id
        // that is not in the table yields 0 and skips to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root tag is checked only for known layouts, so unrelated views without tags
            // never throw.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new IllegalArgumentException("view must have a tag");
            }
            // Constants with no case here fall through the switch and return null.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYLOGIN: {
                    // equals on the literal is also false for a non-String tag, which then throws
                    // with that tag's toString in the message.
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDEVICELIST: {
                    if ("layout/activity_device_list_0".equals(tag)) {
                        return new ActivityDeviceListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_device_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBLELIST: {
                    if ("layout/fragment_ble_list_0".equals(tag)) {
                        return new FragmentBleListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ble_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGROUP: {
                    if ("layout/fragment_group_0".equals(tag)) {
                        return new FragmentGroupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_group is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTINGS: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTEST: {
                    if ("layout/fragment_test_0".equals(tag)) {
                        return new FragmentTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
                }
            }
        }
        // Not a layout with a binding.
        return null;
    }
}
