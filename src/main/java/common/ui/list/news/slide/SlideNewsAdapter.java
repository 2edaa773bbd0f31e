/*
 * Binds each news item into a slide row: the thumbnail goes through the image loader, the title is
 * set as is, and the account-name line is shown only when the adapter's flag is on and the item
 * has a non-empty account name. The flag is read at bind time, so changing it reaches a row only
 * when that row is bound again.
 */
package common.ui.list.news.slide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.home.adapter.ItemAdapter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

/** The slides as pictures with their titles and, when asked, the name of the account each comes from. */
public class SlideNewsAdapter extends ItemAdapter<NewItem> {

    /**
     * False by default, so the account line stays hidden until a caller turns it on.
     */
    private boolean showAccount;

    public void setShowAccount(boolean showAccount) {
        this.showAccount = showAccount;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.slide_news_item, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        NewItem item = items.get(position);
        GlideImageLoader.getInstance(context).displayImage(item.getThumb(),
                holder.itemView.findViewById(R.id.slide_thumb), ImageOptionsUtils.getGlideOptions(0));
        ((TextView) holder.itemView.findViewById(R.id.slide_title)).setText(item.getTitle());
        TextView account = holder.itemView.findViewById(R.id.slide_account);
        // The text is set even when the line is hidden. GONE, unlike INVISIBLE, takes no layout
        // space. For example, with the flag on and an empty account name, the line is still gone.
        account.setText(item.getAccount_name());
        account.setVisibility(showAccount && !TextUtils.isEmpty(item.getAccount_name()) ? View.VISIBLE : View.GONE);
    }
}
