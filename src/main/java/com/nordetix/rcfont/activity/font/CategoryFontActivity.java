/*
 * Shows the font category list and opens the font screen for the chosen category. init first
 * builds a LayoutConfig, which includes the five categories from getCategoryList, and passes it to
 * LAYOUT.init. It then reads the category list back from LAYOUT's layout manager and loads it into
 * the adapter. Each row is an image whose height is derived from the window width. A row click
 * reads the PipType at that position and starts MainFontActivity with the PipType's request type,
 * name and color. Back, from either the toolbar home button or the back key, goes through
 * onBackPressed, which requests a back interstitial first.
 */
package com.nordetix.rcfont.activity.font;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.manager.LayoutConfig;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.rcfont.Constants;
import com.nordetix.rcfont.R;
import com.nordetix.rcfont.Util.FontLibEventUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryFontActivity extends BaseActivity {

    private Context context = this;
    private Toolbar toolbar;
    private ListView listView;
    private AbsListView.LayoutParams layoutParams;
    private MyAdapter adapter;
    private final int HALLOWEEN = 7;//万圣节
    private final int MAGAZINE = 6;//杂志风
    private final int GLASS = 5;//玻璃字
    private final int SCENE = 4;//风景
    private final int SHAPE = 3;//形状
    private final int LOVE = 2;//情绪

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_font_category_layoutlib);
        super.onCreate(savedInstanceState);
    }

    /**
     * Packs this screen's settings into one LayoutConfig and registers it with LAYOUT. The
     * settings are the data request URL with an empty second argument, the unzip and save
     * directories, three tab titles, the toolbar title and color, the category list, and this
     * package name passed twice as intent data.
     */
    private void initLayoutData() {
        LayoutConfig layoutConfig = new LayoutConfig.Builder(this)
                .requestData(ConstantLayoutLib.GET_WPDATA_URL, "")
                .resourceUrlData(Constants.UNZIP_TARGET_DIR, Constants.SAVE_PATH)
                .TabLayoutData(new String[]{"Template", "DownLoad", "Photo"}, Color.CYAN)
                .toolbarTitle("Font")
                .toolbarColor(new int[]{0xff2222ee})
                .CategoryData(getCategoryList())
                .intentData(getPackageName(), getPackageName())
                .build();
        LAYOUT.init(this, layoutConfig);
    }

    /**
     * Builds the categories in the order they are added. The row click later forwards a PipType's
     * request type, name and color as intent extras, so each entry pairs an image resource and
     * display name with a request type constant and a title color resource.
     */
    private ArrayList<PipType> getCategoryList() {
        ArrayList<PipType> list = new ArrayList<>();
        list.add(new PipType(R.mipmap.font_home5, "Food", Constants.HOME_FOOD, R.color.font_title_food));
        list.add(new PipType(R.mipmap.font_home3, "Emotion", Constants.HOME_EMOTION, R.color.font_title_emotion));
        list.add(new PipType(R.mipmap.font_home2, "Invitation", Constants.HOME_INVITATION, R.color.font_title_invitation));
        list.add(new PipType(R.mipmap.font_home4, "Scenes", Constants.HOME_SCENCE, R.color.font_title_scence));
        list.add(new PipType(R.mipmap.font_home1, "Website", Constants.HOME_WEBSITE, R.color.font_title_website));
        return list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button is sent through onBackPressed so it gets the same interstitial as
        // the back key. The event still falls through to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before super.onBackPressed, so the request is made while
        // the activity has not yet finished.
        RcAdNew.getInstance(CategoryFontActivity.this).initBackInterstitial(Constant.BACKAD_SELECT_CATEGORY_BACK);
        super.onBackPressed();
    }

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        listView = (ListView) findViewById(R.id.lv_pip_list);
    }

    @Override
    protected void init() {

        // initLayoutData runs first, so LAYOUT.init already has this screen's config when the
        // layout manager is asked for the title and the category list below.
        initLayoutData();
        initToolBar(LAYOUT.getLayoutManager().getTitleName(getString(R.string.category_title_name)));

        toolbar.setBackgroundColor(getResources().getColor(R.color.font_home_title_color));
        //计算listviewItem的xml内容view 的layoutparams
        int with = DensityUtil.getWindowWidth(this);
        // Row height keeps a fixed ratio to the window width. For example, a 1080 px wide window
        // gives 1080 * 0.49074075 ≈ 530.00001, and the int cast truncates that to 530 px. A single
        // LayoutParams object is created here and applied to every row.
        int height = (int) (with * 0.49074075f);
        layoutParams = new AbsListView.LayoutParams(with, height);

        adapter = new MyAdapter();
        // The adapter starts with an empty list. The next call replaces that list with the
        // manager's category list, or leaves it empty if the manager returns null.
        listView.setAdapter(adapter);
        // 加载数据
        adapter.initData(LAYOUT.getLayoutManager().getCategoryList());
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list directly, because MyAdapter.getItem
                // returns null.
                PipType pipType = adapter.getList().get(position);
                FontLibEventUtil.FontCategory.categoryName(getApplicationContext(), pipType.getName());
                Intent intent = new Intent(context, MainFontActivity.class);
                intent.putExtra("requesttype", pipType.getRequestType());
                intent.putExtra(LAYOUT.TITLENAME, pipType.getName());
                intent.putExtra(LAYOUT.COLOR, pipType.getColor());
                startActivity(intent);
                overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
            }
        });
    }

    /**
     * Serves the category rows. initData keeps the list it is given rather than a copy.
     */
    class MyAdapter extends BaseAdapter {
        List<PipType> adapterList = new ArrayList<>();

        @Override
        public int getCount() {
            return adapterList.size();
        }

        public void initData(List<PipType> list) {
            // A null list is ignored, so the previous list stays, which at first is the empty
            // ArrayList.
            if (list != null) {
                adapterList = list;
                notifyDataSetChanged();
            }
        }

        public List<PipType> getList() {
            return adapterList;
        }

        /**
         * getItem and getItemId return fixed values (null and 0), so any code that needs a row's
         * data must read it through getList.
         */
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
            // A new row is inflated on every call instead of reusing convertView. The row root
            // gets the shared width-based LayoutParams, and the image is set from the PipType's
            // getId value used as a drawable resource id.
            View view = View.inflate(context, R.layout.listitem_category, null);
            View root = view.findViewById(R.id.rl_pipitem_root);
            ImageView pipitem_img = (ImageView) view.findViewById(R.id.iv_pipitem_img);

            root.setLayoutParams(layoutParams);
            PipType pipType = adapterList.get(position);
            pipitem_img.setImageResource(pipType.getId());

            return view;
        }
    }


}
