/*
 * Renders a list of platform accounts, each row showing an avatar, a name, a subtitle and a
 * subscribe or booked indicator. getItemView reuses rows through a holder stored under the
 * layout's id as tag key. It picks the indicator style from the item's subscription flag. It takes
 * the subtitle either from the description or from a formatted subscriber count, depending on
 * showDescription. Taps on the indicator go to the listener set through setItemClickListener, with
 * the row position and entity. Both showDescription and the listener are read on every bind, so
 * changing them affects rows drawn afterwards.
 */
package platform.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.adapter.BaseListAdapter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.base.ShapeUtils;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PlatformDetailAdapter extends BaseListAdapter<PlatformDetailEntity> {

    /**
     * Created lazily on the first bind, from the adapter's context.
     */
    private LayoutInflater inflater;
    private boolean showDescription;
    private OnSubscribeClickListener itemClickListener;

    public PlatformDetailAdapter(Context context, List<PlatformDetailEntity> list) {
        setContextAndItems(context, list);
    }

    /**
     * Sets the label, then recolors both the text and the background stroke. When selected,
     * colorValue is a color resource id resolved through the resources. Otherwise it is already a
     * color int and is used as is. The background is cast to GradientDrawable, so the row layout
     * must give the indicator a shape background. The stroke width is DIMEN_1DP truncated to whole
     * pixels.
     */
    private void applyStatusStyle(TextView targetText, String text, boolean selected, int colorValue) {
        targetText.setText(text);
        if (selected) {
            GradientDrawable background = (GradientDrawable) targetText.getBackground();
            ShapeUtils.setStroke(background, (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_1DP), context.getResources().getColor(colorValue));
            targetText.setTextColor(context.getResources().getColor(colorValue));
        } else {
            targetText.setTextColor(colorValue);
            GradientDrawable background = (GradientDrawable) targetText.getBackground();
            ShapeUtils.setStroke(background, (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_1DP), colorValue);
        }
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        PlatformDetailViewHolder holder = null;
        // A recycled view with no holder under this tag key is treated like a missing view, and a
        // fresh row is inflated.
        if (convertView == null || convertView.getTag(R.layout.platform_more_item) == null) {
            convertView = inflater.inflate(R.layout.platform_more_item, null);
            holder = new PlatformDetailViewHolder();
            holder.titleText = convertView.findViewById(R.id.platform_title);
            holder.iconImage = convertView.findViewById(R.id.platform_icon);
            holder.messageText = convertView.findViewById(R.id.platform_msg);
            holder.indicatorText = convertView.findViewById(R.id.platform_indicator_state);
            convertView.setTag(R.layout.platform_more_item, holder);
        } else {
            holder = (PlatformDetailViewHolder) convertView.getTag(R.layout.platform_more_item);
        }

        // Zero means not subscribed: the label uses the second theme gradient color as a raw color
        // int. Any other value shows the booked label with a grey color resource.
        if (items.get(position).getIssubscribed() == 0) {
            applyStatusStyle(holder.indicatorText, context.getString(R.string.subscribe), false, TemplateManager.getGradientThemeColor(context)[1]);
        } else {
            applyStatusStyle(holder.indicatorText, context.getString(R.string.booked), true, R.color.color_cccccc);
        }

        holder.titleText.setText(items.get(position).getAccountName());
        // With showDescription off, the count line appears only when getIssubscribeNum is 1 and
        // the count is nonzero. For example, a count of 12 fills the format string's placeholder
        // with 12. A count of 0 clears the text so a recycled row does not keep an old value.
        if (showDescription) {
            holder.messageText.setText(items.get(position).getDesc());
        } else {
            if (items.get(position).getIssubscribeNum() == 1) {
                String subcription = context.getString(R.string.platform_subcription_sum);
                int person = items.get(position).getSubscribeNum();
                if (person == 0) {
                    holder.messageText.setText("");
                } else {
                    String personText = String.format(subcription, person);
                    holder.messageText.setText(personText);
                }
            } else {
                holder.messageText.setText("");
            }
        }

        // A new listener is created on each bind and captures this row's position, so a recycled
        // indicator reports the item it currently shows.
        holder.indicatorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onSubscribeClick(position, items.get(position));
                }
            }
        });

        // When the avatar is null, no load is started and the image view keeps whatever it last
        // displayed.
        if (items.get(position).getAvatar() != null) {
            ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), holder.iconImage, ImageOptionsUtils.getListOptions(16));
        }
        return convertView;
    }

    public void setShowDescription(boolean showDescription) {
        this.showDescription = showDescription;
    }

    public void setItemClickListener(OnSubscribeClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class PlatformDetailViewHolder {
        private TextView titleText;
        private ImageView iconImage;
        private TextView messageText;
        private TextView indicatorText;
    }

    public interface OnSubscribeClickListener{

        void onSubscribeClick(int position,PlatformDetailEntity entity);
    }
}
