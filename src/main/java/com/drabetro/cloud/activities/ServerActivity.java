package com.drabetro.cloud.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabetro.cloud.askpoliticsaccount.views.AskListView;
import com.drabetro.cloud.broken.views.BrokeListView;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.views.TvBroadcastView;
import com.drabetro.cloud.wechatandweibo.view.TwoWeiListView;
import com.linker.hbyt.R;

/**
 * A menu that is not a link: its built-in app, titled by the menu's name (210 readers' reports, 10002 ask-politics,
 * 10018 WeChat and Weibo, a "stream" menu TV and radio); any other menu shows the plain screen of its extras.
 */
public class ServerActivity extends ExtrasActivity {

    private View appView;

    @Override
    protected void initView() {
        super.initView();
        MenuEntity menu = (MenuEntity) getIntent().getSerializableExtra("MenuEntity");
        if (menu == null) {
            return;
        }
        appView = "stream".equals(menu.getType()) ? new TvBroadcastView(this)
                : menu.getAppid() == 210 ? new BrokeListView(this)
                : menu.getAppid() == 10002 ? new AskListView(this)
                : menu.getAppid() == 10018 ? new TwoWeiListView(this) : null;
        if (appView != null) {
            ((TitleView) findView(R.id.titleView)).setTitle(menu.getName());
            View extras = findView(R.id.extras);
            extras.setVisibility(View.GONE);
            ((ViewGroup) extras.getParent()).addView(appView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDestroy() {
        if (appView instanceof TvBroadcastView) {
            ((TvBroadcastView) appView).stop();
        }
        super.onDestroy();
    }
}
