/*
 * Presents two merchant pages, a recommended one and a nearby one, under a category grid, with the
 * current place name in the title bar. initView reads the category list from the intent and wires
 * the tabs and title, then initPagerAndList fills the grid, asks for location and builds both
 * fragments. Grid taps, tab clicks, page swipes, the map picker result and the permission result
 * all update the shared fields isRecommendTab, categoryId, longitude and latitude. These fields
 * decide which fragment reloads and with what arguments.
 */
package com.drabetro.cloud.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.activities.NewsBrokeMapActivity;
import com.drabetro.cloud.invite.NearbyFragment;
import com.drabetro.cloud.invite.RecommendFragment;
import com.drabetro.cloud.invite.ShangMengPagerAdapter;
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingBean.CategoryBean;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.linker.hbyt.R;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.List;

public class RongJunShangMengActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private RadioButton recommendTab, nearbyTab;
	private ViewPager viewPager;
	private GridView gridView;
	private List<CategoryBean> categoryList;
	private RecommendFragment recommendFragment;
	private NearbyFragment nearbyFragment;
	private boolean isRecommendTab = true;
	private TitleView titleView;
	/**
	 * Coordinates are kept as strings, the form the fragments receive; "0.0" stays until a
	 * location fix or the map picker sets them.
	 */
	private String longitude = "0.0";
	private String latitude = "0.0";
	/**
	 * Selected category id, -1 until the user taps a grid item; reloads pass it on as it is.
	 */
	private int categoryId = -1;
	private int currentPage = 0;
	/**
	 * These flags, together with currentPage starting at 0, make the first switch onto each page
	 * skip its reload; only later switches call loadCategory.
	 */
	private boolean isFirstNearbyLoad = true;
	private boolean isFirstRecommendLoad = true;
	private ShangMengAdapter shangMengAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_rongjun_shangmeng;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void afterViewInit() {

	}

	/**
	 * 申请定位权限
	 * request for location permission
	 */
	private void requestLocationPermission() {
		// Request code 10 routes the dialog result to onRequestPermissionsResult; when permission
		// is already held, the fix is requested at once.
		if (!hasLocationPermission()) {
			ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION }, 10);
		} else {
			requestLocation();
		}
	}

	/**
	 * 设置Pager，与适配器
	 * set pager and adapter
	 */
	private void initPagerAndList() {
		shangMengAdapter = new ShangMengAdapter(getApplicationContext());
		gridView.setAdapter(shangMengAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap reloads only the active page with the chosen category; the nearby page
				// also gets the current coordinates.
				categoryId = categoryList.get(position).getId();
				if (isRecommendTab) {
					recommendFragment.loadCategory(categoryId);
				} else {
					nearbyFragment.loadCategory(categoryId, longitude, latitude);
				}
				// Storing the position and notifying redraws the grid, so the tapped item takes
				// the highlight color and the previous one reverts.
				shangMengAdapter.setSelectedPosition(position);
				shangMengAdapter.notifyDataSetChanged();
			}
		});
		shangMengAdapter.setCategories(categoryList);
		// Location is requested before the fragment arguments are built. If LocationUtils already
		// holds a fix, longitude and latitude are updated synchronously and the bundle carries
		// real coordinates. Otherwise it carries "0.0", and later fixes reach the fragments only
		// through loadCategory calls.
		requestLocationPermission();
		ArrayList<BaseFragment> fragments = new ArrayList<>();
		recommendFragment = new RecommendFragment();
		Bundle bundle = new Bundle();
		bundle.putString("longitude", longitude);
		bundle.putString("latitude", latitude);
		recommendFragment.setArguments(bundle);
		nearbyFragment = new NearbyFragment();
		nearbyFragment.setArguments(bundle);
		// Insertion order fixes the page indexes: 0 is recommended and 1 is nearby, matching
		// switchTab and onTabIndexChanged.
		fragments.add(recommendFragment);
		fragments.add(nearbyFragment);
		ShangMengPagerAdapter pagerAdapter = new ShangMengPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		recommendFragment.setOnToggleListener(new RecommendFragment.OnToggleListener() {
			@Override
			public void onToggle(boolean isDown) {
				// The grid hides when the fragment reports isDown and shows otherwise, but only
				// while this fragment's page is active, so the off-screen page cannot change the
				// grid.
				if (isRecommendTab) {
					if (isDown) {
						if (gridView.getVisibility() == View.VISIBLE) {
							gridView.setVisibility(View.GONE);
						}
					} else {
						if (gridView.getVisibility() == View.GONE) {
							gridView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		nearbyFragment.setOnToggleListener(new NearbyFragment.OnToggleListener() {
			@Override
			public void onToggle(boolean isDown) {
				if (!isRecommendTab){
					if (isDown) {
						if (gridView.getVisibility() == View.VISIBLE) {
							gridView.setVisibility(View.GONE);
						}
					} else {
						if (gridView.getVisibility() == View.GONE) {
							gridView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	/**
	 * 是否有定位权限
	 * 
	 * @return boolean
	 */
	private boolean hasLocationPermission() {
		// Runtime permission checks apply from API 23 (M); earlier versions grant at install, so
		// true is returned.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return true;
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 点击切换是商城推荐与附近商城标题样式
	 */
	private void switchTab(boolean isRecommendTab) {
		// Tab clicks and page selection both end here, which keeps the flag, the tab styling and
		// the pager in step. The active tab gets black text and an underscore drawable below it,
		// and the other gets grey text and no drawable.
		this.isRecommendTab = isRecommendTab;
		if (isRecommendTab) {
			recommendTab.setTextColor(getResources().getColor(R.color.color_000000));
			recommendTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_underscore);
			nearbyTab.setTextColor(getResources().getColor(R.color.color_676767));
			nearbyTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewPager.setCurrentItem(0);
		} else {
			nearbyTab.setTextColor(getResources().getColor(R.color.color_000000));
			nearbyTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_underscore);
			recommendTab.setTextColor(getResources().getColor(R.color.color_676767));
			recommendTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * 判断是否为商城推荐/附近商城
	 */
	private void onTabIndexChanged(int selectIndex) {
		if (selectIndex == 0) {
			switchTab(true);
		} else {
			switchTab(false);

		}
	}

	/**
	 * 获取当前定位
	 */
	private void requestLocation() {
		// A fix already held by LocationUtils is used at once. Otherwise a listener is registered,
		// a new fix is started, and the title and coordinates update when it arrives.
		TencentLocation tencentLocation = LocationUtils.getInstance().getLocation();
		if (tencentLocation != null) {
			String name = tencentLocation.getName();
			longitude = "" + tencentLocation.getLongitude();
			latitude = "" + tencentLocation.getLatitude();
			LogUtils.info(TAG, "mLongitude>>" + longitude + "--mLatitude>>" + latitude);
			titleView.setLocation(TextUtils.isEmpty(name) ? "暂无位置" : name, R.drawable.location, R.drawable.comments_floor_show);
		} else {
			// Coordinates set from this callback reload neither fragment; they are used by the
			// next grid tap, page switch or picker comparison.
			LocationUtils.getInstance().setOnLocationChangedListener(new LocationUtils.LocationChangedListener() {
				@Override
				public void locationChanged(com.tencent.map.geolocation.TencentLocation tencentLocation) {
					if (tencentLocation != null) {
						titleView.setLocation(tencentLocation.getName(), R.drawable.location, R.drawable.comments_floor_show);
						longitude = "" + tencentLocation.getLongitude();
						latitude = "" + tencentLocation.getLatitude();
					}
				}
			});
			LocationUtils.getInstance().location(getApplicationContext());
		}
	}

	@Override
	protected void initView() {
		// An absent extra leaves the list null, which the adapter counts as zero items.
		categoryList = (List<CategoryBean>) getIntent().getSerializableExtra("categoryList");
		gridView = findViewById(R.id.gv);
		// 头部
		titleView = findViewById(R.id.title_view);
		findViewById(R.id.search_layout).setOnClickListener(this);
		viewPager = findViewById(R.id.vp_shangmeng);
		titleView.setLeftText("崇军商盟");
		titleView.getTitleRight().setSingleLine();
		titleView.getTitleRight().setMaxEms(15);
		recommendTab = findViewById(R.id.rb_recommend);
		nearbyTab = findViewById(R.id.rb_nearby);
		recommendTab.setTextColor(getResources().getColor(R.color.color_000000));
		// Only the checked event calls switchTab, so each tab change runs once, not again for the
		// unchecked button.
		recommendTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					switchTab(true);
				}
			}
		});

		nearbyTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					switchTab(false);
				}
			}
		});
		titleView.getTitleRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentChangeLocation = new Intent(RongJunShangMengActivity.this, NewsBrokeMapActivity.class);
				startActivityForResult(intentChangeLocation, 107);
			}
		});
		initPagerAndList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 107) {
			if (data == null) {
				return;
			}

			// An empty returned address keeps the current title text, and an empty lng or lat
			// becomes "0". A fixed province name is then removed from the address before display.
			String address = TextUtils.isEmpty(data.getStringExtra("address")) ? titleView.getTitleRight().getText()
					.toString() : data.getStringExtra("address");
			String lngTemp = TextUtils.isEmpty(data.getStringExtra("lng")) ? "0" : data.getStringExtra("lng");
			String latTemp = TextUtils.isEmpty(data.getStringExtra("lat")) ? "0" : data.getStringExtra("lat");
			if (address.contains("湖北省")) {
				address = address.replace("湖北省", "");
			}
			titleView.getTitleRight().setText(address);
			// New coordinates are compared with the old ones before overwriting them, and only an
			// active nearby page reloads. Because missing values become "0" and the start values
			// are "0.0", a first result with no coordinates still counts as a change.
			if (!lngTemp.equals(longitude) || !latTemp.equals(latitude)) {
				if (!isRecommendTab) {
					nearbyFragment.loadCategory(categoryId, lngTemp, latTemp);
				}
			}

			// The fields are updated even while the recommended page is active, so the nearby page
			// uses them on its next reload.
			longitude = lngTemp;
			latitude = latTemp;
			LogUtils.info(TAG, "mLongitude>>" + longitude + "--mLatitude>>" + latitude);
		}

	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if (resId == R.id.search_layout) {
			startActi(ShangMengSearchActivity.class);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		onTabIndexChanged(position);
		// Trace from page 0: selecting page 1 clears isFirstNearbyLoad without loading, then
		// returning to page 0 clears isFirstRecommendLoad without loading. The third switch is the
		// first one that calls loadCategory.
		if (position != currentPage) {
			if (isRecommendTab) {
				if (isFirstRecommendLoad) {
					isFirstRecommendLoad = false;
				} else {
					recommendFragment.loadCategory(categoryId);
				}
			} else {
				if (isFirstNearbyLoad) {
					isFirstNearbyLoad = false;
				} else {
					nearbyFragment.loadCategory(categoryId, longitude, latitude);
				}
			}
			currentPage = position;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 10:
				// An empty results array, as when the request is interrupted, leaves everything
				// unchanged.
				if (grantResults.length == 0) {
					break;
				}
				if (grantResults [0] == PackageManager.PERMISSION_GRANTED) {
					requestLocation();
				} else
					// Permission Denied
				{
					// When no rationale is due, a toast asks the user to enable location; when a
					// rationale is due, the activity closes.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions [0])) {
						Toast.makeText(this, "请开启定位权限", Toast.LENGTH_LONG).show();
					} else {
						finish();
					}
				}
		}
	}

	protected class ShangMengAdapter extends BaseAdapter {
		private Context context;
		private List<CategoryBean> categories;
		private int selectedPosition = -1;

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		public ShangMengAdapter(Context context) {
			this.context = context;
		}

		public void setCategories(
            List<CategoryBean> categories) {
			this.categories = categories;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero items, so the grid can be attached before setCategories
			// runs.
			return categories == null ? 0 : categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0; the click handler works from position, not id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New rows are inflated once and their child views cached in a ViewHolder tag;
			// recycled rows reuse the cached views.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_shangmeng, null);
				holder.nameView = convertView.findViewById(R.id.tv_item_shangmeng);
				holder.iconView = convertView.findViewById(R.id.iv_item_shagnmeng);
				holder.itemLayout = convertView.findViewById(R.id.ll_item_grid);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CategoryBean item = categories.get(position);
			if (item != null) {
				holder.nameView.setText(item.getName());
				ImageLoaderUtils.displayImage(item.getIco(), holder.iconView,
						ImageOptionsUtils.getListOptions(7));
			}
			// Both branches set a color because a recycled row may still carry the highlight from
			// another position.
			if (selectedPosition == position) {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.colorred));
			} else {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.color_161616));
			}
			return convertView;
		}

		class ViewHolder {
			private TextView nameView;
			private RoundImageView iconView;
			private LinearLayout itemLayout;
		}
	}

	

	@Override
	protected void onResume() {
		super.onResume();
	}

	

}
