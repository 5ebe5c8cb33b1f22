/*
 * Tests BaseFragmentPagerAdapter and the FragmentTestBinding generated for fragment_test, both on
 * a plain FragmentActivity. setUp starts the host through setup() so its FragmentManager can
 * commit transactions, and tearDown destroys it.
 */
package com.ht.app.bluetoothmesh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.TestSupport;
import com.ht.app.bluetoothmesh.databinding.FragmentTestBinding;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentPagerAdapterTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;

    @Before
    public void setUp() {
        TestSupport.reset();
        // A plain FragmentActivity is enough: the adapter needs only a FragmentManager and a
        // ViewPager.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    // One page per fragment, null past the end (and no pages for a null list); a pager shows them.
    @Test
    public void pagesFromList() {
        ViewPager pager = new ViewPager(host);
        // FragmentPagerAdapter uses the container's id to add its pages, so the pager needs a real
        // id.
        pager.setId(View.generateViewId());
        // Attached as the content view so the pager can lay out and add its pages.
        host.setContentView(pager);
        List<Fragment> list = Arrays.asList(new Fragment(), new Fragment());
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(host.getSupportFragmentManager(), pager, list);
        assertEquals(2, adapter.getCount());
        assertSame(list.get(1), adapter.getItem(1));
        // Index 2 is one past the end of a two-item list and gives null rather than throwing.
        assertNull(adapter.getItem(2));

        pager.setAdapter(adapter);
        // Idling lets the pending fragment transaction commit, after which the first page is
        // added.
        TestSupport.idle();
        assertTrue(list.get(0).isAdded());

        // A null list gives zero pages, and getItem gives null for any index.
        BaseFragmentPagerAdapter empty = new BaseFragmentPagerAdapter(host.getSupportFragmentManager(), new ViewPager(host), null);
        assertEquals(0, empty.getCount());
        assertNull(empty.getItem(0));
    }

    // The fragment_test binding exposes its refresh layout and list, by inflate and by bind.
    @Test
    public void fragmentTestBindingViews() {
        LayoutInflater inflater = LayoutInflater.from(host);
        FragmentTestBinding binding = FragmentTestBinding.inflate(inflater);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.refreshLayout), binding.refreshLayout);
        assertSame(root.findViewById(R.id.recyclerView), binding.recyclerView);

        // Inflated with no parent, then wrapped through bind rather than inflate.
        View other = inflater.inflate(R.layout.fragment_test, null);
        FragmentTestBinding bound = FragmentTestBinding.bind(other);
        assertSame(other, bound.getRoot());
        assertSame(other.findViewById(R.id.refreshLayout), bound.refreshLayout);
        assertSame(other.findViewById(R.id.recyclerView), bound.recyclerView);
    }
}
