/*
 * Draws each EvaluateEntity as one star image. The base adapter supplies the items, and the holder
 * chooses the lit or plain drawable from isSelect. How many stars show depends only on the list
 * given to the adapter.
 */
package com.drabetro.cloud.askpoliticsaccount.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.askpoliticsaccount.entity.EvaluateEntity;
import com.linker.hbyt.R;

/**
 * The five stars of a rating, the chosen ones lit.
 */
public class EvaluateAdapter extends BaseRecyclerViewAdapter<EvaluateEntity> {

    public EvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same star layout; viewType is not consulted.
        return new StarHolder(LayoutInflater.from(context).inflate(R.layout.item_evaluate_star, parent, false));
    }

    /**
     * The inflated root itself is the star and is cast to ImageView in bindItem, so the layout's
     * root must be an ImageView.
     */
    private class StarHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        StarHolder(View itemView) {
            super(itemView);
        }

        /**
         * isSelect is read on every bind, so flipping it and rebinding the row switches the star
         * between lit and plain.
         */
        @Override
        public void bindItem(int position) {
            ((ImageView) itemView).setImageResource(getItem(position).isSelect ? R.drawable.star_selected : R.drawable.star_normal);
        }
    }
}
