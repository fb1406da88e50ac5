/*
 * Builds the edit menu: a font list, photo and camera buttons, and a bar sized by screen density.
 * The fonts are read from FontDatabase on a ZipThreadPool worker and bound to the adapter later on
 * the UI thread, while the rest of the view is set up at once. Photo and camera clicks go to the
 * host's EditMenuClickListener, and the same listener is given to the adapter as its callback.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nordetix.rcfont.R;
import com.nordetix.rcfont.Util.DensityUtil;
import com.nordetix.rcfont.Util.FileUtil;
import com.nordetix.rcfont.Util.ZipThreadPool;
import com.nordetix.rcfont.adapter.FontTextStickerAdapter;
import com.nordetix.rcfont.bean.FontBean;
import com.nordetix.rcfont.db.FontDatabase;

import java.io.File;
import java.util.ArrayList;

public class EditMenuFragment extends Fragment implements View.OnClickListener {
    private EditMenuClickListener mMenuClickListener;
    private ArrayList<FontBean> mFontList;
    private FontTextStickerAdapter mFontTextAdapter;
    private ListView mLvText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditMenuClickListener) {
            mMenuClickListener = (EditMenuClickListener) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before the view exists, so initView can attach it to the ListView
        // straight away; it is built with true, while SwitchFontFragment's grid adapter uses
        // false.
        mFontTextAdapter = new FontTextStickerAdapter(getActivity(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_edit_menu, container, false);
        initView(view);
        return view;
    }

    private void initView(final View view) {
        // The list holds all rows flagged local, then rows flagged downloaded whose config file
        // FileUtil.isFileEmpty does not report as empty; local rows get no such check.
        ZipThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                ArrayList<FontBean> localFontList = FontDatabase.getInstance(view.getContext()).getLocalFontList(true);
                ArrayList<FontBean> fontList = FontDatabase.getInstance(view.getContext()).getFontList(true);
                // Assigned on the worker thread and read by the posted runnable only after the
                // list is complete.
                mFontList = new ArrayList<>();
                mFontList.addAll(localFontList);
                for (FontBean fb : fontList) {
                    String configPath = fb.getConfigPath();
                    if (!FileUtil.isFileEmpty(new File(configPath))) {
                        mFontList.add(fb);
                    }
                }
                // The adapter is bound on the UI thread because it backs the ListView; posted to the
                // view, as the fragment may have left its activity by now.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        mFontTextAdapter.bindData(mFontList);
                    }
                });
            }
        });
        mLvText = (ListView) view.findViewById(R.id.lv_rc_text);
        // The ListView gets the adapter before the data arrives, so it shows what the adapter held
        // until the posted bindData runs.
        mLvText.setAdapter(mFontTextAdapter);
        view.findViewById(R.id.ll_photo).setOnClickListener(this);
        view.findViewById(R.id.ll_camera).setOnClickListener(this);

        LinearLayout menuContainer = (LinearLayout) view.findViewById(R.id.ll_menu);
        int actionBarHeight = DensityUtil.getActionBarHeight(view.getContext());
        int containerHeight = DensityUtil.getScreenWidth(view.getContext());
        int ttScreenHeight = DensityUtil.getScreenHeight(view.getContext());
        // Same leftover height as in EditFontStyleFragment, e.g. 1920 - (1080 + 168) = 672 px.
        int height = ttScreenHeight - (containerHeight + actionBarHeight);
        ViewGroup.LayoutParams params = menuContainer.getLayoutParams();
        if (params != null) {
            params.width = DensityUtil.getScreenWidth(view.getContext());
            params.height = height;

            menuContainer.setLayoutParams(params);
        }

        LinearLayout menuBar = (LinearLayout) view.findViewById(R.id.ll_menubar);
        ViewGroup.LayoutParams barParams = menuBar.getLayoutParams();
        // Below DENSITY_DEFAULT (160 dpi) the bar is 25 dp, up to and including DENSITY_HIGH (240
        // dpi) it is 35 dp, and above that it keeps its layout height; e.g. a 240 dpi screen gets
        // 35 dp.
        if (DensityUtil.getScreenDpi(getActivity()) < DisplayMetrics.DENSITY_DEFAULT) {
            barParams.height = DensityUtil.dp2px(getActivity(), 25);
        } else if (DensityUtil.getScreenDpi(getActivity()) <= DisplayMetrics.DENSITY_HIGH) {
            barParams.height = DensityUtil.dp2px(getActivity(), 35);
        }
        menuBar.setLayoutParams(barParams);
        // mMenuClickListener is null when the host does not implement EditMenuClickListener, and
        // the adapter then receives null.
        mFontTextAdapter.bindCallback(mMenuClickListener);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_photo) {
            if (mMenuClickListener != null) {
                mMenuClickListener.onOpenAlbum();
            }
        } else if (view.getId() == R.id.ll_camera) {
            if (mMenuClickListener != null) {
                mMenuClickListener.onOpenCamera();
            }
        }
    }

    public interface EditMenuClickListener {
        void onAddText(String configPath);

        void onOpenCamera();

        void onOpenAlbum();

        void onDownloadMore();
    }
}
