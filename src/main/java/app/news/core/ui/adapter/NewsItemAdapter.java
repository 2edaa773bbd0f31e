package app.news.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

/**
 * News rows: the title beside the thumb (square when asked, else 4:3; none when the item has no thumb).
 */
public class NewsItemAdapter extends BaseRecyclerViewAdapter<NewItem> {

    private final boolean squareThumb;

    public NewsItemAdapter(Context context, boolean squareThumb) {
        super(context);
        this.squareThumb = squareThumb;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_item_row, parent, false);
        ImageView thumb = view.findViewById(R.id.news_thumb);
        thumb.getLayoutParams().height = squareThumb ? thumb.getLayoutParams().width : thumb.getLayoutParams().width * 3 / 4;
        return new BaseViewHolder(view) {
            @Override
            public void bindItem(int position) {
                NewItem item = getItem(position);
                ((TextView) itemView.findViewById(R.id.news_title)).setText(item.getTitle());
                thumb.setVisibility(item.getThumb() == null || item.getThumb().isEmpty() ? View.GONE : View.VISIBLE);
                GlideImageLoader.getInstance(context).displayImage(item.getThumb(), thumb, ImageOptionsUtils.getGlideOptions(0));
            }
        };
    }
}
