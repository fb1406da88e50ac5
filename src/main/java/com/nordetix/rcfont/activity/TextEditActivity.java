/*
 * Callers launch this screen through one of the two startActivityForResult helpers. onCreate reads
 * the TextStickerInfo from the intent, or uses defaults, and shows it in a bare full-screen
 * EditText using its gravity and typeface. The done action writes the text back into the same
 * object and returns it, so colour, size, font and position pass through unchanged.
 */
package com.nordetix.rcfont.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.nordetix.rcfont.R;
import com.nordetix.rcfont.Util.RcFontUtil;

import java.io.Serializable;

/**
 * Edits the text of a poster text. The result (RESULT_OK) carries the edited TextStickerInfo
 * as "result_key_text_sticker_info"; an emptied text cancels.
 */
public class TextEditActivity extends BaseActivity {
    public static final String KEY_RESULT = "result_key_text_sticker_info";
    /**
     * The input extra key, separate from the result key KEY_RESULT.
     */
    private static final String KEY_INFO = "text_sticker_info";

    private TextStickerInfo mInfo;
    private EditText mEditText;

    public static void startActivityForResult(Activity activity, TextStickerInfo info, int requestCode) {
        Intent intent = new Intent(activity, TextEditActivity.class);
        intent.putExtra(KEY_INFO, info);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        startActivityForResult(activity, new TextStickerInfo(), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the activity was started without the extra; defaults are used then.
        mInfo = (TextStickerInfo) getIntent().getSerializableExtra(KEY_INFO);
        if (mInfo == null) {
            mInfo = new TextStickerInfo();
        }
        mEditText = new EditText(this);
        // Giving the field an id lets the framework save and restore its text when the activity is
        // recreated.
        mEditText.setId(R.id.et_sticker_text);
        mEditText.setGravity(Gravity.TOP | mInfo.gravity);
        mEditText.setTypeface(RcFontUtil.loadTypeFaceByName(this, mInfo.fontName, mInfo.fontPath));
        mEditText.setText(mInfo.text);
        // Places the cursor after the last character.
        mEditText.setSelection(mEditText.length());
        setContentView(mEditText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.text_edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            mInfo.text = mEditText.getText().toString();
            // Text that is empty or only whitespace sets no result, so after finish the caller
            // sees the default RESULT_CANCELED.
            if (mInfo.text.trim().length() > 0) {
                setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, mInfo));
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A text's content and style. The font size is in template units (170 to the canvas side);
     * initX/initY are canvas px, -1 when the canvas places the text.
     */
    public static class TextStickerInfo implements Serializable {
        public String text = "";
        /**
         * Opaque white.
         */
        public int textColor = 0xFFFFFFFF;
        /**
         * In template units: on a 1080 px canvas, 20 comes to 20 × 1080 / 170 ≈ 127 px.
         */
        public double fontSize = 20;
        public String fontName;
        public String fontPath;
        public int gravity = Gravity.CENTER;
        public int initX = -1;
        public int initY = -1;
    }
}
