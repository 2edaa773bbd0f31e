/*
 * Lists shop entries by title in a RecyclerView that supports a header and footer. When a row is
 * tapped, it reports that shop's title and id to a ShopClickListener. The listener is called
 * without a null check, so setOnShopClickListener must be called before any row can be tapped.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.rongjun.code.entity.RongJunFindShopBean;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.linker.hbyt.R;

public class ShopListAdapter extends BaseRecyclerViewAdapter<RongJunFindShopBean.DataBean.FindshopBean.ListBean> {
    private ShopClickListener listener;

    public ShopListAdapter(Context context) {
        super(context);
    }

    public void setOnShopClickListener(ShopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // Skips binding when the list is empty.
        if (items.size() > 0) {
            // Title and id are read at bind time and captured by the handler, so a tap reports the
            // values the row was showing.
            String name = items.get(position).getTitle();
            String id = items.get(position).getId();
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.nameView.setText(name);
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickListener(name, id);
                }
            });
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duo_shanghu, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {


        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }

    }

    /**
     * Callback that receives the tapped shop's title and id.
     */
    public interface ShopClickListener {
        void onClickListener(String name, String id);
    }
}
