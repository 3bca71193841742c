/*
 * Builds the About screen and sends each of its tappable rows to a destination. onCreate inflates
 * the layout, then initViews fills the title bar, logo, app name and version line, and registers
 * this activity as the click listener for four rows. onClick picks a destination by view id. Three
 * rows open a WebActivity page, passing a title, the "about" type and a server URL as extras. The
 * update row starts an update check on the spot.
 */
package ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huankuai.live.R;

import app.common.ServerUrls;

import ui.global.AppConfig;

import ui.base.BaseActivity;

import ui.util.UpdateChecker;

import ui.view.TitleBarHolder;

/**
 * 关于app
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every lookup here goes through findViewById on activity_about, so this must run after
     * setContentView.
     */
    private void initViews() {
        TitleBarHolder titleBar = new TitleBarHolder( (FrameLayout) findViewById(R.id.title_layout ) , getString(R.string.about_us), true);
        ImageView back = titleBar.getLeftButton();
        back.setImageResource(R.mipmap.back_black);
        back.setOnClickListener(view -> hideKeyboard());

        ImageView logo = findViewById(R.id.app_logo);
        logo.setImageResource( R.mipmap.logo );
        TextView appName = findViewById(R.id.app_name);
        // The name comes from AppConfig and always gets the fixed "Android版" suffix.
        appName.setText(AppConfig.appName+"Android版");
        TextView aboutView = findViewById(R.id.about_ver);
        // The version line is "V" plus AppConfig.versionName, followed by a fixed text in
        // parentheses.
        aboutView.setText("V"+AppConfig.versionName+
                "  ("+"2020.11.30"+")");

        // All four rows share this activity as listener, and onClick tells them apart only by view
        // id.
        findViewById(R.id.ly_convention).setOnClickListener(this); //交流公约
        findViewById(R.id.ly_privacy).setOnClickListener(this);    //隐私条款
        findViewById(R.id.ly_service).setOnClickListener(this); //服务条款
        findViewById(R.id.ly_update).setOnClickListener(this);  //检查新版

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.about_tel:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;

            // The three web cases build the same Intent. They differ only in the title string
            // resource and the ServerUrls method that supplies "webUrl".
            case R.id.ly_convention:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("webTitle", getString(R.string.about_convention));
                intent.putExtra("webType", "about");
                intent.putExtra("webUrl", ServerUrls.communityUrl());
                startActivity(intent);
                break;
            case R.id.ly_privacy:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("webTitle", getString(R.string.about_privacy_clause));
                intent.putExtra("webType", "about");
                intent.putExtra("webUrl", ServerUrls.privacyUrl());
                startActivity(intent);
                break;
            case R.id.ly_service:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("webTitle", getString(R.string.about_serve_clause));
                intent.putExtra("webType", "about");
                intent.putExtra("webUrl", ServerUrls.eventServiceUrl());
                startActivity(intent);
                break;

            case R.id.ly_update:
                // Each tap creates a new UpdateChecker and starts the check at once.
                new UpdateChecker(this, true).checkUpdate();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout has to be set before initViews, or its findViewById calls would find nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();

    }
}
