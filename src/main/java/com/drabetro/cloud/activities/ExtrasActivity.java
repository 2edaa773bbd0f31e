/*
 * Shows the screen's title from getTitle and, under it, one "key: value" line per intent extra,
 * sorted by key; it loads nothing and answers no clicks.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.linker.hbyt.R;

import java.util.TreeSet;

/**
 * The plainest form of a screen the app only opens: its title (the manifest's label) and the extras it was given.
 */
public class ExtrasActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extras;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(getTitle());
        // Each extra adds a line ending in a newline; the last one is trimmed before display, and
        // no extras give an empty text.
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A TreeSet sorts the keys as strings, so extras "url" and "title" show title first; a
            // null value prints as "null".
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findView(R.id.extras)).setText(text.toString().trim());
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}
