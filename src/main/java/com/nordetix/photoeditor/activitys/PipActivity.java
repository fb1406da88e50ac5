/*
 * Lists six picture-in-picture categories, each shown as an image with its name, and opens
 * MainActivityLayoutLib for the one tapped. onCreate calls findView, init and setListener in that
 * order: init needs the toolbar and list view found first, and the click listener reads the list
 * that init builds. Each category carries a request type number. That number is logged as an
 * analytics label and passed on in the "requesttype" extra, and the category name is passed as the
 * title.
 */
package com.nordetix.photoeditor.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.activitys.MainActivityLayoutLib;
import com.nordetix.layoutlib.utils.EventUtil;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.utils.DensityUtil;

import java.util.ArrayList;

/**
 * 画中画分类选择界面
 */
public class PipActivity extends BaseActivity {

    /**
     * The activity itself, kept as a field so the anonymous listener and the inner adapter can use
     * it as a Context.
     */
    private Context context = this;

    private Toolbar toolbar;
    private ListView listView;

    private ArrayList<PipType> list;
    private AbsListView.LayoutParams layoutParams;

    /**
     * Request type numbers sent with each category; HALLOWEEN (7) is the first row shown and LOVE
     * (2) the last.
     */
    private final int HALLOWEEN = 7;
    private final int MAGAZINE = 6;
    private final int GLASS = 5;
    private final int SCENE = 4;
    private final int SHAPE = 3;
    private final int LOVE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip);

        findView();
        init();
        setListener();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id comes from the up arrow that initToolBar enables; after going back, the item
        // is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * The title is set before setSupportActionBar, and the getSupportActionBar calls configure the
     * bar that this call installs. The flags show the title and the up arrow and hide the logo and
     * home icon.
     */
    public void initToolBar(String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void findView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        listView = (ListView) findViewById(R.id.lv_pip_list);
    }

    @Override
    protected void init() {
        initToolBar(getString(com.nordetix.photopiplib.R.string.piptype_title_name));

        list = new ArrayList<>();
        // Rows appear in this insertion order; the first constructor value is the drawable shown
        // in the row.
        list.add(new PipType(R.drawable.pip_type_halloween, "HALLOWEEN", HALLOWEEN));
        list.add(new PipType(R.drawable.pip_type_magazine, "MAGAZINE", MAGAZINE));
        list.add(new PipType(R.drawable.pip_type_glass, "GLASS", GLASS));
        list.add(new PipType(R.drawable.pip_type_scenes, "SCENE", SCENE));
        list.add(new PipType(R.drawable.pip_type_shape, "SHAPE", SHAPE));
        list.add(new PipType(R.drawable.pip_type_love, "LOVE", LOVE));

        int windowWidth = DensityUtil.getWindowWidth(this);
        // Every row is the full window width and 0.49074075 times as tall; for example, a
        // 1080-pixel window gives rows 530 pixels high after the cast truncates.
        layoutParams = new AbsListView.LayoutParams(windowWidth, (int) (0.49074075f * windowWidth));

        MyAdapter adapter = new MyAdapter();

        listView.setAdapter(adapter);
    }


    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from list by position, the same list the adapter draws from, so
                // the tapped row and the category sent always match.
                PipType pipType = list.get(position);

                EventUtil.Category.Category(context,pipType.getRequestType());
                Intent intent = new Intent(context, MainActivityLayoutLib.class);
                intent.putExtra("requesttype", pipType.getRequestType());
                intent.putExtra(LAYOUT.TITLENAME, pipType.getName());
                startActivity(intent);
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and then applies the shared size from init to its
            // root.
            View view = View.inflate(context, R.layout.listitem_pip, null);
            View root = view.findViewById(R.id.rl_pipitem_root);
            ImageView pipitem_img = (ImageView) view.findViewById(R.id.iv_pipitem_img);
            TextView pipitem_des = (TextView) view.findViewById(com.nordetix.rcfont.R.id.tv_pipitem_des);
            root.setLayoutParams(layoutParams);

            PipType pipType = list.get(position);
            // The value from getId is used as the drawable resource for the row image.
            pipitem_img.setImageResource(pipType.getId());
            pipitem_des.setText(pipType.getName());

            return view;
        }

    }
}
