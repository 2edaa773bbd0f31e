/*
 * Lists city names and implements SectionIndexer through each city's sort letters.
 * getPositionForSection finds where a letter's group starts, and getSectionForPosition gives the
 * letter of a row. updateCities swaps the whole list and refreshes the view.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.drabetro.cloud.entities.CityModel;
import com.linker.hbyt.R;

import java.util.List;

/**
 * 城市列表适配器
 */
public class CityListAdapter2 extends BaseAdapter implements SectionIndexer {
    private List<CityModel> cities = null;
    private Context context;

    public CityListAdapter2(Context context, List<CityModel> cities) {
        this.context = context;
        this.cities = cities;
    }

    public void updateCities(List<CityModel> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.cities.size();
    }

    public Object getItem(int position) {
        return cities.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans in order for the first city whose uppercased first sort letter equals the section as a
     * char code; for example, section 66 ('B') matches a city sorted under "b" or "B". Returns -1
     * when none matches. Each sort string must be non-empty, or charAt(0) throws.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = cities.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    public int getSectionForPosition(int position) {
        // Unlike getPositionForSection, this does not uppercase the letter.
        return cities.get(position).getSortLetters().charAt(0);
    }

    public Object[] getSections() {
        return null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
            vh.nameView = convertView.findViewById(androidx.core.R.id.title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.nameView.setText(this.cities.get(position).getName());
        return convertView;
    }

    final static class ViewHolder {
        TextView nameView;
    }
}
