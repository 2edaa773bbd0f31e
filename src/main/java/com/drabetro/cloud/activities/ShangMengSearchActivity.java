/*
 * Runs a keyword search for shops and shows the results in a paged pull-to-refresh list; tapping a
 * row opens that shop's detail screen. The text field, the IME search action, pull-up loading and
 * the retry button all call loadSearchResult. They share two fields: keyword holds the raw typed
 * text, and page is the next page to fetch. Every text edit clears the list and resets page to 1.
 * A successful non-empty response either replaces or appends the rows, depending on whether page
 * is still 1, and then advances page. Pull-up and retry reuse the stored keyword and page.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.ShangMengBean;
import com.drabetro.cloud.rongjun.code.entity.RongJunSearchBean;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.DividerItemDecoration;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.linker.hbyt.R;
import com.zt.player.CTUtils;

import java.util.ArrayList;
import java.util.List;

public class ShangMengSearchActivity extends BaseActivity {

    private EditText searchEditText;
    private LoadingView loadingView;
    private ImageView deleteButton;
    private List<ShangMengBean> shopList = new ArrayList<>();
    private RecyclerViewWithHeaderFooter recyclerView;
    private ShopListAdapter shopAdapter;
    /**
     * Next page to request. The text watcher and the search action reset it to 1, and each
     * non-empty successful response adds one to it.
     */
    private int page = 1;
    /**
     * Untrimmed text from the search box, kept by the text watcher so that later pull-up and retry
     * loads reuse it.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_rongjun_shangmeng_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    {
        new Handler() {

            @Override
            public void handleMessage (Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1:
                        List<ShangMengBean> beanList = (List<ShangMengBean>) msg.obj;
                        shopList.clear();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /***
     * 加载搜索商盟数据
     */
    private void loadSearchResult(String keyword, final int page, final int pageSize, final boolean isMore) {

        // An empty keyword sends no request and just empties the visible list. For example, a
        // pull-up with an empty box only clears the rows.
        if (TextUtils.isEmpty(keyword)) {
            shopAdapter.getDataList().clear();
            shopAdapter.notifyDataSetChanged();
        } else {
            // Only first-page loads cover the screen with the loading view, so the current rows
            // stay visible while the next page is fetched.
            if (!isMore) {
                loadingView.showLoading();
            }
            // The page argument is what the server receives. The choice between replacing and
            // appending, and the increment, read the page field instead, so the two must agree
            // when this is called.
            CTMediaCloudRequest.getInstance().requestRongJunSearch(RongJunSearchBean.class, keyword, page, pageSize,
                    new CmsSubscriber<RongJunSearchBean>(getApplicationContext()) {
                        @Override
                        public void onSuccess(RongJunSearchBean data) {
                            loadingView.hideLoading();
                            LogUtils.info(TAG, "onSuccess --rongJunDataList--");
                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                // 设置当前页数
                                if (ShangMengSearchActivity.this.page == 1) {
                                    shopAdapter.setDataList(data.getList());
                                } else {
                                    shopAdapter.appendDataList(data.getList());
                                }
                                ShangMengSearchActivity.this.page += 1;
                            } else {
                                // An empty first-page result shows an empty list. An empty page
                                // after a pull-up keeps the existing rows and only shows the
                                // no-more-data toast.
                                if (!isMore) {
                                    shopAdapter.setDataList(new ArrayList<RongJunSearchBean.ListBean>());
                                } else {
                                    ToastUtils.show(getApplicationContext(), "没有更多数据了");
                                }
                            }

                        }

                        @Override
                        public void onFailure(String msg) {
                            // A failure shows the failed view, whose click handler retries with
                            // the current keyword and page.
                            loadingView.showFailed();
                            LogUtils.info(TAG, "onFailure--" + msg);
                        }
                    });
        }
    }

    @Override
    protected void afterViewInit() {

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged (Editable s) {
                // Any edit discards the old results and restarts paging, so a later pull-up
                // fetches page 1 of the new text rather than appending to the rows of the previous
                // keyword.
                keyword = s.toString();
                shopAdapter.getDataList().clear();
                shopAdapter.notifyDataSetChanged();
                page = 1;
                if (s.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void initView() {
        searchEditText = findView(R.id.et_search_city_name);
        deleteButton = findView(R.id.iv_delete);
        deleteButton.setOnClickListener(this);
        TitleView titleView = findView(R.id.title_view);
        loadingView = findView(R.id.loadingView);

        titleView.setTitle("崇军商盟");

        PullToRefreshRecyclerView pullToRefreshRecyclerView = findView(R.id.rv_shangmeng_search);

        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        pullToRefreshRecyclerView.setPullLoadEnabled(true);
        pullToRefreshRecyclerView.setScrollLoadEnabled(true);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        shopAdapter = new ShopListAdapter(getApplicationContext());

        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1, R.drawable.devider,
                CTUtils.dip2px(getApplicationContext(), 15)));
        recyclerView.setAdapter(shopAdapter);

        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick () {
                // Retry passes isMore as false, so a failed pull-up is retried as a full-screen
                // load of the same page number.
                loadSearchResult(keyword, page, 10, false);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction (TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is used for this request only. The keyword field keeps the
                    // untrimmed text from the watcher, which later pull-up loads send.
                    String key = v.getText().toString().trim();
                    // Resetting the field matters because onSuccess reads it to decide between
                    // replacing and appending. A stale value above 1 would append the new search
                    // to the old rows.
                    page = 1;
                    loadSearchResult(key, 1, 10, false);
                    return true;
                }
                return false;
            }
        });

        shopAdapter.setOnShopClickListener(new OnShopClickListener() {
            @Override
            public void onItemClick (int position, String shopid, View view) {

                Intent intent = new Intent(ShangMengSearchActivity.this, RongJunShopDetailsActivity.class);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>() {
            @Override
            public void onPullDownToRefresh (PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
                LogUtils.info(TAG, "onPullDownToRefresh--");
                // Pull-down only ends the refresh animation and sends no new request.
                refreshView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh (PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
                LogUtils.info(TAG, "onPullUpToRefresh--");
                refreshView.onPullUpRefreshComplete();
                // The pull-up indicator is closed before the request starts. isMore true keeps the
                // loading view hidden and turns an empty reply into a toast.
                loadSearchResult(keyword, page, 10, true);
            }
        });

        pullToRefreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged (RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires the text watcher, which empties the list, resets page
                // and hides this button.
                searchEditText.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * Binds search result items to rows of item_shangmeng_search and forwards row taps, together
     * with the item's shop id, to the registered listener.
     */
    public class ShopListAdapter extends BaseRecyclerViewAdapter<RongJunSearchBean.ListBean> {

        private Context context;
        private OnShopClickListener itemClickListener;

        class ShopViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

            private ImageView thumbView;
            private TextView nameView;
            private TextView locationView;
            private TextView discountView;
            private TextView codeView;
            private TextView countView;
            private RelativeLayout searchLayout;

            public ShopViewHolder(View view) {
                super(view);

                thumbView = view.findViewById(R.id.iv_search);
                nameView = view.findViewById(R.id.tv_name);
                locationView = view.findViewById(R.id.tv_loaction);
                discountView = view.findViewById(R.id.tv_zhekou);
                codeView = view.findViewById(R.id.tv_code);
                countView = view.findViewById(R.id.tv_count);
                searchLayout = view.findViewById(R.id.rl_search);
            }
        }

        public ShopListAdapter(Context context) {
            super(context);
            this.context = context;
        }

        public void setOnShopClickListener (OnShopClickListener listener) {
            itemClickListener = listener;
        }

        @Override
        public RecyclerViewWithHeaderFooter.BaseViewHolder createItemViewHolder (ViewGroup parent, int viewType) {

            View root = LayoutInflater.from(context).inflate(R.layout.item_shangmeng_search, parent,
                    false);

            return new ShopViewHolder(root);
        }

        @Override
        public void bindItemViewHolder (RecyclerViewWithHeaderFooter.BaseViewHolder holder, final int position) {
            // With no data the holder is left unbound. The adapter reports zero items in that
            // case, so normally no rows are requested.
            if (dataList != null && dataList.size() > 0) {
                RongJunSearchBean.ListBean item = dataList.get(position);
                ShopViewHolder shopViewHolder = (ShopViewHolder) holder;

                if (item != null) {
                    shopViewHolder.nameView.setText(item.getTitle());
                    shopViewHolder.locationView.setText(item.getLocation());
                    shopViewHolder.discountView.setText(item.getDescription());
                    // Example: a count of 3 gives "服务3次".
                    shopViewHolder.countView.setText("服务" + item.getCount()  +"次");

                    // Only the first thumbnail is shown. With no thumbnail list, null is passed so
                    // the loader shows whatever the list options use for a missing image.
                    if (item.getThumb() != null && item.getThumb().size() > 0) {
                        ImageLoaderUtils.displayImage(item.getThumb().get(0), shopViewHolder.thumbView, ImageOptionsUtils.getListOptions(7));
                    } else {
                        ImageLoaderUtils.displayImage(null, shopViewHolder.thumbView, ImageOptionsUtils.getListOptions(7));
                    }
                }

                if (itemClickListener != null) {
                    // The listener is attached only if one was set before binding. Rows bound
                    // earlier keep having no click handler.
                    shopViewHolder.searchLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick (View v) {
                            // The shop id is looked up at the position captured when the row was
                            // bound. The view argument is always null here.
                            itemClickListener.onItemClick(position, dataList.get(position).getShopid(), null);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount () {
            // A null data list counts as empty rather than throwing.
            return dataList == null ? 0 : dataList.size();
        }

    }

    /**
     * Row tap callback. In this screen the view argument is always null.
     */
    interface OnShopClickListener {
        void onItemClick(int position, String shopId, View view);
    }
}
