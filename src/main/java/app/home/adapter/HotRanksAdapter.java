/*
 * Renders a ranked list of hot items. Each row shows its 1-based rank on a drawn badge and the
 * item title. A trailing icon follows the title when the item is flagged as hot content. The first
 * three ranks get their own badge colors and all lower ranks share a grey one. Holders read items
 * by position from the outer adapter and keep the listener that was current when they were
 * created.
 */
package app.home.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.widget.MarginImageSpan;
import com.linker.hbyt.R;

public class HotRanksAdapter extends ItemAdapter<NewItem> {

    /**
     * Passed to each holder in onCreateViewHolder, so it must be set before rows are created.
     */
    private OnItemClickListener listener;

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        HotRanksViewHolder ranksViewHolder = (HotRanksViewHolder) holder;
        ranksViewHolder.bindRank(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hot_ranks_item, parent,
                false);
        return new HotRanksViewHolder(view, listener);
    }

    private class HotRanksViewHolder extends ItemViewHolder {
        /**
         * Indexed by position only for the first three rows: position 0 takes the first color,
         * position 2 the third.
         */
        private int[] rankColors = new int[]{R.color.color_fe5858, R.color.color_ff7336, R.color.color_ffc734};
        private TextView titleView;
        private TextView rankView;

        public HotRanksViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            titleView = view.findViewById(R.id.tv_title);
            rankView = view.findViewById(R.id.tv_num);
        }

        public void bindRank(int position) {
            // Evaluated left to right, so position 0 adds to 1 before turning into the string "1".
            rankView.setText(position + 1 + "");
            GradientDrawable rectangleGradientDrawable;
            // Positions 3 and beyond take the shared grey badge, which keeps the index into
            // rankColors within 0 to 2.
            if (position < 3) {
                rectangleGradientDrawable = ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP),
                        context.getResources().getColor(rankColors[position]));
            } else {
                rectangleGradientDrawable = ShapeUtils.createRectangleGradientDrawable(context.getResources()
                                .getDimensionPixelSize(R.dimen.DIMEN_6DP),
                        context.getResources().getColor(R.color.color_c7c7c7));
            }
            rankView.setBackground(rectangleGradientDrawable);
            NewItem item = items.get(position);
            if (item.isIs_hot_content()) {
                // A space is appended so the icon can replace that last character. "News" becomes
                // "News " (length 5), and the span covers index 4 to 5.
                String title = item.getTitle() + " ";
                SpannableString spannableString = new SpannableString(title);
                Drawable hotLogo = context.getResources().getDrawable(R.drawable.hot_rank_icon);
                int hotLogoSize = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_14DP);
                // An image span sizes itself from the drawable's bounds, so they are fixed here to
                // a 14dp square.
                hotLogo.setBounds(0, 0, hotLogoSize, hotLogoSize);

                MarginImageSpan imageSpan = new MarginImageSpan(hotLogo,
                        context.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP), 0);
                // Exclusive-exclusive flags keep the span from growing when text is inserted at
                // its edges.
                spannableString.setSpan(imageSpan, spannableString.length() - 1,
                        spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spannableString);
            } else {
                // Setting the plain title also clears any icon span left on a recycled row.
                titleView.setText(item.getTitle());
            }
        }
    }

}
