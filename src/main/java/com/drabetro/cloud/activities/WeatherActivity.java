/*
 * Shows a city's forecast in a grid, with a city picker grouped by province; both come from the
 * CMS. afterViewInit asks in parallel for the default forecast (empty city name) and the city
 * groups. Tapping the city label toggles the picker; choosing a city hides it and calls
 * loadWeather with that name. loadWeather cancels any forecast request still pending before it
 * starts a new one, and onDestroy cancels the same handle.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.entities.CityModel;
import com.drabetro.cloud.views.IphoneTreeView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.List;

import app.home.adapter.CityListAdapter;
import app.home.adapter.WeatherAdapter;

/**
 * The forecast of a city from the CMS, a day a cell (the CMS's own city first). A tap on the city opens the cities
 * grouped by province; the city chosen there closes the list and its forecast loads.
 */
public class WeatherActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    /** A day of the forecast. */
    public static class WeatherInfo {

        private String date;
        private String temperatureDifference;
        private String state;
        private String weatherIcon;
        private String wind;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTemperatureDifference() {
            return temperatureDifference;
        }

        public void setTemperatureDifference(String temperatureDifference) {
            this.temperatureDifference = temperatureDifference;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getWeatherIcon() {
            return weatherIcon;
        }

        public void setWeatherIcon(String weatherIcon) {
            this.weatherIcon = weatherIcon;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }
    }

    /** The CMS's answer: the city and its days. */
    public static class Forecast {

        private String city;
        private List<WeatherInfo> list;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public List<WeatherInfo> getList() {
            return list;
        }

        public void setList(List<WeatherInfo> list) {
            this.list = list;
        }
    }

    private TextView cityView;
    private IphoneTreeView cityList;
    private CityListAdapter cityAdapter;
    /**
     * Created with the activity, so it exists before initView gives it to the grid.
     */
    private final WeatherAdapter weatherAdapter = new WeatherAdapter();
    /**
     * Handle of the forecast request in flight, kept so that a newer request or onDestroy can
     * cancel it; null until the first load.
     */
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(getTitle());
        cityView = findView(R.id.weather_city);
        cityView.setOnClickListener(this);
        // Starts with no days; each forecast answer replaces the whole list.
        weatherAdapter.setContextAndItems(this, null);
        ((GridView) findView(R.id.weather_grid)).setAdapter(weatherAdapter);
        cityList = findView(R.id.weather_city_list);
        cityAdapter = new CityListAdapter(this, null, cityList);
        cityList.setHeaderView(cityAdapter.createGroupView(this));
        cityList.setAdapter(cityAdapter);
        cityList.setOnChildClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // An empty name asks the CMS for its default city; the answer then fills the label with
        // that city's name.
        loadWeather("");
        // City groups load once; if this fails, the picker stays empty and only a toast shows.
        CTMediaCloudRequest.getInstance().requestCityGroups(CityEntity.class, new CmsSubscriber<CityEntity>(this) {
            @Override
            public void onSuccess(CityEntity entity) {
                cityAdapter.setGroups(entity.getList());
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private void loadWeather(String city) {
        // Cancelling first stops a slow answer for an earlier city from overwriting a later one:
        // choose A then quickly B, and only B's forecast shows.
        cancelApiRequest(request);
        request = CTMediaCloudRequest.getInstance().requestWeather(city, Forecast.class, new CmsSubscriber<Forecast>(this) {
            @Override
            public void onSuccess(Forecast forecast) {
                // The label takes the city name from the answer, not from the row that was tapped.
                cityView.setText(forecast.getCity());
                weatherAdapter.setList(forecast.getList());
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the city label toggles the picker; other clicks do nothing here.
        if (v.getId() == R.id.weather_city) {
            cityList.setVisibility(cityList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Child rows are cast to CityModel, looked up by the group and child positions the list
        // reports.
        CityModel city = (CityModel) cityAdapter.getChild(groupPosition, childPosition);
        cityList.setVisibility(View.GONE);
        loadWeather(city.getName());
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a forecast request still pending when the screen closes; the city-groups request
        // is not kept, so it is not cancelled here.
        cancelApiRequest(request);
    }
}
