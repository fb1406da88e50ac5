/*
 * Blend Pro's category screen overrides the parent's click version, title and rows. It lists three
 * categories whose request types, 401 to 403, are the ones CategoryUtils.isDpPro accepts, so the
 * editor opened from them adds the blend-filter list.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.layoutlib.bean.PipType;

import java.util.ArrayList;
import java.util.List;

/** Blend Pro categories: the Blend list with Pro's request types and click version. */
public class Dp2CategoryListActivity extends Dp1CategoryListActivity {
    @Override
    protected int getClickVersion() {
        return 102;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.dp_blend_pro_title);
    }

    @Override
    protected List<PipType> getCategoryList() {
        List<PipType> list = new ArrayList<>();
        list.add(new PipType(R.drawable.dp_type_forest, "FOREST", 401));
        list.add(new PipType(R.drawable.dp_type_sky, "SKY", 402));
        list.add(new PipType(R.drawable.dp_type_ocean, "OCEAN", 403));
        return list;
    }
}
