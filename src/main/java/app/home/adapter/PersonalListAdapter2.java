/*
 * Builds a mixed list of three row kinds from PersonalNewItem entries: service panels, news rows,
 * and section dividers with a "more" button. getItemView picks the kind for each row, checking
 * service first, then news, and otherwise making a divider. Each kind keeps its own holder on the
 * recycled view, so a view of another kind is rebuilt instead of reused. News rows go to
 * NewsItemUtils with the adapter's view mode and list view. isEnabled turns off divider rows.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.NewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.entities.PersonalServiceEntity;
import com.drabetro.cloud.entities.PersonalServiceListEntity;
import com.drabetro.cloud.views.PersonalView;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalListAdapter2 extends BaseListAdapter<PersonalNewItem> {
    /**
     * Handed unchanged to NewsItemUtils for every news row, together with viewMode.
     */
    protected ListView listView;
    private int viewMode;

    public PersonalListAdapter2(Context context, ListView listView, int viewMode) {
        this.listView = listView;
        this.viewMode = viewMode;
        this.context = context;

    }

    private View getDividerView(View convertView, final PersonalNewItem personalItem) {
        final DividerViewHolder dividerViewHolder;

        // The holder is stored under the layout id as a tag key. Any recycled view that lacks that
        // keyed tag gets a freshly inflated divider, such as a view made by getServiceView.
        if (convertView == null || convertView.getTag(R.layout.personal_divider_view_item) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_divider_view_item, null);
            dividerViewHolder = new DividerViewHolder(convertView);
            convertView.setTag(R.layout.personal_divider_view_item, dividerViewHolder);
        } else {
            dividerViewHolder = (DividerViewHolder) convertView.getTag(R.layout.personal_divider_view_item);
        }


        dividerViewHolder.title.setText(personalItem.part_name);
        // A new listener is set on each bind so a recycled divider opens the section it now shows.
        // It passes that row's contentlistid, part name and site id.
        dividerViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TwentyFourMoreActivity.start(context, personalItem.contentlistid, personalItem.part_name, personalItem.getSiteid(), false);
            }
        });

        return convertView;
    }

    private View getServiceView(View convertView, PersonalServiceEntity entity) {
        PersonalServiceViewHolder personalServiceViewHolder;

        // Without a service list an empty plain View is returned. Its null tag means the next
        // service row builds a new panel instead of reusing it.
        if (entity.getServices() == null || entity.getServices().getShowServices() == null) {
            return new View(context);
        }

        // Service rows use the default tag; a divider view carries only a keyed tag, so passing
        // one here still builds a new LinearLayout.
        if (convertView == null || convertView.getTag() == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            convertView = linearLayout;
            personalServiceViewHolder = new PersonalServiceViewHolder(linearLayout);
            convertView.setTag(personalServiceViewHolder);
        } else {
            personalServiceViewHolder = (PersonalServiceViewHolder) convertView.getTag();
        }

        personalServiceViewHolder.bind(entity.getServices());


        return convertView;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        PersonalNewItem personalItem = items.get(position);
        // A null row returns convertView unchanged.
        if (personalItem == null) return convertView;
        // A row holding both a service and a news item renders as a service panel, because this
        // check runs first.
        if(personalItem.service!=null){
            return getServiceView(convertView, personalItem.service);
        }
        if(personalItem.newItem!=null){
            return getNewsItemView(position, convertView, parent);
        }

        return getDividerView(convertView, personalItem);
    }

    @Override
    public boolean isEnabled(int position) {
        PersonalNewItem personalItem = items.get(position);
        // Rows with neither a news item nor a service are dividers and cannot be clicked; null
        // rows and content rows defer to the base adapter.
        if (personalItem != null && personalItem.newItem == null && personalItem.service == null) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    public NewItem getNewsItem(int position) {
        return getItem(position).newItem;
    }

    /**
     * Each non-null row adds its newItem, including null for divider rows. Indices therefore match
     * adapter positions as long as no row itself is null.
     */
    public List<NewItem> getNewsItems() {
        List<NewItem> newsLists = new ArrayList<>();

        for (int i = 0; i < getCount(); i++) {
            PersonalNewItem personalNewItem = getItem(i);
            if (personalNewItem != null) {
                newsLists.add(personalNewItem.newItem);
            }
        }

        return newsLists;
    }

    protected View getNewsItemView(int position, View convertView, ViewGroup parent) {
        PersonalNewItem personalItem = items.get(position);

        return NewsItemUtils.getNewsItemView(context, personalItem.newItem, position,
                this.viewMode, convertView, parent, listView);

    }

    class DividerViewHolder {
        public TextView title;
        private View moreButton;

        public DividerViewHolder(View view) {
            title = view.findViewById(R.id.title);
            moreButton = view.findViewById(R.id.category_more);

            View verticalLine = view.findViewById(R.id.vertical_line);
            // Colored once when the divider is first created; rebinding a recycled divider does
            // not refresh this color.
            verticalLine.setBackgroundColor(ActivityUtils.getThemeColor(context));
        }
    }

    /**
     * 服务view
     */
    class PersonalServiceViewHolder {

        public PersonalView personalView;

        public PersonalServiceViewHolder(ViewGroup convertView) {
            // The PersonalView is created once and added at full width and wrapped height; bind
            // only refreshes its services.
            personalView = new PersonalView(context);
            convertView.addView(personalView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        public void bind(PersonalServiceListEntity personalServiceEntity) {
            personalView.bindServices(personalServiceEntity);
        }
    }


}
