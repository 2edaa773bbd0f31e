/*
 * Requests the mall once in afterViewInit and fills three adapters from the answer: the banner
 * pager, the vertical flash-sale list and the horizontal goods row. The answer's statement is kept
 * and passed to each goods detail opened from either list; before the answer arrives it is null. A
 * page-change listener keeps the looping banner off its copy pages, and the pending request is
 * cancelled in onDestroy.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.GoodsEntity;
import com.drabetro.cloud.entities.IntegarlViewPagerItem;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.List;

import app.home.adapter.BannerPagerAdapter;
import app.home.adapter.GoodsAdapter;
import app.home.adapter.SeckillAdapter;

/**
 * The points mall from the CMS: the banner, looping (past the copy of the last page before the first it goes on at the
 * last, past the copy of the first after the last at the first), the flash sale priced in the CMS's currency keyword,
 * and the goods in a row. A banner page opens its link, a goods its detail.
 */
public class IntegarlMallActivity extends BaseActivity {

    /** The CMS's answer. */
    public static class MallEntity {

        /**
         * The currency keyword the flash-sale prices are shown in.
         */
        private String keyword;
        /**
         * Passed on to each goods detail screen opened from here.
         */
        private String statement;
        private List<IntegarlViewPagerItem> slide;
        private List<GoodsEntity> seckill;
        private List<GoodsEntity> goods;

        public String getKeyword() {
            return keyword;
        }

        public String getStatement() {
            return statement;
        }

        public List<IntegarlViewPagerItem> getSlide() {
            return slide;
        }

        public List<GoodsEntity> getSeckill() {
            return seckill;
        }

        public List<GoodsEntity> getGoods() {
            return goods;
        }
    }

    private ViewPager banner;
    private BannerPagerAdapter bannerAdapter;
    private SeckillAdapter seckillAdapter;
    private GoodsAdapter goodsAdapter;
    private String statement;
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integarl_mall;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.integarl_mall);
        banner = findView(R.id.mall_banner);
        banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only once a swipe has come to rest; with count 5, pages 0 and 4 are the
                // copies, so resting on 0 jumps without animation to 3 and resting on 4 jumps to
                // 1.
                int count = bannerAdapter.getCount();
                // Also covers an adapter with no pages, where count - 2 would be negative.
                if (state != ViewPager.SCROLL_STATE_IDLE || count == 0) {
                    return;
                }
                if (banner.getCurrentItem() == 0) {
                    banner.setCurrentItem(count - 2, false);
                } else if (banner.getCurrentItem() == count - 1) {
                    banner.setCurrentItem(1, false);
                }
            }
        });
        // Created after the listener above, which reads it only once the pager has an adapter and
        // has scrolled.
        bannerAdapter = new BannerPagerAdapter(this);
        RecyclerView seckillView = findView(R.id.mall_seckill);
        seckillView.setLayoutManager(new LinearLayoutManager(this));
        // The tapped position indexes the adapter's own item list, so the click opens the goods
        // shown in that row.
        seckillAdapter = new SeckillAdapter(this, (v, position) -> openGoods(seckillAdapter.getItems().get(position)));
        seckillView.setAdapter(seckillAdapter);
        RecyclerView goodsView = findView(R.id.mall_goods);
        // Goods scroll sideways in one row.
        goodsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        goodsAdapter = new GoodsAdapter();
        goodsAdapter.setOnItemClickListener((v, position) -> openGoods(goodsAdapter.getItems().get(position)));
        goodsView.setAdapter(goodsAdapter);
    }

    @Override
    protected void afterViewInit() {
        request = CTMediaCloudRequest.getInstance().requestIntegarlMall(MallEntity.class, new CmsSubscriber<MallEntity>(this) {
            @Override
            public void onSuccess(MallEntity mall) {
                statement = mall.getStatement();
                List<IntegarlViewPagerItem> slides = mall.getSlide();
                // With no slides the pager gets no adapter and the loop listener never acts.
                if (slides != null && !slides.isEmpty()) {
                    bannerAdapter.addItems(slides);
                    // position is used as an index into slides, the real pages, not as a pager
                    // page.
                    bannerAdapter.setOnBannerClickListener(position -> startActivity(new Intent(activity, LinkActivity.class)
                            .putExtra("url", slides.get(position).getLink()).putExtra("title", slides.get(position).getTitle())));
                    banner.setAdapter(bannerAdapter);
                    // Page 1 is the first real page; page 0 is the copy of the last.
                    banner.setCurrentItem(1, false);
                }
                // The flash-sale list is filled even when the banner was skipped.
                seckillAdapter.setItems(mall.getSeckill(), mall.getKeyword());
                goodsAdapter.setContextAndItems(activity, mall.getGoods());
            }

            @Override
            public void onFailure(String message) {
                // Only a toast: the screen stays as built, with empty lists and no retry.
                ToastUtils.show(activity, message);
            }
        });
    }

    private void openGoods(GoodsEntity goods) {
        startActivity(new Intent(this, GoodDetailActivity.class).putExtra("goods_id", goods.getGoods_id())
                .putExtra("statement", statement));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the mall request started in afterViewInit when the screen goes away.
        cancelApiRequest(request);
    }
}
