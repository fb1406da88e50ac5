package com.nordetix.rcfont.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the font screens; they run with a window action bar (theme AppTheme.ActionBar).
 */
public class BaseActivity extends AppCompatActivity {
}
