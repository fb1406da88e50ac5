/*
 * Lists blend categories as picture rows and opens the editor for the chosen one. init first
 * configures the shared LAYOUT manager with the request URL, tab labels, title, toolbar colors and
 * category list, then builds the adapter from the manager's list. setListener wires the row taps.
 * getClickVersion, getTitleName and getCategoryList are protected hooks, so a subclass can change
 * the version, title and categories and reuse the rest.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.manager.LayoutConfig;
import com.nordetix.layoutlib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Blend categories. A tap stores the editor's click version and opens MainDpActivity with the
 * category's request type and name.
 */
public class Dp1CategoryListActivity extends BaseActivity {
    private Toolbar toolbar;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is handed over before super.onCreate, so it is already set when the base
        // class runs.
        setParentContentView(R.layout.activity_category_layoutlib);
        super.onCreate(savedInstanceState);
    }

    protected int getClickVersion() {
        // Stored on every tap before the editor starts. A subclass that returns another number
        // marks its own entry.
        return 101;
    }

    protected String getTitleName() {
        return getString(R.string.dp_blend_title);
    }

    protected List<PipType> getCategoryList() {
        List<PipType> list = new ArrayList<>();
        // Each PipType pairs a row image, the shown name and a request type. Here 301 to 303 are
        // sent to the editor as the "requesttype" extra.
        list.add(new PipType(R.drawable.dp_type_city, "CITY", 301));
        list.add(new PipType(R.drawable.dp_type_nature, "NATURE", 302));
        list.add(new PipType(R.drawable.dp_type_portrait, "PORTRAIT", 303));
        return list;
    }

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        listView = (ListView) findViewById(R.id.lv_pip_list);
    }

    @Override
    protected void init() {
        // MainDpActivity and the screens after it read the layout manager that LAYOUT.init makes.
        LAYOUT.init(this, new LayoutConfig.Builder(this).requestData(ConstantLayoutLib.GET_WPDATA_URL, "")
                .TabLayoutData(new String[]{"Template", "Download", "Photo"}, Color.CYAN)
                .toolbarTitle(getTitleName()).toolbarColor(new int[]{0xffd0a3ff, 0xff8cbbff})
                .CategoryData(getCategoryList()).intentData(getPackageName(), getPackageName()).build());
        initToolBar(getTitleName());
        // The toolbar colors come from the manager, so they follow the two-color array given to
        // the builder above.
        LAYOUT.getLayoutManager().setToorColor(toolbar);
        final int width = DensityUtil.getWindowWidth(this);
        // Resource 0 is never inflated because getView is overridden. Items are taken from the
        // manager after init, not straight from getCategoryList().
        listView.setAdapter(new ArrayAdapter<PipType>(this, 0, LAYOUT.getLayoutManager().getCategoryList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call, and convertView is not reused.
                View root = View.inflate(getContext(), R.layout.listitem_category_layoutlib, null);
                // Rows keep a 540:265 ratio at full window width. On a 1080 px screen each row is
                // 1080*265/540 = 530 px high, using integer division.
                root.setLayoutParams(new AbsListView.LayoutParams(width, width * 265 / 540));
                ((ImageView) root.findViewById(R.id.iv_pipitem_img)).setImageResource(getItem(position).getId());
                ((TextView) root.findViewById(R.id.tv_pipitem_des)).setText(getItem(position).getName());
                return root;
            }
        });
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's PipType for the tapped row.
                PipType pipType = (PipType) parent.getItemAtPosition(position);
                // Stored before startActivity so that the editor finds the version when it reads
                // the preference.
                DoubleExposurePrefs.setClickVersion(Dp1CategoryListActivity.this, getClickVersion());
                Intent intent = new Intent(Dp1CategoryListActivity.this, MainDpActivity.class);
                intent.putExtra("requesttype", pipType.getRequestType());
                intent.putExtra(LAYOUT.TITLENAME, pipType.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen and returns to whatever opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
