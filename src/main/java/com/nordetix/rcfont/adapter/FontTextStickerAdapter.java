/*
 * Supplies font sticker tiles. A local font shows a bundled drawable, and any other font shows its
 * remote preview image. When the adapter is built with the first-download flag, position 0 is a
 * download tile and every font moves down by one, so getCount, getItem, getView and the click
 * listener all apply the same offset. Clicks go to the listener set by bindCallback, and each
 * first logs an event. The download tile calls onDownloadMore, and a font tile calls onAddText
 * with that font's config path.
 */
package com.nordetix.rcfont.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nordetix.rcfont.R;
import com.nordetix.rcfont.Util.FontLibEventUtil;
import com.nordetix.rcfont.Util.ImageLoaderHelper;
import com.nordetix.rcfont.bean.FontBean;
import com.nordetix.rcfont.fragment.EditMenuFragment;

import java.util.ArrayList;

public class FontTextStickerAdapter extends BaseAdapter {

    private ArrayList<FontBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private EditMenuFragment.EditMenuClickListener mDownloadListener;
    /**
     * Set only in the constructor. When true, it adds one leading slot before the fonts.
     */
    private boolean isFirstDownload;

    public FontTextStickerAdapter(Context context,boolean isFrist) {
        isFirstDownload = isFrist;
        mInflater = LayoutInflater.from(context);
    }

    public void bindData(ArrayList<FontBean> beanList) {
        if (beanList != null) {
            // Appends to the fonts already bound rather than replacing them. A null list is
            // ignored.
            mList.addAll(beanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: three fonts with the flag set give four positions, with position 0 as the
        // download tile.
        return isFirstDownload ? mList.size() + 1 : mList.size();
    }

    public void bindCallback(EditMenuFragment.EditMenuClickListener listener) {
        mDownloadListener = listener;
    }

    @Override
    public Object getItem(int i) {
        // With the flag set, position 0 has no font and returns null, and position 2 maps to mList
        // index 1.
        return isFirstDownload ? (i == 0 ? null : (mList.get(i - 1)) ): (mList.get(i));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.font_text_item, viewGroup, false);
            holder = new ViewHolder();
            holder.iconCover = (ImageView) convertView.findViewById(R.id.text_icon);
            holder.iconDownload = (ImageView) convertView.findViewById(R.id.tv_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both visibilities are reset each time, because a recycled view may still show another
        // row's state.
        holder.iconDownload.setVisibility(View.INVISIBLE);
        holder.iconCover.setVisibility(View.VISIBLE);
        if(isFirstDownload && i == 0){
            holder.iconDownload.setVisibility(View.VISIBLE);
            holder.iconCover.setVisibility(View.INVISIBLE);
        }else {
            FontBean fb = (FontBean) getItem(i);
            if (fb.isLocal()) {
                // The drawable id comes from the unzip name through getIdentifier, which returns 0
                // when no drawable has that name.
                ImageLoaderHelper.getInstance().displayLocalImage("", holder.iconCover, new ImageSize(200,200),getImageId(convertView.getContext(),fb.getUnZipName()));

            } else {
                ImageLoaderHelper.getInstance().displayImage(fb.getPreviewUrl(), holder.iconCover);
            }
        }

        // Listeners are attached only if bindCallback ran before the row was drawn.
        if (mDownloadListener != null) {
            holder.iconDownload.setOnClickListener(new ItemListener(i));
            holder.iconCover.setOnClickListener(new ItemListener(i));
        }
        return convertView;
    }

    /**
     * 根据文件名获取id
     */
    private int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable",
                context.getPackageName());
    }



    static class ViewHolder {
        ImageView iconCover;
        ImageView iconDownload;
    }

    class ItemListener implements View.OnClickListener {
        private int mPos;

        public ItemListener(int pos) {
            mPos = pos;
        }
        @Override
        public void onClick(View v) {
            if(isFirstDownload && mPos == 0){
                FontLibEventUtil.FontEdit.download(v.getContext());
                mDownloadListener.onDownloadMore();
            }else {
                FontLibEventUtil.FontEdit.addFont(v.getContext());
                // mPos is an adapter position, so getItem applies the download-tile offset before
                // the config path is read.
                mDownloadListener.onAddText(((FontBean) getItem(mPos)).getConfigPath());
            }



        }
    }
}
