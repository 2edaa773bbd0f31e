/*
 * Splits a flat list of news items into pages of pageSize entries. Each page is a row holding its
 * own vertical RecyclerView driven by a NewsChildAdapter. On bind, the page holder slices the
 * outer items for its position and hands the slice to its child adapter. As the click listener for
 * the child rows, it opens the detail screen for the tapped item. The page rows themselves are
 * given no listener.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

public class SlidePagerAdapter extends ItemAdapter<NewItem> {

    private final int pageSize;


    public SlidePagerAdapter(Context context, int pageSize) {
        this.context = context;
        this.pageSize = pageSize;
    }

    @Override
    public int getItemCount() {
        // Ceiling division: 10 items at pageSize 4 give 10 / 4 = 2 with a remainder, so 3 pages,
        // while 8 items give exactly 2.
        if (items.size() % pageSize == 0) {
            return items.size() / pageSize;
        } else {
            return items.size() / pageSize + 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SlidePageViewHolder pageViewHolder = (SlidePageViewHolder) holder;
        pageViewHolder.bindPage(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_slide_24news_item,
                parent, false);

        return new SlidePageViewHolder(view);
    }

    public class SlidePageViewHolder extends ItemViewHolder implements OnItemClickListener {

        private final RecyclerView recyclerView;
        private final NewsChildAdapter childAdapter;
        private List<NewItem> pageItems;

        public SlidePageViewHolder(View view) {
            // No listener is given for the page row; clicks are handled per child row through
            // onItemClick below.
            super(view, null);
            this.recyclerView = view.findViewById(R.id.recycler_view);
            // One list per holder, cleared and refilled on every bind.
            pageItems = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    RecyclerView.VERTICAL, false));
            childAdapter = new NewsChildAdapter();
            childAdapter.setMaxItems(41);
            // The holder receives child clicks, with positions relative to the current page's
            // slice.
            childAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(childAdapter);

        }


        public void bindPage(int position) {
            pageItems.clear();
            // For page 2 of 10 items at pageSize 4, toIndex = min(10, 12) = 10 and the loop starts
            // at 8, so the page holds items 8 and 9.
            int toIndex = Math.min(SlidePagerAdapter.this.items.size(),
                    (position + 1) * SlidePagerAdapter.this.pageSize);

            for (int i = position * SlidePagerAdapter.this.pageSize; i < toIndex; i++) {
                pageItems.add(SlidePagerAdapter.this.items.get(i));
            }

            childAdapter.setContextAndItems(context, pageItems);

        }

        @Override
        public void onItemClick(View view, int position) {
            // position indexes pageItems, the current page's slice, not the outer list.
            ActivityUtils.startNewsDetailActivity(context, pageItems.get(position));
        }
    }
}
