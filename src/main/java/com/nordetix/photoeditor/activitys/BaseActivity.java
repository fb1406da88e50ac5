package com.nordetix.photoeditor.activitys;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. Subclasses set their layout and call findView, init and setListener
 * themselves, in that order, from onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void findView();

    protected abstract void init();

    protected abstract void setListener();

    /**
     * The toolbar's home (up) action: leaves the screen.
     */
    protected void back() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
