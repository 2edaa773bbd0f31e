/*
 * Puts a five-column grid of services into a feed. setData first shows only the "more" cell, then
 * asks the CMS for the member's services; on success it swaps in those services with "more"
 * appended. Every grid fill goes through show, which appends "more" to the list it is given, so
 * each caller passes a fresh list. The click listener tells the "more" cell from a service by its
 * isLast flag.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.home.adapter.PersonalServiceAdapter2;
import app.share.MiniProgramOpener;

import com.drabetro.cloud.activities.PersonalMoreActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.entities.PersonalServiceListEntity;
import com.drabetro.cloud.entities.PersonalServicesEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The service strip of a feed: where the feed has one, the member's services from the CMS (its own for a guest) in a
 * grid, "more" last. A tap opens the service; "more" opens the services screen.
 */
public class PersonalView extends LinearLayout {

    private final GridView grid;

    public PersonalView(Context context) {
        super(context);
        // ScrollViewGridView measures as tall as all its rows, so the whole grid shows inside a
        // scrolling feed.
        grid = new ScrollViewGridView(context);
        grid.setNumColumns(5);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The cast holds because show only ever gives the adapter PersonalServiceItemEntity
            // items.
            PersonalServiceItemEntity service = (PersonalServiceItemEntity) parent.getItemAtPosition(position);
            // The cell show appends is the one created with isLast set.
            if (service.isLast) {
                context.startActivity(new Intent(context, PersonalMoreActivity.class));
            } else {
                MiniProgramOpener.openService(context, service, "Service");
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(PersonalServiceListEntity services) {
        // With no services entity the grid keeps whatever it showed before, and no request is
        // made.
        if (services == null) {
            return;
        }
        // Until the answer arrives the grid holds only "more", so the services of an earlier bind
        // do not stay on screen.
        show(new ArrayList<>());
        CTMediaCloudRequest.getInstance().requestMyServices(AccountUtils.getMemberId(getContext()), PersonalServicesEntity.class,
                new CmsSubscriber<PersonalServicesEntity>(getContext()) {
                    @Override
                    public void onSuccess(PersonalServicesEntity answer) {
                        // The answer's list is copied so that show's added "more" cell does not go
                        // into the entity's own list.
                        show(new ArrayList<>(answer.getList()));
                    }

                    // On failure the grid keeps the lone "more" cell set above.
                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /** The services, then "more". */
    private void show(List<PersonalServiceItemEntity> items) {
        PersonalServiceItemEntity more = new PersonalServiceItemEntity();
        more.isLast = true;
        items.add(more);
        // Each fill builds a new adapter rather than updating the old one.
        grid.setAdapter(new PersonalServiceAdapter2(getContext(), items));
    }

    public void bindServices(PersonalServiceListEntity services) {
        setData(services);
    }
}
