/*
 * Each item view is a ShortViewView built in code, not inflated. Binding forwards the item to the
 * view only when that view is a HorizontalShortVideoView. The click listener is handed over at
 * creation, so setListener must be called before holders are created. setItems replaces the list
 * reference and redraws everything.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.cjy.home.views.ShortViewView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.HorizontalShortVideoView;

import java.util.List;

public class ShortVideoAdapter extends ItemAdapter<NewItem> {
    /**
     * Separate from the base adapter's listener and read only in onCreateViewHolder.
     */
    private OnItemClickListener listener;

    public ShortVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ((ShortVideoHolder)holder).bindData(items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShortViewView shortVideoView = new ShortViewView(context) ;
        return new ShortVideoAdapter.ShortVideoHolder(shortVideoView, listener);
    }



    public void setItems(List<NewItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ShortVideoHolder extends ItemViewHolder {

        public ShortVideoHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
        }

        void bindData(NewItem item){
            // Any other view type is left unbound.
            if (itemView instanceof HorizontalShortVideoView){
               ((HorizontalShortVideoView) itemView).bindData(item);
            }
        }

    }
}
