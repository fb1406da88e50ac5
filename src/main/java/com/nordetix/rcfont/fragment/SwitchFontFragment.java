/*
 * Shows a grid of the fonts a user can switch to and sends the chosen font's config path to the
 * host activity through SwitchFontListener. initView builds the list by reading FontDatabase on
 * the calling thread: every local font, then each downloaded font whose config file
 * FileUtil.isFileEmpty does not report as empty. A text view at the top opens
 * FontDownLoadActivity.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetix.rcfont.R;
import com.nordetix.rcfont.Util.FileUtil;
import com.nordetix.rcfont.Util.FontLibEventUtil;
import com.nordetix.rcfont.activity.FontDownLoadActivity;
import com.nordetix.rcfont.adapter.FontTextStickerAdapter;
import com.nordetix.rcfont.bean.FontBean;
import com.nordetix.rcfont.db.FontDatabase;

import java.io.File;
import java.util.ArrayList;

public class SwitchFontFragment extends Fragment implements View.OnClickListener {
    private TextView mLocalFonts;
    private GridView mGridList;
    private FontTextStickerAdapter mAdapter;
    private SwitchFontListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SwitchFontListener) {
            mListener = (SwitchFontListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.switch_font_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mLocalFonts = (TextView) view.findViewById(R.id.tv_local_fonts);
        mLocalFonts.setOnClickListener(this);
        // Both queries run while the view is created, so the grid is filled when the view is
        // returned, unlike EditMenuFragment, which loads on a worker.
        ArrayList<FontBean> localFontList = FontDatabase.getInstance(view.getContext()).getLocalFontList(true);
        ArrayList<FontBean> fontList = FontDatabase.getInstance(view.getContext()).getFontList(true);
        ArrayList<FontBean> fList = new ArrayList<>();
        fList.addAll(localFontList);
        for (FontBean fb : fontList) {
            String configPath = fb.getConfigPath();
            if (!FileUtil.isFileEmpty(new File(configPath))) {
                fList.add(fb);
            }
        }
        mGridList = (GridView) view.findViewById(R.id.lv_switch_font);
        mAdapter = new FontTextStickerAdapter(view.getContext(), false);
        mGridList.setAdapter(mAdapter);
        mAdapter.bindData(fList);
        mAdapter.notifyDataSetChanged();
        mGridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener a tap does nothing, not even the event log; with one, the
                // tapped item's config path is sent, whether that font is local or downloaded.
                if (mListener != null) {
                    FontLibEventUtil.FontEdit.changeFont(view.getContext());
                    FontBean fontBean = (FontBean) parent.getItemAtPosition(position);
                    mListener.onChangeFont(fontBean.getConfigPath());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The event is logged before FontDownLoadActivity starts; it is started without a result
        // request, so nothing returns here from it.
        if (view.getId() == R.id.tv_local_fonts) {
            FontLibEventUtil.FontEdit.download(getActivity());
            Intent intent = new Intent(getActivity(), FontDownLoadActivity.class);
            startActivity(intent);
        }
    }

    public interface SwitchFontListener {
        void onChangeFont(String configPath);
    }
}
