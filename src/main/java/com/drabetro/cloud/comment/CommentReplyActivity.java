/*
 * Lets the member write a comment or reply and post it through CTMediaCloudRequest.replyComment.
 * The comment extra, read in initData, decides both the input's hint and the parent id that is
 * sent, which is 0 when the extra is absent. The send button routes to onClick, which takes
 * siteid, topicid, contentid and appid from the same launching intent. Success returns the
 * server's Comment and finishes, while failure only shows a toast. Emoji pages are split once by
 * EmojiUtils.getPages, and the pager builds each one as a seven-column grid only when it asks for
 * it, with every tap going through onEmoji.
 */
package com.drabetro.cloud.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.home.adapter.EmojiGridAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.EmojiUtils;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.List;

/**
 * Replying to a comment (extra comment), or without one a new comment, on a content (siteid, topicid, contentid, appid),
 * the input starting with the extra draft: the reply sent is the result ("comment"); leaving hands back the text not
 * sent ("draft"). Below the input, pages of emojis: a tap adds one to the text, the page's delete key removes the
 * last character.
 */
public class CommentReplyActivity extends BaseActivity {

    /**
     * Used both to split the emojis into pages and to size each page's grid adapter, so the two
     * stay in step; at seven columns, 20 cells fill rows of 7, 7 and 6.
     */
    private static final int EMOJIS_PER_PAGE = 20;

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
        // A missing draft extra gives null, which leaves the input empty.
        input.setText(getIntent().getStringExtra("draft"));
        // The activity itself is the listener, so onClick assumes every click came from this send
        // button.
        findView(R.id.reply_send).setOnClickListener(this);
        List<List<Integer>> pages = EmojiUtils.getPages(EMOJIS_PER_PAGE);
        ((ViewPager) findView(R.id.reply_emoji)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                GridView grid = new GridView(CommentReplyActivity.this);
                grid.setNumColumns(7);
                EmojiGridAdapter adapter = new EmojiGridAdapter(CommentReplyActivity.this, EMOJIS_PER_PAGE);
                adapter.setItems(pages.get(position));
                grid.setAdapter(adapter);
                // The adapter's item is the code that onEmoji interprets, including the -1 and -2
                // special cells.
                grid.setOnItemClickListener((parent, view, index, id) -> onEmoji((Integer) adapter.getItem(index)));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** An emoji's code point added to the text; -1 the delete key, removing the last character; -2 a blank cell. */
    private void onEmoji(int code) {
        Editable text = input.getText();
        if (code == -1 && text.length() > 0) {
            // Deletes by code point, so an emoji outside the BMP goes in one tap: for "a😀", the
            // length is 3, the offset is 1, and characters 1 to 3 are removed.
            text.delete(text.toString().offsetByCodePoints(text.length(), -1), text.length());
        } else if (code >= 0) {
            text.append(EmojiUtils.getEmojiStringByUnicode(code));
        }
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        // Missing topicid and appid extras are sent as 0; the text is trimmed here, whereas the
        // draft handed back on leaving is not.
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
        // Leaving always reports RESULT_OK with the draft, even an empty one; a successful send
        // calls finish() directly, so its result carries the comment instead.
        setResult(RESULT_OK, new Intent().putExtra("draft", input.getText().toString()));
        super.onBackPressed();
    }
}
