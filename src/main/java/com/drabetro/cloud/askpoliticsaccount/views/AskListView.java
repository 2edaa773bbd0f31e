/*
 * A paged list of ask-politics questions. The constructor puts the category grid in as a header
 * and starts the first load with refresh. The PagedListView hooks below then supply each page's
 * request, each row's view and binding, and the action for a tapped question.
 */
package com.drabetro.cloud.askpoliticsaccount.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.askpoliticsaccount.activities.AskNewsDetailsActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.AskListEntity;
import com.drabetro.cloud.politics.view.CategoryView;
import com.drabetro.cloud.views.PagedListView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;
import com.zt.player.XmlUtils;

/**
 * Ask-politics (问政, app 10002): the category grid above the questions, newest first; a tapped question opens its
 * detail.
 */
public class AskListView extends PagedListView<AskListEntity.Question, AskListEntity> {

    public AskListView(Context context) {
        super(context);
        // The header is added before refresh, so it is in place above the first page when that
        // page arrives.
        getRefreshableView().addHeaderView(new CategoryView(context));
        refresh();
    }

    @Override
    protected OpenCmsClient requestPage(int page, CmsSubscriber<AskListEntity> subscriber) {
        // The app key is read from the preferences under askkey; if it was never saved, the empty
        // default is passed on as it is.
        String appKey = XmlUtils.getInstance(getContext()).getKeyStringValue("askkey", "");
        // PAGE_SIZE comes from the base class. The request's OpenCmsClient is handed back to the
        // caller.
        return CTMediaCloudRequest.getInstance().requestAskList(appKey, page, PAGE_SIZE, AskListEntity.class, subscriber);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; the row's text
        // views are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.ask_question_item, parent, false)) {
        };
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, AskListEntity.Question question) {
        ((TextView) holder.itemView.findViewById(R.id.ask_question_title)).setText(question.title);
        ((TextView) holder.itemView.findViewById(R.id.ask_question_info)).setText(
                question.dept_name + "  " + question.status_str + "  " + question.created_at);
    }

    @Override
    protected void open(AskListEntity.Question question) {
        // The detail screen gets the numeric id as a String extra named id; for example, question
        // 42 is sent as "42".
        getContext().startActivity(new Intent(getContext(), AskNewsDetailsActivity.class).putExtra("id", String.valueOf(question.id)));
    }
}
