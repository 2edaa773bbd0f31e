/*
 * Adds a location tap to the card slides of CardSlideAdapter. The superclass binds the card, then
 * this class wires the politician_location view to an OnLocationClickListener along with the row's
 * position. It inflates politician_slide_view_item, whose holder also looks up the location view.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.linker.hbyt.R;

public class PoliticianSlideAdapter extends CardSlideAdapter {
    protected OnLocationClickListener locationClickListener;

    public PoliticianSlideAdapter(Context context) {
        super(context);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The superclass runs first, so the shared card binding is done before the location
        // handler is added.
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The listener field is read when the view is tapped, so it can be set or replaced after
        // binding. The position is the one captured at bind time.
        viewHolder.locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationClickListener != null) {
                    locationClickListener.onLocationClick(v, position);
                }
            }
        });
    }

    @Override
    public CardSlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.politician_slide_view_item, parent, false);
        return new ViewHolder(view, listener);
    }

    public void setOnLocationClickListener(OnLocationClickListener listener) {
        this.locationClickListener = listener;
    }

    public interface OnLocationClickListener {
        void onLocationClick(View view, int position);
    }

    public static class ViewHolder extends CardSlideHolder {

        public LinearLayout locationView;


        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            locationView = itemView.findViewById(R.id.politician_location);

        }
    }

}
