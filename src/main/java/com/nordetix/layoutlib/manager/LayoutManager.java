/*
 * Reads a LayoutConfig and applies it. On construction it copies the request address and the two
 * save directories into static fields of ConstantLayoutLib. After that, its methods paint a
 * Toolbar or TabLayout with the configured colors, fall back to caller defaults for the title and
 * tab names, expose the intent data, and hold the category list. Only non-empty values overwrite
 * those statics, so a later LayoutManager with non-empty values replaces what an earlier one
 * wrote.
 */
package com.nordetix.layoutlib.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.bean.PipType;

import java.util.List;

public class LayoutManager {

    private LayoutConfig layoutConfig;
    private Context context;

    public LayoutManager(LayoutConfig layoutConfig){
        this.layoutConfig=layoutConfig;
        this.context=layoutConfig.context;
        initData();
    }

    private void initData(){

        // Null or empty values are skipped, so whatever ConstantLayoutLib already holds stays in
        // place.
        if (!TextUtils.isEmpty(layoutConfig.requestUrl)){
            ConstantLayoutLib.GET_WPDATA_URL=layoutConfig.requestUrl;
        }

        if (!TextUtils.isEmpty(layoutConfig.downloadSaveUrl)){
            ConstantLayoutLib.ZIP_CACHE_DIR=layoutConfig.downloadSaveUrl;
        }

        if (!TextUtils.isEmpty(layoutConfig.photoSaveUrl)){
            ConstantLayoutLib.PHOTO_SAVE_DIR=layoutConfig.photoSaveUrl;
        }
    }

    /**
     * Returns the configured title, or the caller's fallback when the title is null or empty.
     */
    public String getTitleName(String defualName){
        if (!TextUtils.isEmpty(layoutConfig.titleName)){
            return layoutConfig.titleName;
        }
        return defualName;
    }

    public  String  getRequestJson(){
       return layoutConfig.requestJson;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public  void   setToorColor(Toolbar toolbar){
        // No colors leaves the toolbar untouched and one color gives a solid background. Two or
        // more colors become a left-to-right gradient; for example, {red, blue} fades from red at
        // the left edge to blue at the right.
        if (layoutConfig.toolbarColors!=null&&layoutConfig.toolbarColors.length>0){
            if (layoutConfig.toolbarColors.length>1){
                GradientDrawable gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,layoutConfig.toolbarColors);
                // setBackground does not exist below API 16, so the older setBackgroundDrawable is
                // used there.
                if (Build.VERSION.SDK_INT<16){
                    toolbar.setBackgroundDrawable(gradientDrawable);
                }else {
                    toolbar.setBackground(gradientDrawable);
                }
            }else{
                toolbar.setBackgroundColor(layoutConfig.toolbarColors[0]);
            }
        }
    }

    public void setTabIndicatorColor(TabLayout tabLayout){
        // null means unset, so the TabLayout keeps its own indicator color.
        if (layoutConfig.tabIndicatorColor!=null){
            tabLayout.setSelectedTabIndicatorColor(layoutConfig.tabIndicatorColor);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public  void  setTabLayoutColor(TabLayout tabLayout){
        // Same color rules as setToorColor, so the tabs can match the toolbar.
        if (layoutConfig.toolbarColors!=null&&layoutConfig.toolbarColors.length>0){
            if (layoutConfig.toolbarColors.length>1){
                GradientDrawable gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,layoutConfig.toolbarColors);
                if (Build.VERSION.SDK_INT<16){
                    tabLayout.setBackgroundDrawable(gradientDrawable);
                }else {
                    tabLayout.setBackground(gradientDrawable);
                }
            }else{
                tabLayout.setBackgroundColor(layoutConfig.toolbarColors[0]);
            }
        }
    }

    /**
     * Overwrites the first one, two or three slots of the caller's array in place and returns that
     * same array. Config names past the third are ignored, and the array must have at least as
     * many slots as are copied. Example: config {"A","B"} with names {"x","y","z"} returns
     * {"A","B","z"}.
     */
    public String[] getTabNames(String[] names){
        if (layoutConfig.tabNames!=null&&layoutConfig.tabNames.length>0){
           if (layoutConfig.tabNames.length==1){
               names[0]=layoutConfig.tabNames[0];
           }else if (layoutConfig.tabNames.length==2){
               names[0]=layoutConfig.tabNames[0];
               names[1]=layoutConfig.tabNames[1];
           }else{
               names[0]=layoutConfig.tabNames[0];
               names[1]=layoutConfig.tabNames[1];
               names[2]=layoutConfig.tabNames[2];
           }
        }
        return names;
    }

    public String getIntentAction(){
       return   layoutConfig.intentAction;
    }

    public String   getIntentCategory(){
       return layoutConfig.intentCategory;
    }

    /**
     * Stores the list into the shared config, replacing whatever the Builder set, and returns it
     * unchanged so the call can be used inline.
     */
    public  List<PipType> initCategoryList(List<PipType> categoryList){
        layoutConfig.categoryList=categoryList;
        return categoryList;
    }

    public  List<PipType>  getCategoryList(){
       return   layoutConfig.categoryList;
    }
}
