/*
 * One Robolectric test of the points mall against CmsServer, waiting until the banner has pages,
 * the flash sale has one row, and the goods list has three. It then checks the sale row's texts,
 * strike-through, and countdown, computing the expected seconds from the item's own server times.
 * It checks each goods card's texts and edge margins, and that the banner's two copy pages wrap to
 * the pages they copy. Finally it checks that banner pages, goods rows, and the sale row open the
 * link or goods detail they stand for.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.opened;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.entities.GoodsEntity;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;

import app.home.adapter.SeckillAdapter;
import cms.standin.CmsServer;

/**
 * A fixed mdpi screen makes one dp one pixel, so the card margins below can be compared as plain
 * numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class IntegarlMallActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The seconds of a countdown's text (还剩D天HH:MM:SS). */
    private static long seconds(View row) {
        // Non-digits become separators, so "还剩1天02:03:04" gives 1, 02, 03, 04 and
        // ((1*24+2)*60+3)*60+4 = 93784 seconds.
        String[] parts = text(row, R.id.seckill_time_tv).replaceAll("[^0-9]+", " ").trim().split(" ");
        return ((Long.parseLong(parts[0]) * 24 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 60 + Long.parseLong(parts[3]);
    }

    /** The page shown, after the frames of a scroll (the host draws none, and the pager scrolls as it draws). */
    private static int scrolled(ViewPager pager) {
        // Each call advances the pager's scroller one step, standing in for the frames the host
        // never draws.
        pager.computeScroll();
        return pager.getCurrentItem();
    }

    @Test
    public void bannerLoopsTheFlashSaleCountsDownAndGoodsOpenTheirDetail() throws Exception {
        CmsServer.start();
        IntegarlMallActivity mall = Robolectric.buildActivity(IntegarlMallActivity.class).setup().get();
        ViewPager banner = mall.findViewById(R.id.mall_banner);
        RecyclerView seckill = mall.findViewById(R.id.mall_seckill);
        RecyclerView goods = mall.findViewById(R.id.mall_goods);
        settle(() -> banner.getChildCount() > 0 && seckill.getChildCount() == 1 && goods.getChildCount() == 3);

        // the flash sale: only the sale still running, with the server's time
        View sale = seckill.getChildAt(0);
        GoodsEntity item = ((SeckillAdapter) seckill.getAdapter()).getItems().get(0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Expected seconds come from the item's off_time minus its now_time, so the device clock
        // plays no part.
        long left = (format.parse(item.getOff_time()).getTime() - format.parse(item.getNow_time()).getTime()) / 1000;
        assertEquals("保温杯 60积分 100积分 库存：5", String.join(" ", text(sale, R.id.name), text(sale, R.id.seckill_tv_price),
                text(sale, R.id.seckill_tv_price_original), text(sale, R.id.num)));
        assertTrue((((TextView) sale.findViewById(R.id.seckill_tv_price_original)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(left, seconds(sale));
        // Advancing the main looper by one second is expected to lower the countdown by exactly
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1, seconds(sale));

        // the goods: the first and the last at the edges
        int[][] margins = {{12, 0}, {9, 0}, {9, 12}};
        String[] shown = {"保温杯 100积分 库存：5", "电影票 50积分 库存：0", "雨伞 40积分 库存：8"};
        for (int i = 0; i < 3; i++) {
            View row = goods.getChildAt(i);
            LinearLayout.LayoutParams card = (LinearLayout.LayoutParams) row.findViewById(R.id.rootCard).getLayoutParams();
            assertEquals(shown[i], String.join(" ", text(row, R.id.tv_good_name), text(row, R.id.tv_good_price), text(row, R.id.tv_stocknum)));
            assertEquals(margins[i][0], card.leftMargin);
            assertEquals(margins[i][1], card.rightMargin);
        }
        // The cover counts as loaded once its drawable is a bitmap.
        settle(() -> ((ImageView) goods.getChildAt(0).findViewById(R.id.iv_good_cover)).getDrawable() instanceof BitmapDrawable);

        // the banner: three pages between the copies; past a copy it goes on at the page copied; the copy of the last
        // page, left of the first, opens the last one's link
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());
        // Index 0 copies the last page, so the pager is expected to settle on index 3.
        banner.setCurrentItem(0, true);
        settle(() -> scrolled(banner) == 3);
        // Index 4 copies the first page, so it settles on 1, and the layout must be done so child
        // edges are current.
        banner.setCurrentItem(4, true);
        settle(() -> scrolled(banner) == 1 && !banner.isLayoutRequested());
        for (int i = 0; i < banner.getChildCount(); i++) {
            // A child whose right edge equals scrollX sits just left of the visible page, here the
            // copy of the last page at index 0.
            if (banner.getChildAt(i).getRight() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        assertEquals("https://m.newsapp.example/mall/sign", opened(mall, LinkActivity.class).getStringExtra("url"));

        // The second goods card's statement is expected to be passed on with its id.
        goods.getChildAt(1).performClick();
        Intent detail = opened(mall, GoodDetailActivity.class);
        assertEquals("3002", detail.getStringExtra("goods_id"));
        assertEquals("兑换后不退不换", detail.getStringExtra("statement"));
        sale.performClick();
        assertEquals("3001", opened(mall, GoodDetailActivity.class).getStringExtra("goods_id"));
    }
}
