/*
 * Extends the common web page with a title bar whose right button does one of two things: it
 * shares the loaded page, or, for a news item, it opens a grid popup at the bottom of the screen.
 * The popup is built on first use and then reused. Each time it opens for a signed-in member, the
 * collect state is fetched again, so the collect cell matches the server. A tapped cell closes the
 * popup and passes its type to onMoreItem, which starts a CMS request, the share sheet, the
 * comment screen, or the font size or brightness dialog.
 */
package com.drabetro.cloud.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;

import app.home.adapter.PopArticleAdapter;
import app.share.CommentHelper;
import app.share.ShareHelper;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

/**
 * A web page for a URL (url, title extras) with its title bar; the share button (unless isShareVisi is false) shares
 * the page. Opened for a news item (newItem), that button is "more": a popup to like the item, collect it or not,
 * share it, comment on it (when it may be commented on), change the page's font size and the screen's brightness.
 */
public class LinkActivity extends CommonWebActivity {

    /**
     * Text zoom percentages in ascending order; the size dialog's chosen index picks an entry by
     * position, and the ascending order lets onMoreItem stop at the first value not below the
     * current zoom.
     */
    private static final int[] TEXT_ZOOMS = {85, 100, 115, 130};

    /**
     * Null when no news item was passed; it decides between plain sharing and the popup, and every
     * popup action reads its ids.
     */
    private NewItem newItem;
    private PopArticleAdapter moreAdapter;
    private Dialog morePopup;
    /**
     * The last collect state the server reported; the collect action sends its negation, so each
     * tap toggles it.
     */
    private boolean collected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initView() {
        super.initView();
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(getIntent().getStringExtra("title"));
        // The button shows unless the extra is explicitly false, and only then is the click
        // listener set.
        if (getIntent().getBooleanExtra("isShareVisi", true)) {
            titleView.setRightTextViewVisibility(View.VISIBLE);
            findView(R.id.title_right).setOnClickListener(this);
        }
        if (newItem != null) {
            titleView.getTitleRight().setText(R.string.more);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches test the same view; only the presence of a news item decides between the
        // popup and a direct share.
        if (v.getId() == R.id.title_right && newItem != null) {
            showMore();
        } else if (v.getId() == R.id.title_right) {
            share();
        }
    }

    /**
     * Shares the page as currently loaded (pageUrl), using it as both the share and link address,
     * with the title extra as the title.
     */
    private void share() {
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setTitle(getIntent().getStringExtra("title"));
        entity.setShare_url(pageUrl);
        entity.setUrl(pageUrl);
        ShareHelper.showFiveBottomShare(this, entity, null);
    }

    private void showMore() {
        // Built only once, so later opens reuse the same dialog and adapter, and the click
        // lambda's morePopup is set before any tap.
        if (morePopup == null) {
            moreAdapter = new PopArticleAdapter(this, null, true);
            GridView grid = new GridView(this);
            grid.setNumColumns(4);
            grid.setAdapter(moreAdapter);
            // The popup closes first, then the tapped cell's type is dispatched.
            grid.setOnItemClickListener((parent, view, position, id) -> {
                morePopup.dismiss();
                onMoreItem(moreAdapter.getItem(position).getType());
            });
            morePopup = new Dialog(this);
            morePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            morePopup.setContentView(grid);
            Window window = morePopup.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Refreshed on every open; when signed out or on failure, the previous state stays.
        if (ActivityUtils.isLogin(this)) {
            CTMediaCloudRequest.getInstance().requestCollectState(AccountUtils.getMemberId(this), newItem.getContentid(),
                    Boolean.class, new CmsSubscriber<Boolean>(this) {
                        @Override
                        public void onSuccess(Boolean state) {
                            setCollected(state);
                        }

                        @Override
                        public void onFailure(String message) {
                        }
                    });
        }
        morePopup.show();
    }

    /**
     * Keeps the flag and the adapter's collect cell in step.
     */
    private void setCollected(boolean collected) {
        this.collected = collected;
        moreAdapter.setCollected(collected);
    }

    private void onMoreItem(int type) {
        // Types 1 (collect) and 3 (comment) need sign-in; when signed out they open the login
        // screen instead.
        if ((type == 1 || type == 3) && !ActivityUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
        } else if (type == 0) {
            CTMediaCloudRequest.getInstance().diggContent(newItem.getContentid(), Integer.class, new CmsSubscriber<Integer>(this) {
                @Override
                public void onSuccess(Integer likes) {
                    showToast(getString(R.string.zan_success, likes));
                }

                @Override
                public void onFailure(String message) {
                    showToast(message);
                }
            });
        } else if (type == 1) {
            // Sends the opposite of the known state; the server's answer, not the request, becomes
            // the new state.
            CTMediaCloudRequest.getInstance().collectContent(AccountUtils.getMemberId(this), newItem.getContentid(), !collected,
                    Boolean.class, new CmsSubscriber<Boolean>(this) {
                        @Override
                        public void onSuccess(Boolean state) {
                            setCollected(state);
                            showToast(state ? R.string.collect_success : R.string.collect_cancel);
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(message);
                        }
                    });
        } else if (type == 2) {
            share();
        } else if (type == 3) {
            CommentHelper.openComment(this, newItem.getSiteid(), newItem.getContentid(), newItem.getAppid(), null);
        } else if (type == 4) {
            WebSettings settings = ((WebView) findView(R.id.webView)).getSettings();
            // Finds the first entry not below the current zoom, capped at the last: a zoom of 100
            // gives index 1, 120 gives index 3 (130), and 200 also gives 3.
            int checked = 0;
            while (checked < TEXT_ZOOMS.length - 1 && TEXT_ZOOMS[checked] < settings.getTextZoom()) {
                checked++;
            }
            new AlertDialog.Builder(this).setTitle(R.string.change_textsize)
                    .setSingleChoiceItems(R.array.text_sizes, checked, (dialog, which) -> {
                        settings.setTextZoom(TEXT_ZOOMS[which]);
                        dialog.dismiss();
                    }).show();
        } else if (type == 5) {
            SeekBar bar = new SeekBar(this);
            bar.setMax(255);
            // A negative value means the window follows the system brightness, shown as the
            // midpoint 128; otherwise the 0-1 fraction is scaled, so 0.5 gives 128.
            float brightness = getWindow().getAttributes().screenBrightness;
            bar.setProgress(brightness < 0 ? 128 : Math.round(brightness * 255));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Applied on every change and kept after the dialog closes;
                    // changeAppBrightness raises 0 to 1/255.
                    ActivityUtils.changeAppBrightness(LinkActivity.this, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            new AlertDialog.Builder(this).setTitle(R.string.change_screen_light).setView(bar).show();
        }
    }
}
