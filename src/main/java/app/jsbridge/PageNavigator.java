/*
 * Turns requests from the web bridge into screen changes started from the host activity. Most
 * methods build a small entity (MenuEntity, NewItem or ConsultDepartmentEntity) with a fixed type
 * or app id, put it into an Intent, start the target activity, and then apply
 * AnimationUtil.setActivityAnimation(activity, 0). The two news-detail paths first store a
 * one-item NewsItemEntity at position 0 in the NewsCacheManager singleton, and only then start the
 * detail screen. The activity is the only state kept, and every call runs on it synchronously.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.share.MiniProgramOpener;
import app.share.NewsCacheManager;
import app.share.ShareHelper;

import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.NewsWithKeyWordActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskStatementActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责打开内部页面或容器详情的跳转逻辑。
 */
public class PageNavigator {

    /**
     * Host activity used as the Context for every Intent and resource lookup, and as the launcher
     * for every navigation.
     */
    private Activity activity;

    public PageNavigator(Activity activity, Handler handler) {
        this.activity = activity;
    }

    /**
     * 根据内容 ID 与分享站点 ID 生成海报。
     */
    public void createPoster(String contentId, String siteId) {
        // Only the content id and the share site id are set on an otherwise empty entity;
        // generating the poster is left to ShareHelper.generatePoster.
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setContentid(contentId);
        entity.setSharesiteId(siteId);
        ShareHelper.generatePoster(activity, entity);
    }

    /**
     * 显示大图。
     */
    public void showGallery(String imageUrl) {
        // A null or empty URL returns quietly, without loading anything.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        AppImageUtils.loadGalleryPic(activity, imageUrl);
    }

    /**
     * 以 wechat 类型打开服务实体。
     */
    public void openMiniProgram(BaseServiceEntity baseServiceEntity) {
        if (baseServiceEntity == null) {
            return;
        }
        // Overwrites the type on the caller's own entity, so the caller sees "wechat" after this
        // returns.
        baseServiceEntity.setType("wechat");
        MiniProgramOpener.openService(activity, baseServiceEntity, "");
    }

