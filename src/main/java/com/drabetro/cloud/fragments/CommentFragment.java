/*
 * Lists the member's comments with the platform's two-line row layout. After the views exist, one
 * request asks for page 1 with 20 comments for the current member id. A success turns each comment
 * into a map keyed "content" and "title", which a SimpleAdapter binds. No adapter is set before
 * that success, and no further page is ever requested.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.cloud.comment.entity.CommentListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's comments on news (the latest 20): each comment over the title of the news it is on.
 */
public class CommentFragment extends BaseFragment {

    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        listView = findView(R.id.list);
        // With no adapter set yet, ListView shows this empty view, so it stays up while loading
        // and after a failure.
        listView.setEmptyView(findView(R.id.empty));
    }

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().requestMyComments(AccountUtils.getMemberId(currentActivity), 1, 20,
                CommentListEntity.class, new CmsSubscriber<CommentListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(CommentListEntity entity) {
                        List<Map<String, String>> rows = new ArrayList<>();
                        for (Comment comment : entity.lists) {
                            Map<String, String> row = new HashMap<>();
                            row.put("content", comment.content);
                            row.put("title", comment.title);
                            rows.add(row);
                        }
                        // The from and to arrays pair by position: "content" fills text1, the
                        // upper line, and "title" fills text2. Each success builds a new adapter
                        // rather than updating an existing one.
                        listView.setAdapter(new SimpleAdapter(currentActivity, rows, android.R.layout.simple_list_item_2,
                                new String[]{"content", "title"}, new int[]{android.R.id.text1, android.R.id.text2}));
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
