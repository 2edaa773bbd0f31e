/*
 * Shows a mixed recycler list of PersonalNewItem rows, and getContentItemViewType maps each row to
 * one of three kinds. A row with a service entity gets code 302 and a PersonalView of services. A
 * row with neither a service nor a news item gets code 301 and a section title with a "more" link.
 * Any other row takes its news style from FiveNewsItemUtils. onCreateItemViewHolder and
 * onBindItemViewHolder switch on the same codes, so a new kind must be added in all three methods.
 * Rows with no news item are reported as not enabled.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.entities.PersonalServiceEntity;
import com.drabetro.cloud.entities.PersonalServiceListEntity;
import com.drabetro.cloud.views.PersonalView;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

import app.share.FontUtils;

public class PersonalListAdapter extends BaseRecyclerAdapter<PersonalNewItem> {

    protected RecyclerViewWithHeaderFooter recyclerView;

    public PersonalListAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        this.mContext = context;
    }

    /**
     * Returns null for any row without a news item, such as a divider.
     */
    public NewItem getNewsItem(int position) {
        return getItem(position).newItem;
    }

    /**
     * Gathers the news item of each non-null row in data order. Rows without a news item still add
     * a null entry, so callers must expect nulls in the result.
     */
    public List<NewItem> getNewsItems() {
        List<NewItem> newItems = new ArrayList<>();
        for (int i = 0; i < getDataCount(); i++) {
            PersonalNewItem personalNewItem = getItem(i);
            if (personalNewItem != null) {
                newItems.add(personalNewItem.newItem);
            }
        }
        return newItems;
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewWithHeaderFooter.BaseViewHolder holder;
        switch (viewType) {
            case 301:
                // Inflated with a null parent, so the layout params of the XML root are not
                // applied.
                View view = LayoutInflater.from(mContext).inflate(R.layout.personal_divider_view_item, null);
                holder = new DividerViewHolder(view);
                break;
            case 302:
                LinearLayout layout = new LinearLayout(mContext);
                holder = new PersonalServiceViewHolder(layout);
                break;
            default:
                // Any other code is treated as a news style, and both creating and binding the row
                // go through FiveNewsItemUtils.
                holder = FiveNewsItemUtils.getViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder rawHolder, int position) {
        PersonalNewItem personalNewItem = dataList.get(position);
        int viewType = getContentItemViewType(position);
        switch (viewType) {
            case 301:
                DividerViewHolder dividerHolder = (DividerViewHolder) rawHolder;
                dividerHolder.bindTitle(personalNewItem);
                break;
            case 302:
                PersonalServiceViewHolder serviceViewHolder = (PersonalServiceViewHolder) rawHolder;
                // When the service list is null the view is left as it is, holding any data from
                // an earlier bind.
                if (personalNewItem.service.getServices() != null) {
                    serviceViewHolder.bindServices(personalNewItem.service.getServices());
                }
                break;
            default:
                FiveNewsItemUtils.bindItem(recyclerView, rawHolder, personalNewItem.newItem);
                break;
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        PersonalNewItem personalNewItem = dataList.get(position);
        PersonalServiceEntity service = personalNewItem.service;
        int itemViewType;
        // The service is checked first, so a row carrying both a service and a news item shows as
        // services.
        if (service != null) {
            itemViewType = 302;
        } else if (personalNewItem.newItem == null && service == null) {
            itemViewType = 301;
        } else {
            itemViewType = FiveNewsItemUtils.getNewsItemStyle(personalNewItem.newItem);
        }
        return itemViewType;
    }

    @Override
    public boolean isItemEnabled(int position) {
        boolean isEnabled = true;
        PersonalNewItem personalNewItem = dataList.get(position);
        // Divider rows and any other row with no news item are disabled. A null row falls through
        // to the base rule.
        if (personalNewItem != null && personalNewItem.newItem == null) {
            isEnabled = false;
        } else {
            isEnabled = super.isItemEnabled(position);
        }
        return isEnabled;
    }

    class PersonalServiceViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        public PersonalView personalView;

        public PersonalServiceViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            // mContext is the outer adapter's context, which is set in its constructor.
            personalView = new PersonalView(mContext);
            viewGroup.addView(personalView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        public void bindServices(PersonalServiceListEntity services) {
            personalView.setData(services);
        }
    }

    class DividerViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView titleView;
        private View moreView;
        private View titleLayout;

        public DividerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(androidx.core.R.id.title);
            titleView.setTypeface(FontUtils.getTypeface(mContext));
            titleLayout = itemView.findViewById(R.id.title_layout);
            // Registering even an empty listener makes the title layout clickable, so taps on it
            // do nothing.
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            moreView = itemView.findViewById(R.id.category_more);
            // Colours the vertical bar with the theme colour once, when the holder is created, not
            // on each bind.
            itemView.findViewById(R.id.vertical_line).setBackgroundColor(ActivityUtils.getThemeColor(mContext));
        }

        private void bindTitle(final PersonalNewItem item) {
            titleView.setText(item.part_name);
            // A fresh listener is set on every bind so that it captures the current row's item,
            // not an item from an earlier bind of this recycled holder.
            moreView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the list for this section using its content list id, name and site id.
                    // The false flag is passed through unchanged.
                    TwentyFourMoreActivity.start(mContext,
                            item.contentlistid,
                            item.part_name,
                            item.getSiteid(), false);
                }
            });
        }
    }
}
