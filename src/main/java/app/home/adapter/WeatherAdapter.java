/*
 * Fills a grid of per-day weather cells from WeatherInfo entries. Each cell is reused through a
 * holder kept in its tag, and its date, temperature range, state, wind and icon are set from the
 * entry at its position.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.WeatherActivity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.linker.hbyt.R;

public class WeatherAdapter extends BaseListAdapter<WeatherActivity.WeatherInfo> {
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        WeatherViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new WeatherViewHolder();
            // Inflated without a parent; all five views are looked up once and cached in the
            // holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_weather_grid, null);
            viewHolder.dateView = convertView.findViewById(R.id.item_weather_date);
            viewHolder.iconView = convertView.findViewById(R.id.item_weather_icon);
            viewHolder.tempDiffView = convertView.findViewById(R.id.item_weather_temperature_difference);
            viewHolder.stateView = convertView.findViewById(R.id.item_weather_state);
            viewHolder.windView = convertView.findViewById(R.id.item_weather_wind);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WeatherViewHolder) convertView.getTag();
        }
        WeatherActivity.WeatherInfo info = items.get(position);
        viewHolder.dateView.setText(info.getDate());
        viewHolder.tempDiffView.setText(info.getTemperatureDifference());
        viewHolder.stateView.setText(info.getState());
        // The icon view is a TextView, so BgTool renders the icon into it using the white color
        // resource and the icon value from the entry.
        BgTool.setWeatherIcon(this.context, viewHolder.iconView, R.color.color_ffffff,
                info.getWeatherIcon());
        viewHolder.windView.setText(info.getWind());
        return convertView;
    }

    private class WeatherViewHolder {
        private TextView dateView, tempDiffView, stateView, windView, iconView;
    }
}
