package app.news.core.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

/**
 * A content list's rows, each by its item's style (FiveNewsItemUtils): a module, or a news row with the title beside
 * the thumb (square when asked, else 4:3; none when the item has no thumb).
 */
public class NewsItemAdapter extends BaseRecyclerViewAdapter<NewItem> {

    private final boolean squareThumb;

    public NewsItemAdapter(Context context, boolean squareThumb) {
        super(context);
        this.squareThumb = squareThumb;
    }

    @Override
    public int getItemViewType(int position) {
        return FiveNewsItemUtils.getNewsItemStyle(getItem(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = FiveNewsItemUtils.getViewHolder(parent, viewType);
        if (viewType == FiveNewsItemUtils.STYLE_NEWS) {
            ImageView thumb = holder.itemView.findViewById(R.id.news_thumb);
            thumb.getLayoutParams().height = squareThumb ? thumb.getLayoutParams().width : thumb.getLayoutParams().width * 3 / 4;
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        FiveNewsItemUtils.bindItem(null, holder, getItem(position));
    }
}
