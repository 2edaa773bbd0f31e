package com.drabetro.cloud.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.ListPageEntity;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list the CMS gives a page at a time: pulled down it loads its first page again, pulled up (while the CMS has more)
 * its next page. Subclasses request a page, make and bind the rows and open a tapped one.
 */
public abstract class PagedListView<T, E extends ListPageEntity<T>> extends PullToRefreshRecyclerView
        implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter> {

    protected static final int PAGE_SIZE = 10;
    private final List<T> items = new ArrayList<>();
    private int page;
    private OpenCmsClient request;

    public PagedListView(Context context) {
        super(context, null);
        setId(R.id.pullRefresh);
        setOnRefreshListener(this);
        setPullLoadEnabled(true);
        getRefreshableView().setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public int getItemViewType(int position) {
                return getViewType(items.get(position));
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                T item = items.get(position);
                bindHolder(holder, item);
                holder.itemView.setOnClickListener(v -> open(item));
            }
        });
    }

    /** Loads the list from its first page (the first time, when pulled down, when what it lists changes). */
    public void refresh() {
        page = 0;
        loadNextPage();
    }

    private void loadNextPage() {
        if (request != null) {
            request.cancelRequests();
        }
        request = requestPage(page + 1, new CmsSubscriber<E>(getContext()) {
            @Override
            public void onSuccess(E entity) {
                showPage(entity);
            }

            @Override
            public void onFailure(String message) {
                onPullDownRefreshComplete();
                onPullUpRefreshComplete();
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void showPage(E entity) {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
        if (entity.current_page == 1) {
            items.clear();
        }
        if (entity.data != null) {
            items.addAll(entity.data);
        }
        page = entity.current_page;
        setHasMoreData(page < entity.total_page);
        getRefreshableView().getAdapter().notifyDataSetChanged();
    }

    /** Requests the page (from 1) of PAGE_SIZE items. */
    protected abstract OpenCmsClient requestPage(int page, CmsSubscriber<E> subscriber);

    protected int getViewType(T item) {
        return 0;
    }

    protected abstract RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType);

    protected abstract void bindHolder(RecyclerView.ViewHolder holder, T item);

    /** A tapped row (none by default: the row's own views take their taps). */
    protected void open(T item) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadNextPage();
    }
}
