package com.drabetro.cloud.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

/**
 * Replying to a comment (extra comment), or without one a new comment, on a content (siteid, topicid, contentid, appid),
 * the input starting with the extra draft: the reply sent is the result ("comment"); leaving hands back the text not
 * sent ("draft").
 */
public class CommentReplyActivity extends BaseActivity {

    private EditText input;
    private Comment comment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_reply;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        comment = (Comment) getIntent().getSerializableExtra("comment");
    }

    @Override
    protected void initView() {
        input = findView(R.id.reply_input);
        input.setHint(comment == null ? getString(R.string.write_comment) : getString(R.string.reply_to, comment.passport.nickname));
        input.setText(getIntent().getStringExtra("draft"));
        findView(R.id.reply_send).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        CTMediaCloudRequest.getInstance().replyComment(AccountUtils.getMemberId(this), intent.getStringExtra("siteid"),
                intent.getLongExtra("topicid", 0), intent.getStringExtra("contentid"), intent.getIntExtra("appid", 0),
                comment == null ? 0 : comment.comment_id, input.getText().toString().trim(), Comment.class, new CmsSubscriber<Comment>(this) {
                    @Override
                    public void onSuccess(Comment reply) {
                        setResult(RESULT_OK, new Intent().putExtra("comment", reply));
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra("draft", input.getText().toString()));
        super.onBackPressed();
    }
}
