/*
 * Shows the privacy policy text under a toolbar whose up arrow closes the screen.
 */
package com.nordetix.photoeditor.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView policyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Order matters, because init uses the views that findView looks up.
        findView();
        init();
        setListener();
    }

    @Override
    protected void findView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        policyText = (TextView) findViewById(R.id.tv_privacy_policy);
    }

    @Override
    protected void init() {
        toolbar.setTitle(R.string.privacy_policy);
        // The toolbar must be set as the support action bar before getSupportActionBar returns it
        // to enable the up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        policyText.setText(R.string.privacy_policy_text);
    }

    /**
     * Needs no listeners, since BaseActivity.onOptionsItemSelected handles the up arrow.
     */
    @Override
    protected void setListener() {
    }
}
