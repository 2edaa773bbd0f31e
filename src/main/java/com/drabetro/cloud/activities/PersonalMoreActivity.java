/*
 * Shows the member's own services for viewing and reordering, beside the full catalogue. Edit
 * state lives in editMode and picked. Long press and the title button ask the adapter to start
 * editing, and the adapter reports back through onEditModeChanged, the only method here that sets
 * editMode, which also clears picked. Each finished move and each removal sends the whole list, in
 * adapter order, to the CMS through save.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.entities.PersonalServicesEntity;
import com.drabetro.cloud.listener.ServiceListener;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.PersonalMoreAdapter;
import app.home.adapter.PersonalServiceAdapter;
import app.home.adapter.ServiceListAdapter;
import app.share.MiniProgramOpener;

/**
 * The services screen that the service strip's "more" opens: the member's services, all the services by group and the
 * service hall by category, from the CMS. A long press on one of the member's services (or 编辑) starts editing: a
 * service long-pressed or tapped then is picked up, and the next one tapped takes its place. Each move or removal is
 * saved to the CMS.
 */
public class PersonalMoreActivity extends BaseActivity implements ServiceListener {

    /**
     * Right-hand text of the title bar; it is made visible once the member's services have loaded.
     */
    private TextView editButton;
    private GridView myServicesView;
    private PersonalServiceAdapter myServicesAdapter;
    private boolean editMode;
    /**
     * Position of the service waiting for a target while editing, or -1 when none is picked.
     */
    private int picked = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(R.string.more_services);
        editButton = titleView.getTitleRight();
        editButton.setText(R.string.edit);
        editButton.setOnClickListener(this);
        myServicesAdapter = new PersonalServiceAdapter(this, new ArrayList<>());
        myServicesAdapter.setListener(this);
        myServicesView = findView(R.id.my_services);
        myServicesView.setAdapter(myServicesAdapter);
        // Asks the adapter to start editing, then picks the pressed service. The pick is set after
        // that call so that a reset from onEditModeChanged during the call cannot clear it.
        myServicesView.setOnItemLongClickListener((parent, view, position, id) -> {
            myServicesAdapter.notifyEditChanged(true);
            picked = position;
            return true;
        });
        // Outside edit mode a tap opens the service. In edit mode the first tap picks and the
        // second moves: picked 0 then a tap on 3 calls move(0, 3), clears the pick and saves.
        myServicesView.setOnItemClickListener((parent, view, position, id) -> {
            if (!editMode) {
                MiniProgramOpener.openService(this, (PersonalServiceItemEntity) myServicesAdapter.getItem(position), "Service");
            } else if (picked < 0) {
                picked = position;
            } else {
                myServicesAdapter.move(picked, position);
                picked = -1;
                save();
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // Fills the grid with the member's own services; the edit button only appears once they
        // arrive.
        CTMediaCloudRequest.getInstance().requestMyServices(AccountUtils.getMemberId(this), PersonalServicesEntity.class,
                new Answer() {
                    @Override
                    public void onSuccess(PersonalServicesEntity services) {
                        myServicesAdapter.setItems(services.getList());
                        editButton.setVisibility(View.VISIBLE);
                    }
                });
        // The grouped catalogue and the service hall both come from this one answer and are only
        // displayed, never edited here.
        CTMediaCloudRequest.getInstance().requestMoreServices(PersonalServicesEntity.class, new Answer() {
            @Override
            public void onSuccess(PersonalServicesEntity services) {
                ((ListView) findView(R.id.all_services)).setAdapter(new PersonalMoreAdapter(activity, services.getGroups()));
                ((ListView) findView(R.id.service_hall)).setAdapter(new ServiceListAdapter(services.getHall(), activity));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Leaving edit mode is handled here directly; entering goes through the adapter, the same
        // way as a long press.
        if (editMode) {
            onEditModeChanged(false);
        } else {
            myServicesAdapter.notifyEditChanged(true);
        }
    }

    /** Keeps the member's services, in their order and with their marks, at the CMS. */
    private void save() {
        // Only id and recommend are sent for each service; the array order, taken from the
        // adapter, is the order saved.
        List<JSONObject> services = new ArrayList<>();
        for (int i = 0; i < myServicesAdapter.getCount(); i++) {
            PersonalServiceItemEntity service = (PersonalServiceItemEntity) myServicesAdapter.getItem(i);
            JSONObject item = new JSONObject();
            item.put("id", service.getId());
            item.put("recommend", service.getRecommend());
            services.add(item);
        }
        // The array goes as one JSON string; apart from a success toast, the answer's content is
        // not used.
        CTMediaCloudRequest.getInstance().saveMyServices(AccountUtils.getMemberId(this), JSON.toJSONString(services),
                PersonalServicesEntity.class, new Answer() {
                    @Override
                    public void onSuccess(PersonalServicesEntity saved) {
                        ToastUtils.show(activity, R.string.save_success);
                    }
                });
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        this.editMode = editMode;
        // Any pending pick is dropped whenever edit mode flips, so it never carries into a later
        // editing session.
        picked = -1;
        editButton.setText(editMode ? R.string.edit_done : R.string.edit);
        myServicesAdapter.setEditMode(editMode);
    }

    /**
     * Saving is posted instead of run at once, so it reads the adapter's list after the removal
     * has completed.
     */
    @Override
    public void onServiceRemoved(PersonalServiceItemEntity service) {
        // the adapter takes the service out after telling
        myServicesView.post(this::save);
    }

    /** An answer from the CMS; a failure is shown. */
    private abstract class Answer extends CmsSubscriber<PersonalServicesEntity> {

        /**
         * Ties the subscriber to the enclosing activity; each use only supplies onSuccess.
         */
        Answer() {
            super(PersonalMoreActivity.this);
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(activity, message);
        }
    }
}
