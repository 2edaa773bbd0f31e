package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import app.home.adapter.ChildFragmentFactory;
import app.home.adapter.RightMenuAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangahao.platform.PlatformFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.NewMyFragment;
import com.drabetro.cloud.rongjun.code.RongJunCodeHomeFragment;
import com.drabetro.cloud.views.ChannelEditDialog;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import java.util.Arrays;

/**
 * The launcher: the app's title bar above the tab container and the tab bar: the home menu's channels (the first of
 * the CMS's menus), then the RongJun code, the platform and Mine (these alone when the menus can't be had); it keeps
 * the CMS's ask-politics app key (askkey) for the ask screens and its start configuration (splash_start, AppData). Opened for
 * a menu ("outside_menuEntity"), it is that menu's: its name, and a tab per child channel, which the channel editor
 * (频道) edits. Beside the tabs, 菜单 shows the app's menus at the right; a tap opens one.
 */
public class HomeAppFiveActivity extends HomeBaseActivity {

    private TextView mineTab;
    private OpenCmsClient menuRequest;
    private MenuChildEntity menu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_app_five;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        findView(R.id.home_menus).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // The extra decides the mode: with a menu only its channels are shown, with no remote
        // request; without it, the CMS's menus are used.
        menu = (MenuChildEntity) getIntent().getSerializableExtra("outside_menuEntity");
        if (menu != null) {
            ((TextView) findView(R.id.home_title)).setText(menu.getName());
            findView(R.id.home_channel_edit).setVisibility(View.VISIBLE);
            findView(R.id.home_channel_edit).setOnClickListener(this);
            addChannels(menu);
            return; // a menu's launcher shows only its channels
        }
        // The first menu's channels come before the own tabs. On failure only the own tabs are
        // added, so the tab order depends on this.
        menuRequest = CTMediaCloudRequest.getInstance().requestMenuList(MenuChildEntity[].class, new CmsSubscriber<MenuChildEntity[]>(this) {
            @Override
            public void onSuccess(MenuChildEntity[] menus) {
                // A null or empty answer leaves only the own tabs.
                if (menus != null && menus.length > 0) {
                    addChannels(menus[0]);
                }
                addOwnTabs();
            }

            @Override
            public void onFailure(String message) {
                addOwnTabs();
            }
        });
        CTMediaCloudRequest.getInstance().requestAskAppKey(JSONObject.class, new CmsSubscriber<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject key) {
                // Stores the answer's appkey under "askkey"; a failure keeps the key already
                // saved.
                XmlUtils.getInstance(HomeAppFiveActivity.this).saveKey("askkey", key.getString("appkey"));
            }

            @Override
            public void onFailure(String message) {
            }
        });
        CTMediaCloudRequest.getInstance().requestSplashStart(JSONObject.class, new CmsSubscriber<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject start) {
                // The whole start configuration is stored as JSON text.
                XmlUtils.getInstance(HomeAppFiveActivity.this).saveKey("splash_start", start.toJSONString());
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /** A tab per child channel of the menu, showing the page ChildFragmentFactory makes for it. */
    private void addChannels(MenuChildEntity menu) {
        ChildFragmentFactory channels = new ChildFragmentFactory(getSupportFragmentManager(), menu.getSubmenu(), menu.getName(), null);
        for (int i = 0; i < channels.getCount(); i++) {
            // Every page the factory makes must be a BaseFragment.
            addTab(String.valueOf(channels.getPageTitle(i)), (BaseFragment) channels.getItem(i));
        }
    }

    private void addOwnTabs() {
        addTab(getString(R.string.rongjun_code), new RongJunCodeHomeFragment());
        addTab(getString(R.string.platform_tab), (BaseFragment) Fragment.instantiate(this, PlatformFragment.class.getName(), new Bundle()));
        // Kept for updateUnreadCount; never set in a menu's launcher, which has no Mine tab.
        mineTab = addTab(getString(R.string.mine), new NewMyFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // menuRequest is null in a menu's launcher, since only the main mode makes it.
        cancelApiRequest(menuRequest);
    }

    /** Shows the member's unread notices (count) on the Mine tab; none shows its plain title. */
    public void updateUnreadCount(int count) {
        if (mineTab == null) {
            return; // the Mine page reports while its tab is being added: the tab shows its plain title
        }
        // A count above zero fills mine_unread; zero or less shows the plain title.
        mineTab.setText(count > 0 ? getString(R.string.mine_unread, count) : getString(R.string.mine));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_channel_edit) {
            // The editor is shown only in a menu's launcher, so menu is set here. currentTab
            // indexes the submenu as the channel on screen.
            new ChannelEditDialog(this, menu.getSubmenu(), menu.getSubmenu().get(currentTab), (channels, position) -> {
                // Null channels means the list is unchanged: the tabs stay and only the chosen one
                // is selected.
                if (channels != null) {
                    menu.setSubmenu(channels);
                    // Cleared first so the rebuilt channels don't follow the old tabs.
                    clearTabs();
                    addChannels(menu);
                }
                selectTab(position);
            }).show();
        } else if (v.getId() == R.id.home_menus) {
            toggleRightMenu();
        }
    }

    /** The app's menus from the CMS with their icons, at the right over the page; a tap opens the menu. */
    private void toggleRightMenu() {
        ListView list = findView(R.id.home_right_menu);
        list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The adapter and request are made on the first open only; later taps just toggle the
        // list, and the menus are not fetched again.
        if (list.getAdapter() != null) {
            return;
        }
        RightMenuAdapter adapter = new RightMenuAdapter();
        // Empty until the menu request answers.
        adapter.setContextAndItems(this, null);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            list.setVisibility(View.GONE);
            ActivityUtils.startActivity(this, adapter.getItem(position));
        });
        CTMediaCloudRequest.getInstance().requestMenuList(MenuEntity[].class, new CmsSubscriber<MenuEntity[]>(this) {
            @Override
            public void onSuccess(MenuEntity[] menus) {
                adapter.setList(Arrays.asList(menus));
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }
}
