/*
 * Shows a pull-to-refresh list of public accounts under three headers: a search entry, an
 * account-type grid with a popularity strip, and a news slide. On start it loads a cached home
 * entity on an IO thread and shows it, but only when nothing is on screen yet; if the cache lacks
 * list or slide content it requests the first page instead. A page-1 response is stored in
 * homeEntity, which triggers the slide request; the slide result is then stored in homeEntity,
 * which is written back to the cache file. The page counter is shared by the cache path,
 * pull-down, which resets it to 1, and pull-up, which requests the next page; it only advances on
 * success. Clicks on list rows, slides, type cells and header buttons each open a matching detail
 * or list activity.
 */
package com.drabetro.cloud.changjiangahao.platform;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity;
import com.drabetro.cloud.changjiangahao.activity.JCWPickListActivity;
import com.drabetro.cloud.changjiangahao.activity.JCWSearchActivity;
import com.drabetro.cloud.changjiangahao.activity.JcwSameCityAcitivity;
import com.drabetro.cloud.changjiangahao.activity.NewPickListActivity;
import com.drabetro.cloud.changjiangahao.activity.PlatformSubscribeActivity;
import platform.adapter.PlatformTypeAdapter;
import com.drabetro.cloud.changjiangahao.adapter.PlatformListAdapter;
import com.drabetro.cloud.changjiangahao.entity.PopularityEntity;
import com.drabetro.cloud.changjiangahao.entity.PopularityItemEntity;
import com.drabetro.cloud.cjy.home.views.HomeSlideView;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.officialaccount.activity.OfficalNewsDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformHomeEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.officialaccount.entity.PlatformItemListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.drabetro.cloud.officialaccount.views.PublicPlatformRecommendView;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.zt.player.XmlUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.linker.hbyt.R;
import com.zt.player.IjkVideoPlayerManager;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import app.utils.TextHighlighter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlatformFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener, BaseRecyclerViewAdapter.OnListItemClickListener,
        PublicPlatformRecommendView.PlatformRecommendListener, AdapterView.OnItemClickListener, SingleTouchListener {
    /**
     * The cache file name is this prefix plus menuId, so each menu has its own cached home entity.
     */
    public static String platformListFilePrefix = "platform_list_file_";
    private PullToRefreshRecyclerView refreshRecycler;
    private RecyclerViewWithHeaderFooter recyclerView;
    private PlatformListAdapter listAdapter;
    private PlatformHomeEntity homeEntity;
    /**
     * Time of the last successful refresh in epoch seconds; 0 means no refresh is recorded.
     */
    private long lastRefreshTime = 0;
    protected BaseSlideNewsView slideView;
    private boolean hasNextPage;
    /**
     * One-based number of the next page to request; 1 means the next response replaces the list
     * instead of extending it.
     */
    private int page = 1;
    private int pageSize = 20;
    private OpenCmsClient apiRequest;
    private MenuChildEntity menuEntity;
    private String pageSource, menuId;
    private LoadingView loadingView;
    /**
     * The full type list from the server; the grid shows either all of it or its first five
     * entries.
     */
    private ArrayList<PlatformTypeListEntity.PlatformTypeEntity> typeList;
    private ScrollViewGridView typeGrid;
    private PlatformTypeAdapter typeAdapter;
    /**
     * Slide entries currently shown, indexed by the position passed to onSlideClick.
     */
    private List<NewItem> slideItems;
    private TextView expandText;
    private ImageView expandIcon;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform;
    }

    /**
     * Shows a cached home entity, or falls back to the network when the cache is too thin to show.
     * The list counts as empty only when both the flow items and the recommendations are missing
     * or empty.
     */
    private void applyHomeEntity(PlatformHomeEntity home) {
        PlatformItemListEntity item = home.getPlatform().getList();
        List<PlatformDetailEntity> recommend = home.getPlatform().getRecommend();
        boolean noList = item == null || item.getData() == null || item.getData().size() == 0;
        noList = noList && (recommend == null || recommend.size() == 0);
        SlideNewsEntity slide = home.getSlide();
        boolean noSlide = slide == null || slide.getLists() == null || slide.getLists().size() == 0;
        // A cache without list content or without slides is not shown at all; the first page is
        // requested from the network instead.
        if (noList || noSlide) {
            loadingView.startLoading();
            requestPlatformPage();
            return;
        }
        showPlatformList(home.getPlatform());
        showSlide(slide);
        // The cached content stands for page 1, so the next pull-up asks for page 2.
        page++;
        // refresh automatically when the last refresh is more than five minutes old
        long cur = System.currentTimeMillis() / 1000;
        // Example: last refresh at 1000 s and now at 1400 s gives 400 > 300, so a pull refresh
        // starts; a value of 0 always refreshes.
        if (cur - lastRefreshTime > 300 || lastRefreshTime == 0) {
            refreshRecycler.doPullRefreshing(true, 50);
        }
    }


    /**
     * Ends both the pull-down and pull-up indicators, since either gesture may have started the
     * request; only success updates the stored refresh time.
     */
    private void finishRefresh(boolean success) {
        refreshRecycler.onPullDownRefreshComplete();
        refreshRecycler.onPullUpRefreshComplete();
        if (success) {
            updateRefreshTime();
        }
    }

    private void updatePaging(PlatformEntity entity) {
        // No list, or a list without a next-page flag, turns off further pull-up loading.
        hasNextPage = entity.getList() != null && entity.getList().isNextpage();
        page++;
        refreshRecycler.setHasMoreData(hasNextPage);
    }

    /**
     * Builds at most two adapter rows from one response: a recommendation row, added only on page
     * 1, followed by one flow row that holds all of the page's items. It must run before
     * updatePaging, because it reads page to decide between clearing and appending.
     */
    private void showPlatformList(PlatformEntity platform) {
        if (platform != null) {
            ArrayList<PlatformItem> itemArray = new ArrayList<>();
            if (page == 1) {
                List<PlatformDetailEntity> recommend = platform.getRecommend();
                if (recommend != null && recommend.size() > 0) {
                    PlatformItem newItem = new PlatformItem();
                    newItem.setTitle("推荐关注");
                    newItem.setAppstyle("platrec");
                    newItem.setRecommends(recommend);
                    itemArray.add(newItem);
                }
            }
            List<PlatformItem> items = platform.getList() != null ? platform.getList().getData() : null;
            if (items != null && items.size() > 0) {
                PlatformItem newItem = new PlatformItem();
                newItem.setAppstyle("flow");
                newItem.setPlatformContents(items);
                // Marks which of these items were read before, so the adapter can show them as
                // read.
                AppUtil.setPlatformReadedProperty(currentActivity, items);
                itemArray.add(newItem);
            }
            if (listAdapter.getList() != null) {
                if (page == 1) {
                    // Page 1 replaces whatever was shown, including cached content; later pages
                    // append to it.
                    listAdapter.clear();
                }
                listAdapter.appendToList(itemArray);
            }
        }
    }

    /**
     * The slide's interval is used as its switch time only when switching is enabled (is_switch ==
     * 1); otherwise the time is 0. Without a setting, the slide keeps its own time.
     */
    private void showSlide(SlideNewsEntity slide) {
        slideItems = slide.getLists();
        SlideNewsEntity.SettingData setting = slide.getSetting();
        if (setting != null) {
            if (setting.getIs_switch() == 1) {
                slide.setQtime(setting.getInterval());
            } else {
                slide.setQtime(0.0f);
            }
        }
        slideView.setSlideData(slide);
    }

    private void requestSlide() {
        CTMediaCloudRequest.getInstance(). requestNewSlide(SlideNewsEntity.class, new CmsSubscriber<SlideNewsEntity>(currentActivity) {
            @Override
            public void onSuccess(SlideNewsEntity slide) {
                // Only a non-empty slide replaces the one shown and is cached; an empty result
                // leaves the current slide in place.
                if (slide != null && slide.getLists() != null && slide.getLists().size() != 0) {
                    showSlide(slide);
                    // homeEntity already holds the page-1 platform set just before this request,
                    // so the cache gets both parts.
                    homeEntity.setSlide(slide);
                    saveHomeCache(homeEntity);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Slide failure only ends the refresh indicators; the list shown stays as it is.
                finishRefresh(false);
            }
        });
    }

    private void addSearchHeader() {
        // The whole search header is one tap target that opens the search screen.
        View viewgroup =LayoutInflater.from(currentActivity).inflate(R.layout.jcwsearch, null);
        viewgroup.setOnClickListener(v -> startActivity(new Intent(currentActivity, JCWSearchActivity.class)));
        recyclerView.addHeaderView(viewgroup);
    }

    /** The account types (the first five until expanded), the popularity ranking and the member's subscriptions. */
    private void addTypeHeader() {
        View header = LayoutInflater.from(currentActivity).inflate(R.layout.platform_header, null);
        typeGrid = header.findViewById(R.id.type_grid);
        typeGrid.setOnItemClickListener(this);
        expandText = header.findViewById(R.id.expand_text);
        expandIcon = header.findViewById(R.id.expand_icon);
        // ll_flex, pop_more and my_subscribe are handled in onClick, and both grids are handled in
        // onItemClick.
        header.findViewById(R.id.ll_flex).setOnClickListener(this);
        header.findViewById(R.id.pop_more).setOnClickListener(this);
        header.findViewById(R.id.my_subscribe).setOnClickListener(this);
        GridView popularityGrid = header.findViewById(R.id.popularity_grid);
        popularityGrid.setOnItemClickListener(this);
        recyclerView.addHeaderView(header);
        CTMediaCloudRequest.getInstance().requestOATypeList(PlatformTypeListEntity.class,
                new CmsSubscriber<PlatformTypeListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PlatformTypeListEntity types) {
                        // Keeps its own copy of the full list so that later expand and collapse
                        // can switch between it and its first five entries.
                        typeList = new ArrayList<>(types.getList());
                        // Example: 8 types show entries 0 to 4 until the header is expanded; 3
                        // types show all three.
                        typeAdapter = new PlatformTypeAdapter(currentActivity, typeList.size() > 5 ? typeList.subList(0, 5) : typeList);
                        typeGrid.setAdapter(typeAdapter);
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
        CTMediaCloudRequest.getInstance().requestAllHotlist(AccountUtils.getMemberId(currentActivity), PopularityEntity.class,
                new CmsSubscriber<PopularityEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PopularityEntity rank) {
                        List<String> names = new ArrayList<>();
                        // Takes at most the first three ranked names; a list of 2 gives subList(0,
                        // 2), and an empty list gives an empty strip.
                        for (PopularityItemEntity item : rank.getList().subList(0, Math.min(3, rank.getList().size()))) {
                            names.add(item.name);
                        }
                        popularityGrid.setAdapter(new ArrayAdapter<>(currentActivity, android.R.layout.simple_list_item_1, names));
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }

    /**
     * Cached data is loaded only when this is false, so a view that already shows list rows and
     * slides is not overwritten by the cache.
     */
    private boolean hasDisplayedData() {
        return listAdapter.getDataSize() > 0 && slideView.hasData();
    }

    private PlatformHomeEntity loadCachedHome() {
        return (PlatformHomeEntity) AppUtil.loadDataFromLocate(currentActivity, platformListFilePrefix + menuId);
    }

    /**
     * Requests the page held in page for the current member. On success, page 1 also stores the
     * platform in homeEntity and starts the slide request, then the list is shown and page
     * advances. On failure page stays the same, so a retry asks for the same page again.
     */
    private void requestPlatformPage() {
        // The returned handle is kept so that onDestroy can cancel the request if it is still
        // running.
        apiRequest = CTMediaCloudRequest.getInstance(). requestNewOAHomePage(AccountUtils.getMemberId(currentActivity), page, pageSize,
                PlatformEntity.class, new CmsSubscriber<PlatformEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PlatformEntity platform) {
                        // A null body still counts as a finished refresh but shows the no-data
                        // state.
                        if (platform == null) {
                            finishRefresh(true);
                            loadingView.showNoData();
                            return;
                        }
                        if (page == 1) {
                            homeEntity.setPlatform(platform);
                            requestSlide();
                        }
                        loadingView.stopLoading();
                        finishRefresh(true);
                        showPlatformList(platform);
                        updatePaging(platform);
                    }

                    @Override
                    public void onFailure(String msg) {
                        finishRefresh(false);
                        // The full-screen failure view is used only for the first page; a failed
                        // pull-up keeps the loaded rows and only shows a toast.
                        if (page == 1) {
                            loadingView.showFailed();
                        }
                        ToastUtils.show(PlatformFragment.this.getContext(), getString(R.string.load_fail));
                    }
                });
    }

    /**
     * Writes the entity on a one-off background thread that quits after this single message, so
     * disk I/O stays off the main thread.
     */
    private void saveHomeCache(final PlatformHomeEntity home) {
        final HandlerThread thread = new HandlerThread("savePlatform");
        thread.start();
        new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AppUtil.saveDataToLocate(currentActivity, platformListFilePrefix + menuId, home);
                thread.quit();
            }
        }.sendEmptyMessage(1);
    }

    /**
     * Stores the time in seconds under menuId, so afterViewInit can restore the label and the
     * five-minute check after a restart.
     */
    private void updateRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(menuId, lastRefreshTime);
        refreshRecycler.setLastUpdatedLabel(label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases refreshView) {
        requestPlatformPage();
    }

    @Override
    public void onListItemClick(int position, View view) {
        // The position indexes the adapter's rows, which are the recommendation and flow rows
        // built in showPlatformList.
        if (listAdapter != null &&listAdapter.getList() != null && listAdapter.getList().size() > 0) {
            PlatformItem item = listAdapter.getList().get(position);
            item.setIsReaded(1);
            // The read mark is stored under "PLATFORM" plus the content id, and the row view is
            // updated to show it.
            TextHighlighter.markAsRead(currentActivity, view, "PLATFORM" + item.getContentId());
            openDetail(item, item.getContentId());
        }
    }

    private void openDetail(NewItem item, String contentId) {
        Intent intent = new Intent(currentActivity, OfficalNewsDetailActivity.class);
        intent.putExtra("contentid", contentId);
        intent.putExtra("newItem", item);
        intent.putExtra("pageSource", pageSource);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity,0);
    }

    @Override
    protected void afterViewInit() {
        // The cache is read on an IO thread, and the result is applied on the main thread.
        // hasDisplayedData is checked again inside, so an emission is skipped if data appeared in
        // the meantime.
        Observable.create(new Observable.OnSubscribe<PlatformHomeEntity>() {
            @Override
            public void call(Subscriber<? super PlatformHomeEntity> sub) {
                if (!hasDisplayedData()) {
                    sub.onNext(loadCachedHome());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The loading view is shown before the cache read starts, and only when
                        // nothing is displayed yet.
                        if (!hasDisplayedData()) {
                            loadingView.startLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlatformHomeEntity>() {
                    @Override
                    public void onNext(PlatformHomeEntity home) {
                        loadingView.stopLoading();
                        applyHomeEntity(home);
                    }

                    @Override
                    public void onCompleted() {
                        loadingView.stopLoading();
                    }

                    // If the cache read or its use throws, a pull refresh loads the list from the
                    // network instead.
                    @Override
                    public void onError(Throwable e) {
                        loadingView.stopLoading();
                        refreshRecycler.doPullRefreshing(true, 50);
                    }
                });
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Clearing the time makes applyHomeEntity treat the data as never refreshed; the
                // retry asks for the page that failed.
                lastRefreshTime = 0;
                loadingView.startLoading();
                requestPlatformPage();
            }
        });
        // Restores the saved refresh time in seconds; the label needs milliseconds, hence the
        // factor of 1000.
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(menuId, 0);
        String label;
        if (refreshRecycler != null) {
            label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);

            refreshRecycler.setLastUpdatedLabel(label);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // menuId stays null when no entity argument is given; it keys both the cache file and the
        // saved refresh time.
        menuEntity = (MenuChildEntity)
                getArguments().getSerializable("entity");
        if (menuEntity != null) {
            menuId = String.valueOf(menuEntity.getMenuid());
        }
        pageSource = getArguments().getString("pageSource");
    }

    @Override
    protected void initView(View view) {
        loadingView = findView(R.id.platform_type_loading_view);
        loadingView.setLoadingViewBackgroundColor(this.getResources().getColor(R.color.color_ffffff));
        refreshRecycler = findView(R.id.public_platform);
        refreshRecycler.setFooterBackgroundColor(this.getResources().getColor(R.color.color_ffffff));
        // Headers and the adapter are attached to the inner recycler view, while paging and
        // refresh events come from the wrapper.
        recyclerView = refreshRecycler.getRefreshableView();
        refreshRecycler.setScrollLoadEnabled(true);
        refreshRecycler.setOnRefreshListener(this);
        refreshRecycler.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView,
                imageLoader, true, true));

        // Header order on screen follows the order of these calls: search, then types, then the
        // slide.
        addSearchHeader();
        addTypeHeader();

        // The slide is wrapped in its own layout before it is added, making it the third header.
        slideView = new HomeSlideView(currentActivity);
        ((HomeSlideView) slideView).setShowAccount(true);
        slideView.setSingleTouchListener(this);
        LinearLayout slidelayout = new LinearLayout(currentActivity);
        slidelayout.addView(slideView);
        recyclerView.addHeaderView(slidelayout);
        listAdapter = new PlatformListAdapter(currentActivity, recyclerView);
        listAdapter.setOnListItemClickListener(this);
        recyclerView.setAdapter(listAdapter);
        // Starts empty; requestPlatformPage and requestSlide fill it before it is cached.
        homeEntity = new PlatformHomeEntity();
        findView(R.id.pull_to_refresh_header_content).setBackgroundColor(this.getResources().getColor(R.color.color_f4f4f4));
        findView(R.id.pull_to_load_footer_content).setBackgroundColor(this.getResources().getColor(R.color.color_f4f4f4));


        // A saturation of 0 removes all color, so with the grey theme the whole fragment is drawn
        // in grayscale through a hardware layer.
        if (TemplateManager.isGreyTheme(currentActivity)) {
            Paint colorPaint = new Paint();
            ColorMatrix grayScale = new ColorMatrix();
            grayScale.setSaturation(0);
            colorPaint.setColorFilter(new ColorMatrixColorFilter(grayScale));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, colorPaint);
        }
    }

    @Override
    public void onSlideClick(int position) {
        // The action depends on the item's direct type: account opens the account page, url opens
        // a web page, and ctmedia_content opens the news detail; a null or other type does
        // nothing.
        if (slideItems != null && slideItems.size() > 0) {
            NewItem item = slideItems.get(position);
            String directType = item.getDirect_type();
            if (directType == null) {
                return;
            }
            String accountid = item.getAccount_id();
            if (directType.equals("account")) {
                Intent intent = new Intent(getContext(), OfficalAccountDetailActivity.class);
                intent.putExtra("accountid", accountid);
                startActivity(intent);
            } else if (directType.equals("url")) {
                String url = item.getUrl();
                // The web page data is read from the slide view's own entity at the same position,
                // and that URL is passed as both url and html.
                NewItem slideItem = slideView.getSlideEntity().getLists().get(position);
                Intent intent = new Intent(getContext(), LinkActivity.class);
                intent.putExtra("url", slideItem.getUrl());
                intent.putExtra("html", slideItem.getUrl());
                intent.putExtra("title", slideItem.getTitle());
                startActivity(intent);
                AnimationUtil.setActivityAnimation(getContext(),0);
            } else if (directType.equals("ctmedia_content")) {
                openDetail(item, item.getContentid());
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases refreshView) {
        // Pull-down always restarts at page 1, so the response replaces the list and is cached
        // again.
        page = 1;
        requestPlatformPage();
    }

    /**
     * Sets the grid height to the sum of one measured item per row, taking the first cell of each
     * row. Example: 7 items in 3 columns measure items 0, 3 and 6, giving three row heights.
     * Without an adapter the height is left unchanged.
     */
    public void adjustGridHeight(GridView mGrid) {
        ListAdapter mAdapter = mGrid.getAdapter();
        if (mAdapter == null) return;
        int col = mGrid.getNumColumns();
        int totalHeight = 0;
        int i = 0;
        while (i < mAdapter.getCount()) {
            View listItem = null;
            listItem = mAdapter.getView(i, listItem, mGrid);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            i += col;
        }
        ViewGroup.LayoutParams params = mGrid.getLayoutParams();
        params.height = totalHeight;
        mGrid.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_flex: {
                // The label's text doubles as the expand state: while it reads 展开 the grid holds
                // at most five types, and while it reads 收起 it holds all of them.
                if (expandText.getText().toString().trim().equals("展开")){
                    expandText.setText("收起");
                    expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.pack_up));
                    // The adapter is null here when the type request has not succeeded yet, so one
                    // is created on first use.
                    if (typeAdapter == null) {
                        typeAdapter = new PlatformTypeAdapter(currentActivity,typeList);
                        adjustGridHeight(typeGrid);
                        typeAdapter.notifyDataSetChanged();
                        typeGrid.setAdapter(typeAdapter);
                    } else {
                        typeAdapter.setList(typeList);
                        adjustGridHeight(typeGrid);
                        typeAdapter.notifyDataSetChanged();
                    }
                }else if (expandText.getText().toString().trim().equals("收起")){
                    expandText.setText("展开");
                    expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.onclick_more));
                    if (typeAdapter == null) {
                        typeAdapter = new PlatformTypeAdapter(currentActivity,
                                typeList != null && typeList.size() > 5 ? typeList.subList(0, 5) : typeList);
                        adjustGridHeight(typeGrid);
                        typeAdapter.notifyDataSetChanged();
                        typeGrid.setAdapter(typeAdapter);
                    } else {
                        // Collapsing goes back to the first five entries of the same list, so grid
                        // positions still index typeList.
                        typeAdapter.setList((typeList != null && typeList.size() > 5 ? typeList.subList(0, 5) : typeList));
                        adjustGridHeight(typeGrid);
                        typeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case R.id.pop_more: {
                // Unlike a popularity cell tap, this also passes pageSource to the ranking screen.
                Intent intent=new Intent(getContext(), HotRankListActivity.class);
                intent.putExtra("pageSource",pageSource);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(getContext(),0);
                break;
            }
            case R.id.my_subscribe:
                startActivity(new Intent(getContext(), PlatformSubscribeActivity.class));
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the page request that may still be running so its callbacks do not touch a
        // destroyed view.
        cancelApiRequest(apiRequest);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // The shared video player is paused whenever this fragment is paused, so playback in list
        // rows stops.
        IjkVideoPlayerManager.getInstance().onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any popularity cell opens the full ranking; the tapped position is not used.
        if(parent.getId()==R.id.popularity_grid){
            Intent intent = new Intent(getContext(), HotRankListActivity.class);
            startActivity(intent);
            AnimationUtil.setActivityAnimation(getContext(),0);
        }else{
            // Type cells map by position into typeList: 0 opens the same-city list, 1 opens the
            // pick list with position "2", and every later position opens the other pick list with
            // the area id and name.
            if (typeList != null && typeList.size() > 0) {
                String areaId=typeList.get(position).getArea_id();
                String title=typeList.get(position).getName();
                if(position==0){
                    Intent intent = new Intent(getContext(), JcwSameCityAcitivity.class);
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(getContext(),0);
                }else if(position==1){
                    Intent intent = new Intent(getContext(), NewPickListActivity.class);
                    intent.putExtra("area_id",areaId);
                    intent.putExtra("tittle",title);
                    intent.putExtra("position","2");
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(getContext(),0);
                }else{
                    Intent intent = new Intent(getContext(), JCWPickListActivity.class);
                    intent.putExtra("area_id",areaId);
                    intent.putExtra("tittle",title);
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(getContext(),0);
                }

            }

        }
    }

    @Override
    public void onSingleTouch(View view, int index) {

    }
    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        // Switching away to another tab pauses the shared player the same way as a fragment pause.
        IjkVideoPlayerManager.getInstance().onPause();
    }
}
