/*
 * Holds the settings a host app passes to the layout library: the request address and body, where
 * downloads and photos are saved, toolbar colors and title, tab names and indicator color, a
 * category list, and an intent action and category. Values go in through the nested Builder, whose
 * setters each return the Builder for chaining. build() copies them into an instance whose fields
 * are package-visible, so LayoutManager in the same package reads them directly. Any object value
 * that is never set stays null.
 */
package com.nordetix.layoutlib.manager;

import android.content.Context;
import android.support.annotation.ColorInt;

import com.nordetix.layoutlib.bean.PipType;

import java.util.List;

public class LayoutConfig {

    final Context context;
    //网络请求地址   下载zip地址   背景图存储地址
    final String requestUrl;
    final  String requestJson;
    final  int    requestType;
    final String downloadSaveUrl;
    final String photoSaveUrl;

    //设置toolbar 背景色，数组多传一个时，呈横向渐变。
    final  int[] toolbarColors;
    final String titleName;

    //TabLayout唯一指定颜色
    final  Integer  tabIndicatorColor;
    final  String[]  tabNames;

    /**
     * Not final, so LayoutManager.initCategoryList can replace it after construction.
     */
    List<PipType> categoryList;

    final  String  intentAction;
    final  String  intentCategory;

    private LayoutConfig(Builder builder){
        // Only the application context is kept, so the config never holds on to an Activity that
        // was passed in; the Builder has already done the same, so this second call changes
        // nothing.
        context = builder.context.getApplicationContext();
        requestUrl=builder.requestUrl;
        requestJson=builder.requestJson;
        requestType=builder.requestType;
        downloadSaveUrl=builder.downloadSaveUrl;
        photoSaveUrl=builder.photoSaveUrl;
        // Arrays and the list are stored by reference, not copied, so later changes the caller
        // makes to them show up here.
        toolbarColors=builder.toolbarColors;
        titleName=builder.titleName;
        tabNames =builder.tabNames;
        tabIndicatorColor=builder.tabIndicatorColor;
        categoryList=builder.categoryList;
        intentAction=builder.intentAction;
        intentCategory=builder.intentCategory;
    }


    public static class Builder{
        private Context context;
        private String requestUrl;
        private String requestJson;
        private int requestType=-1;
        private String downloadSaveUrl;
        private String photoSaveUrl;
        private int[] toolbarColors;
        private String titleName;
        private String[] tabNames;
        //TabLayout唯一指定颜色
        private  Integer  tabIndicatorColor;

        private List<PipType>  categoryList;

        private String intentAction;
        private String intentCategory;

        public Builder(Context context){
            this.context=context.getApplicationContext();
        }

        public Builder requestData(String url, String json){
            this.requestUrl=url;
            this.requestJson=json;
            return this;
        }

        public Builder resourceUrlData(String downloadUrl,String photoUrl){
            this.downloadSaveUrl=downloadUrl;
            this.photoSaveUrl=photoUrl;
            return this;
        }

        public Builder toolbarColor(int[] colors){
            this.toolbarColors=colors;
            return this;
        }
        public Builder toolbarTitle(String titleName){
            this.titleName=titleName;
            return this;
        }

        /**
         * The int color is boxed into the Integer field, so once this is called tabIndicatorColor
         * is no longer null.
         */
        public Builder TabLayoutData(String[] tabNames, @ColorInt int tabIndicatorColor){
            this.tabNames=tabNames;
            this.tabIndicatorColor=tabIndicatorColor;
            return this;
        }

        public Builder CategoryData(List<PipType> categoryList){
            this.categoryList=categoryList;
            return this;
        }

        public Builder  intentData(String action , String category){
            this.intentAction=action;
            this.intentCategory=category;
            return this;
        }

        public LayoutConfig build(){
            return  new LayoutConfig(this);
        }
    }
}
