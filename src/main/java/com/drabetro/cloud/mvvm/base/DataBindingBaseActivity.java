/*
 * A base activity that inflates its layout through data binding and sends data setup to a single
 * abstract loadData hook; the view, click and post-init hooks are left empty.
 */
package com.drabetro.cloud.mvvm.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drabetro.cloud.base.BaseActivity;

/**
 * 使用databinding的Activity基类
 */
public abstract class DataBindingBaseActivity<T extends ViewDataBinding>
		extends BaseActivity {

	protected T binding;

	@Override
	protected void afterViewInit() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void setContentView() {
		// binding is null until this runs, so subclasses may only use it from code that runs after
		// the content view is set.
		binding = DataBindingUtil.setContentView(this, getLayoutId());
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadData();
	}

	/**
	 * 在这里面请求数据和处理页面相关逻辑
	 */
	public abstract void loadData();

}