    /**
     * 打开内置 app 210。
     */
    public void openServerApp210(String name, String pageSource) {
        // ServerActivity reads the MenuEntity from the "MenuEntity" extra. openServerApp10002 and
        // openServerApp10018 repeat this body, and only the app id differs.
        MenuEntity menuEntity = new MenuEntity();
        menuEntity.setName(name);
        menuEntity.setType("app");
        menuEntity.setAppid(210);
        menuEntity.setPageSource(pageSource);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", menuEntity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * 打开内置 app 10002。
     */
    public void openServerApp10002(String name, String pageSource) {
        MenuEntity menuEntity = new MenuEntity();
        menuEntity.setName(name);
        menuEntity.setType("app");
        menuEntity.setAppid(10002);
        menuEntity.setPageSource(pageSource);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", menuEntity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * 按菜单实体打开对应页面。
     */
    public void openMenuEntity(MenuEntity menuEntity) {
        // Which screen opens is decided entirely by ActivityUtils.startActivity from the entity's
        // fields.
        ActivityUtils.startActivity(activity, menuEntity);
    }

    /**
     * 打开链接页或容器页。
     */
    public void openLinkOrContainer(String name, String url, String pageSource) {
        MenuEntity menuEntity = new MenuEntity();
        // The name is compared with the localized two_wei string. On a match the entity becomes an
        // app with id 10018; any other name, including null, becomes a "link".
        if (activity.getString(R.string.two_wei).equals(name)) {
            menuEntity.setAppid(10018);
            menuEntity.setType("app");
        } else {
            menuEntity.setType("link");
        }
        menuEntity.setName(name);
        menuEntity.setUrl(url);
        menuEntity.setPageSource(pageSource);
        Intent intent;
        // The type was set just above, so this repeats that choice. An app entity goes to
        // FindNewsContainersActivity along with the MenuEntity, and a link goes to LinkActivity
        // without it.
        if ("link".equals(menuEntity.getType())) {
            intent = new Intent(activity, LinkActivity.class);
        } else {
            intent = new Intent(activity, FindNewsContainersActivity.class);
            intent.putExtra("MenuEntity", menuEntity);
        }
        // Both targets receive the raw url and the name as "title", whichever branch was taken.
        intent.putExtra("url", url);
        intent.putExtra("title", name);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * 打开直播详情。
     */
    public void openLiveDetail(String contentId, String title, String siteId, String pageSource) {
        // Builds a minimal live item with the app id fixed at 11. DetailLiveActivity gets it under
        // the "newItem" extra.
        NewItem item = new NewItem();
        item.setContentid(contentId);
        item.setTitle(title);
        item.setSiteid(siteId);
        item.setAppid(11);
        item.setPageSource(pageSource);
        Intent intent = new Intent(activity, DetailLiveActivity.class);
        intent.putExtra("newItem", item);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * 打开新闻详情（完整 NewItem）。
     */
    public void openNewsItem(NewItem newsItem) {
        // Wraps the caller's item as the only entry, with position 0, and stores it in the shared
        // cache before the detail activity starts, so the detail screen can find the item there.
        NewsItemEntity newsItemEntity = new NewsItemEntity();
        List<NewItem> lists = new ArrayList<>();
        lists.add(newsItem);
        newsItemEntity.setLists(lists);
        newsItemEntity.setPosition(0);
        NewsCacheManager.getInstance().setNewsItemEntity(newsItemEntity);
        // Passes a fresh Intent and an empty Bundle. The item itself travels as a separate
        // argument, together with the true flag.
        ActivityUtils.startNewsDetailActivity(activity, new Intent(), new Bundle(), newsItem, true);
    }

    /**
     * 打开关键词新闻列表。
     */
    public void openKeywordNews(String keyword) {
        NewsWithKeyWordActivity.start(activity, keyword);
    }

    /**
     * 按站点 ID 与内容 ID 打开新闻详情。
     */
    public void openNewsDetailWithItem(String siteId, String contentId, String pageSource) {
        // Builds the item from ids alone with the app id fixed at 2. No title or URL is set here.
        NewItem item = new NewItem();
        item.setAppid(2);
        item.setSiteid(siteId);
        item.setContentid(contentId);
        item.setPageSource(pageSource);

        NewsItemEntity newsItemEntity = new NewsItemEntity();
        List<NewItem> lists = new ArrayList<>();
        lists.add(item);
        newsItemEntity.setPosition(0);
        newsItemEntity.setLists(lists);

        // Unlike openNewsItem, the bundle also carries the item under "newItem", in addition to
        // the cached one-item list.
        Bundle extras = new Bundle();
        extras.putSerializable("newItem", item);
        NewsCacheManager.getInstance().setNewsItemEntity(newsItemEntity);
        ActivityUtils.startNewsDetailActivity(activity, new Intent(), extras, item, true);
    }

    /**
     * 打开问政 / 追问页面。
     * @param name 部门名称
     * @param id   部门 ID
     * @param pid  部门 pid
     */
    public void openAskPage(String name, int id, String pid) {
        // 声明页保存的标记，为空时先进入声明页
        String statement = XmlUtils.getInstance(activity).getKeyStringValue("askstatement", "");
        // Both targets receive the same extras: the "zhuiwen" marker and the department entity
        // built from name, id and pid. Only the target class depends on the stored flag, and that
        // flag is only read here.
        Intent intent = new Intent();
        ConsultDepartmentEntity departmentEntity = new ConsultDepartmentEntity();
        departmentEntity.setId(id);
        departmentEntity.setName(name);
        departmentEntity.setPid(pid);
        intent.putExtra("zhuiwen", "zhuiwen");
        intent.putExtra("entity", departmentEntity);
        if (StringUtils.isEmpty(statement)) {
            intent.setClass(activity, AskStatementActivity.class);
        } else {
            intent.setClass(activity, AskQuestionActivity.class);
        }
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * 打开直播流页面。
     */
    public void openStreamPage(String name, int id, String pageSource) {
        // Opens ServerActivity with a "stream" entity that has no app id. The id parameter is not
        // put into the entity.
        MenuEntity menuEntity = new MenuEntity();
        menuEntity.setName(name);
        menuEntity.setType("stream");
        menuEntity.setPageSource(pageSource);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", menuEntity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * 打开内置 app 10018（二维码等）。
     */
    public void openServerApp10018(String name, String pageSource) {
        // Same as the 210 and 10002 variants, except that the app id is 10018, which is the same
        // id openLinkOrContainer chooses for the two_wei name.
        MenuEntity menuEntity = new MenuEntity();
        menuEntity.setName(name);
        menuEntity.setType("app");
        menuEntity.setAppid(10018);
        menuEntity.setPageSource(pageSource);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", menuEntity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
