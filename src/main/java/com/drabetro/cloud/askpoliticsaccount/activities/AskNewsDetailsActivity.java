/*
 * Shows one question and the answers to it, using the id passed in the launching intent.
 * loadDetails fetches the record and hands it to bindDetails. bindDetails fills the question, its
 * first reply, the zwen follow-up and that follow-up's first reply. It then shows or hides each
 * section from cstatus, scope_type, had_chase and whether the signed-in member id equals mtid.
 * Shared state: the loaded sug entity in details, five rating items in evaluateItems, and
 * selectedLevel, which the nextstep button submits. initData must set appKey, questionId and the
 * five items before afterViewInit starts the load, and initView must create the adapter and image
 * loader that bindDetails uses.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.askpoliticsaccount.adapters.AttachmentAdapter;
import com.drabetro.cloud.askpoliticsaccount.adapters.EvaluateAdapter;
import com.drabetro.cloud.askpoliticsaccount.entity.DepTypeEntity;
import com.drabetro.cloud.askpoliticsaccount.entity.DetailsActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.EvaluateEntity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.utils.GradientDrawableUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.linker.hbyt.R;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.XmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问政详情页面
 */

public class AskNewsDetailsActivity extends BaseFragmentActivity implements BaseRecyclerViewAdapter.OnItemClickListener {

    //布局
    private LoadingView loadingView;
    private ScrollView scrollView;
    private TitleView titleView;
    private TextView titleText;
    private TextView timeText;
    private TextView stateText;
    private TextView contentText;
    //图片
    private ScrollViewGridView imageGrid;
    //回复
    private RelativeLayout replyLayout;
    private RoundImageView replyIcon;
    private TextView zhuiwenButton;
    private TextView replyName;
    private TextView replyTime;
    private TextView replyContent;
    private ScrollViewGridView replyImageGrid;
    //追问
    private RelativeLayout zhuiwenLayout;
    private TextView zhuiwenTime;
    private TextView zhuiwenContent;
    private ScrollViewGridView zhuiwenImageGrid;
    //二次回复
    private RelativeLayout secondReplyLayout;
    private RoundImageView secondReplyIcon;
    private TextView secondReplyName;
    private TextView secondReplyContent;
    private TextView secondReplyTime;
    private ScrollViewGridView secondReplyImageGrid;
    //评价
    private LinearLayout evaluateLayout;
    private RecyclerView evaluateRecycler;
    private EvaluateAdapter evaluateAdapter;
    private LinearLayout caiLayout;
    private TextView caiNumText;
    private LinearLayout zanLayout;
    private TextView zanNumText;
    private TextView nextStepButton;
    private TextView evaluateText;
    private View twoLine;
    private View oneLine;
    private LinearLayout evaluateBar;
    private ImageView zanIcon;
    private ImageView caiIcon;
    private LinearLayout bottomCaiLayout;
    private TextView askTimeText;

    /**
     * Rating sent by the nextstep button, from 1 to 5; only setEvaluateLevelText assigns it, and 0
     * means nothing was chosen, which blocks submission in onClick.
     */
    private int selectedLevel;
    private OldNewsDetailBottomView bottomView;
    /**
     * The sug part of the last loaded response; the vote callbacks, the question image click
     * handler, the button_zhuiwen click and every state branch read it, and it stays null until a
     * load returns a non-null app.
     */
    private DetailsActivity.DetailsEntity details;
    /**
     * Taken from the intent extra "id", or the empty string when absent; Integer.valueOf parses it
     * for voting and rating, and throws NumberFormatException if it is empty or not numeric.
     */
    private String questionId;
    /**
     * Backs the rating recycler; initData adds exactly five entries, and entry i being selected
     * means the rating is at least i + 1.
     */
    private List<EvaluateEntity> evaluateItems = new ArrayList<EvaluateEntity>();

    /**
     * Switches the two divider lines, the rating layout and the rating bar together;
     * evaluateRecycler and nextStepButton are left to the callers.
     */
    private void setEvaluateVisible(boolean isVisible) {
        if (isVisible) {
            oneLine.setVisibility(View.VISIBLE);
            evaluateLayout.setVisibility(View.VISIBLE);
            evaluateBar.setVisibility(View.VISIBLE);
            twoLine.setVisibility(View.VISIBLE);
        } else {
            oneLine.setVisibility(View.GONE);
            evaluateLayout.setVisibility(View.GONE);
            evaluateBar.setVisibility(View.GONE);
            twoLine.setVisibility(View.GONE);
        }
    }

    /**
     * type is 1 for the zan layout and 2 for the cai layout, as onClick passes them. On success
     * only the icon and label change, and the label shows the loaded count plus one: with znum 7
     * it reads 赞(8). details is not updated, so later successes show the same number.
     */
    private void submitVote(String appKey, int id, final int type) {
        CTMediaCloudRequest.getInstance().requestAppZan(appKey, id, type, DepTypeEntity.class,
                new CmsSubscriber<DepTypeEntity>(activity) {
                    @Override
                    public void onSuccess(DepTypeEntity depTypeEntity) {
                        if (type == 1) {
                            zanIcon.setImageResource(R.drawable.top_red_zan);
                            zanNumText.setText("赞(" + String.valueOf(details.znum + 1) + ")");
                        } else {
                            caiIcon.setImageResource(R.drawable.bottom_red_zan);
                            caiNumText.setText("踩(" + String.valueOf(details.cnum + 1) + ")");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(activity, msg);
                    }
                });
    }

    /**
     * Turns a zero-based star index into the 1-based selectedLevel and its label, e.g. index 2
     * gives selectedLevel 3 and 一般. An index outside 0..4, such as -1 from selectEvaluateLevel
     * with scope 0, leaves selectedLevel as it was and clears the text.
     */
    private void setEvaluateLevelText(int level) {
        String levelText = "";
        if (level == 0) {
            selectedLevel = 1;
            levelText = "非常不满意";
        } else if (level == 1) {
            selectedLevel = 2;
            levelText = "不满意";
        } else if (level == 2) {
            selectedLevel = 3;
            levelText = "一般";
        } else if (level == 3) {
            selectedLevel = 4;
            levelText = "比较满意";
        } else if (level == 4) {
            selectedLevel = 5;
            levelText = "非常满意";
        }
        evaluateText.setText(levelText);
    }

    /**
     * The tint defaults to 4D84FF; cstatus 1 switches it to FF6D4A and cstatus 5 to 2CD696. The
     * same tint goes to the text and to the ShapeUtils background, along with the white color, the
     * 1dp width and the corner size, so badge and text match.
     */
    private void setStatusTextStyle(Context context, TextView stateText, int cstatus, String text) {
        float width = context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_1DP);
        int borderColor = context.getResources().getColor(R.color.color_ffffff);
        int textColor = context.getResources().getColor(R.color.color_4D84FF);
        int cornerSize = (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_D5P);
        if (cstatus == 1) {
            textColor = context.getResources().getColor(R.color.color_FF6D4A);
        } else if (cstatus == 5) {
            textColor = context.getResources().getColor(R.color.color_2CD696);
        }
        stateText.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawableWithBorder(width, textColor, borderColor, cornerSize));
        stateText.setTextColor(textColor);
    }

    /**
     * A successful rating closes the screen, so the page is never re-bound afterwards; on failure
     * the server message is shown and the user can try again.
     */
    private void submitEvaluate(String appKey, int id, int level) {
        CTMediaCloudRequest.getInstance().requestAppraise(appKey, id, level, DepTypeEntity.class,
                new CmsSubscriber<DepTypeEntity>(activity) {
                    @Override
                    public void onSuccess(DepTypeEntity depTypeEntity) {
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(activity, msg);
                    }
                });
    }

    /**
     * Runs in two passes. The first pass works on app.sug and its first reply; the second works on
     * app.zwen. Because the second pass runs last, its visibility changes override the first pass,
     * so moving or reordering the two passes changes what the user sees.
     */
    private void bindDetails(final DetailsActivity details) {
        if (details.app != null) {
            final DetailsActivity.ReplyDetail reply;
            // Stored before the null check, so details can be null here and later clicks must
            // handle that.
            this.details = details.app.sug;
            if (details.app.sug != null) {
                titleText.setText(details.app.sug.title);
                timeText.setText(details.app.sug.created_at);
                stateText.setText(details.app.sug.status_str);
                // The four leading tabs indent the first line of the body; the reply texts below
                // use the same prefix.
                contentText.setText("\t\t\t\t" + details.app.sug.content);
                // When no scope_desc is given, a fallback note is built from auto_evaluatetime,
                // e.g. 72 gives 超过72小时未评价，系统默认好评.
                if (StringUtils.isEmpty(details.app.sug.scope_desc)) {
                    askTimeText.setText("超过" + details.app.sug.auto_evaluatetime + "小时未评价，系统默认好评");
                } else {
                    askTimeText.setText(details.app.sug.scope_desc);
                }
                setStatusTextStyle(activity, stateText, details.app.sug.cstatus, details.app.sug.status_str);
                // The grid gets an adapter and click handler only when there are attachments;
                // otherwise it keeps whatever the layout defines.
                if ((details.app.sug.attachments != null) && (details.app.sug.attachments.size() > 0)) {
                    final AttachmentAdapter attachmentAdapter = new AttachmentAdapter(
                            activity, details.app.sug.attachments, "");
                    imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    imageGrid.setAdapter(attachmentAdapter);
                    imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(activity, PicPreviewActivity.class);
                            // Reads the list through the details field, which holds the same sug
                            // object passed to the adapter, so a tapped grid position matches the
                            // index in the preview list.
                            intent.putStringArrayListExtra("photoList", getAttachmentUrls(AskNewsDetailsActivity.this.details.attachments));
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDownload", false);
                            intent.putExtra("appid", -14);
                            activity.startActivity(intent);
                        }
                    });
                    attachmentAdapter.notifyDataSetChanged();
                }
                // Only the first reply is shown. With no replies, hideContent hides every answer
                // and rating section.
                if (details.app.sug.reply != null && details.app.sug.reply.size() > 0) {
                    reply = details.app.sug.reply.get(0);
                    replyContent.setText("\t\t\t\t" + reply.reply);
                    imageLoader.displayImage(reply.dept_pic, replyIcon, ImageOptionsUtils.getHeadOptions());
                    replyName.setText(reply.dept_title);
                    replyTime.setText(reply.created_at);
                    if ((reply.attachments != null) && (reply.attachments.size() > 0)) {
                        final AttachmentAdapter attachmentAdapter = new AttachmentAdapter(
                                activity, reply.attachments, "reply");
                        replyImageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        replyImageGrid.setAdapter(attachmentAdapter);
                        replyImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(activity, PicPreviewActivity.class);
                                intent.putStringArrayListExtra("photoList", getAttachmentUrls(reply.attachments));
                                intent.putExtra("index", position);
                                intent.putExtra("isShowDownload", false);
                                intent.putExtra("appid", -14);
                                activity.startActivity(intent);
                            }
                        });
                        attachmentAdapter.notifyDataSetChanged();
                    }


                    // The question's cstatus decides the layout. Each branch only hides or shows
                    // views, so views not named keep their layout defaults or a value set earlier
                    // in this method.
                    if (this.details.cstatus == 1) {
                        // In state 1 the button is hidden only after a follow-up was already sent,
                        // while the follow-up, divider, rating and vote sections are always
                        // hidden.
                        if (details.app.sug.had_chase == true) {//已追问
                            zhuiwenButton.setVisibility(View.GONE);
                        }
                        zhuiwenLayout.setVisibility(View.GONE);
                        oneLine.setVisibility(View.GONE);
                        evaluateLayout.setVisibility(View.GONE);
                        bottomCaiLayout.setVisibility(View.GONE);
                    } else if (this.details.cstatus == 3) {
                        // The follow-up button is offered only to the author, found by comparing
                        // the stored member id with mtid as strings, and only if no follow-up
                        // exists yet.
                        if ((details.app.sug.had_chase == false) && AccountUtils.getMemberId(activity).equals(String.valueOf(details.app.sug.mtid))) {
                            setZhuiwenVisible(true);
                        } else {
                            setZhuiwenVisible(false);
                        }
                        // Pushes the five unselected items so the rating row is drawn before the
                        // user picks a level.
                        evaluateAdapter.setList(evaluateItems);
                        // scope_type 1 opens rating only for the author. scope_type 2 hides rating
                        // and the submit button for everyone. Any other value leaves rating as
                        // setZhuiwenVisible set it.
                        if ((this.details.scope_type == 1) && AccountUtils.getMemberId(activity).equals(String.valueOf(details.app.sug.mtid))) {
                            setEvaluateVisible(true);
                        } else if (this.details.scope_type == 2) {
                            setEvaluateVisible(false);
                            nextStepButton.setVisibility(View.GONE);
                        }
                        // For an author who already asked a follow-up this runs
                        // setZhuiwenVisible(true) again, which resets the follow-up sections to
                        // GONE until the zwen pass below shows them.
                        if (AccountUtils.getMemberId(activity).equals(String.valueOf(details.app.sug.mtid)) && (details.app.sug.had_chase == true)) {
                            setZhuiwenVisible(true);
                        }
                    } else if (this.details.cstatus == 301) {
                        // State 301 hides the follow-up and its reply, and the rating and vote
                        // sections.
                        zhuiwenButton.setVisibility(View.GONE);
                        zhuiwenLayout.setVisibility(View.GONE);
                        zhuiwenImageGrid.setVisibility(View.GONE);
                        secondReplyLayout.setVisibility(View.GONE);
                        oneLine.setVisibility(View.GONE);
                        secondReplyContent.setVisibility(View.GONE);
                        evaluateLayout.setVisibility(View.GONE);
                        bottomCaiLayout.setVisibility(View.GONE);
                    } else if (this.details.cstatus == 4) {
                        // In state 4 the rating is shown preset to the stored scope, and
                        // setReplyVisible hides the follow-up button and the submit button.
                        if (this.details.scope_type == 1) {
                            setEvaluateVisible(true);
                        } else if (this.details.scope_type == 2) {
                            setEvaluateVisible(false);
                            nextStepButton.setVisibility(View.GONE);
                        }
                        setReplyVisible(true);
                        selectEvaluateLevel(details.app.sug.scope);
                    } else if (this.details.cstatus == 5) {
                        if (this.details.scope_type == 1) {
                            setEvaluateVisible(true);
                        } else if (this.details.scope_type == 2) {
                            setEvaluateVisible(false);
                            nextStepButton.setVisibility(View.GONE);
                        }
                        setReplyVisible(true);
                        // State 5 also shows the vote bar with the counts the server sent;
                        // submitVote then adds one to these on success.
                        bottomCaiLayout.setVisibility(View.VISIBLE);
                        selectEvaluateLevel(details.app.sug.scope);
                        caiNumText.setText("踩(" + String.valueOf(details.app.sug.cnum) + ")");
                        zanNumText.setText("赞(" + String.valueOf(details.app.sug.znum) + ")");
                    } else if (this.details.cstatus == 2) {
                        // In state 2 the follow-up button stays only for an author who has not
                        // asked a follow-up yet.
                        if (!AccountUtils.getMemberId(activity).equals(String.valueOf(details.app.sug.mtid)) || (details.app.sug.had_chase == true)) {
                            zhuiwenButton.setVisibility(View.GONE);
                        }
                        oneLine.setVisibility(View.GONE);
                        secondReplyIcon.setVisibility(View.GONE);
                        evaluateLayout.setVisibility(View.GONE);
                        bottomCaiLayout.setVisibility(View.GONE);
                    }
                } else {
                    hideContent();
                }
            } else {
                hideContent();
            }
        }
        // Runs whenever app.zwen is present, even if sug was null above. It expects
        // zwen.attachments to be non-null, because size() is called without a check.
        if (details.app != null && details.app.zwen != null) {
            zhuiwenTime.setText(details.app.zwen.created_at);
            zhuiwenContent.setText("\t\t\t\t" + details.app.zwen.content);
            int count = details.app.zwen.attachments.size();
            List<DetailsActivity.File> zwattachments = details.app.zwen.attachments;
            for (int i = 0; i < count; i++) {
                final AttachmentAdapter attachmentAdapter = new AttachmentAdapter(
                        activity, zwattachments, "reply");
                zhuiwenImageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                zhuiwenImageGrid.setAdapter(attachmentAdapter);
                zhuiwenImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(activity, PicPreviewActivity.class);
                        intent.putStringArrayListExtra("photoList", getAttachmentUrls(details.app.zwen.attachments));
                        intent.putExtra("index", position);
                        intent.putExtra("isShowDownload", false);
                        intent.putExtra("appid", -14);
                        activity.startActivity(intent);
                    }
                });
                attachmentAdapter.notifyDataSetChanged();
            }
            // Only the first reply to the follow-up is shown, with its own image grid and preview
            // handler.
            if (details.app.zwen.reply != null && details.app.zwen.reply.size() > 0) {
                final DetailsActivity.ReplyDetail secondReply = details.app.zwen.reply.get(0);
                imageLoader.displayImage(secondReply.dept_pic, secondReplyIcon, ImageOptionsUtils.getHeadOptions());
                secondReplyName.setText(secondReply.dept_title);
                secondReplyContent.setText("\t\t\t\t" + secondReply.reply);
                secondReplyTime.setText(secondReply.created_at);
                if ((secondReply.attachments != null) && (secondReply.attachments.size() > 0)) {
                    final AttachmentAdapter attachmentAdapter = new AttachmentAdapter(
                            activity, secondReply.attachments, "reply");
                    secondReplyImageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    secondReplyImageGrid.setAdapter(attachmentAdapter);
                    secondReplyImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(activity, PicPreviewActivity.class);
                            intent.putStringArrayListExtra("photoList", getAttachmentUrls(secondReply.attachments));
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDownload", false);
                            intent.putExtra("appid", -14);
                            activity.startActivity(intent);
                        }
                    });
                    attachmentAdapter.notifyDataSetChanged();
                }
            }
            // For follow-up state 1, the follow-up is shown without the reply icon, rating or vote
            // bar.
            if (details.app.zwen.cstatus == 1) {
                secondReplyIcon.setVisibility(View.GONE);
                evaluateLayout.setVisibility(View.GONE);
                bottomCaiLayout.setVisibility(View.GONE);
                zhuiwenLayout.setVisibility(View.VISIBLE);
            } else if ((details.app.zwen.cstatus == 3) && (details.app.sug.had_chase == true)) {
                evaluateLayout.setVisibility(View.VISIBLE);
                zhuiwenButton.setVisibility(View.GONE);
                zhuiwenLayout.setVisibility(View.VISIBLE);
                zhuiwenContent.setVisibility(View.VISIBLE);
                secondReplyLayout.setVisibility(View.VISIBLE);
                secondReplyContent.setVisibility(View.VISIBLE);
                if (this.details.scope_type == 1) {
                    setEvaluateVisible(true);
                } else if (this.details.scope_type == 2) {
                    setEvaluateVisible(false);
                    nextStepButton.setVisibility(View.GONE);
                }
            } else if ((details.app.zwen.cstatus == 4) && (details.app.sug.had_chase == true)) {
                zhuiwenButton.setVisibility(View.GONE);
                zhuiwenLayout.setVisibility(View.VISIBLE);
                zhuiwenContent.setVisibility(View.VISIBLE);
                secondReplyLayout.setVisibility(View.VISIBLE);
                secondReplyContent.setVisibility(View.VISIBLE);
                if (this.details.scope_type == 1) {
                    setEvaluateVisible(true);
                } else if (this.details.scope_type == 2) {
                    setEvaluateVisible(false);
                    nextStepButton.setVisibility(View.GONE);
                }
            } else if ((details.app.zwen.cstatus == 5) && (details.app.sug.had_chase == true)) {
                zhuiwenButton.setVisibility(View.GONE);
                zhuiwenLayout.setVisibility(View.VISIBLE);
                zhuiwenContent.setVisibility(View.VISIBLE);
                secondReplyLayout.setVisibility(View.VISIBLE);
                secondReplyContent.setVisibility(View.VISIBLE);
                if (this.details.scope_type == 1) {
                    setEvaluateVisible(true);
                } else if (this.details.scope_type == 2) {
                    setEvaluateVisible(false);
                    nextStepButton.setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * Collects the url of each attachment in list order, so the preview's "index" extra points at
     * the tapped image; an empty list gives an empty result.
     */
    private ArrayList<String> getAttachmentUrls(List<DetailsActivity.File> attachments) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            urls.add(attachments.get(i).url);
        }
        return urls;
    }

    /**
     * Returns at once while a load is running, so repeated retry taps start only one request. The
     * content stays hidden until a non-null result arrives.
     */
    private void loadDetails(String id) {
        if (loadingView.isLoading()) return;
        loadingView.startLoading();
        scrollView.setVisibility(View.GONE);
        CTMediaCloudRequest.getInstance().requestAskDetails(
                appKey, id, DetailsActivity.class, new CmsSubscriber<DetailsActivity>(activity) {
                    @Override
                    public void onSuccess(DetailsActivity result) {
                        // A null result counts as no data and shows the empty state, not the
                        // failure state, so the retry handler is not involved.
                        if (result == null) {
                            loadingView.showEmpty();
                            scrollView.setVisibility(View.GONE);
                        } else {
                            loadingView.stopLoading();
                            scrollView.setVisibility(View.VISIBLE);
                            bindDetails(result);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The failure state's click listener, set in initView, calls loadDetails
                        // again with the same questionId.
                        loadingView.showFailed();
                        scrollView.setVisibility(View.GONE);

                    }
                });
    }


    /**
     * scope is the stored 1-based rating. Items below that index are lit and the rest are cleared:
     * scope 3 lights items 0 to 2 and clears 3 and 4, then setEvaluateLevelText(2) sets
     * selectedLevel to 3. With an empty list nothing changes.
     */
    private void selectEvaluateLevel(final int scope) {
        if ((evaluateItems != null) && (evaluateItems.size() > 0)) {
            for (int i = 0; i < evaluateItems.size(); i++) {
                if (i >= scope) {
                    evaluateItems.get(i).isSelect = false;
                } else {
                    evaluateItems.get(i).isSelect = true;
                }
            }
            evaluateAdapter.setList(evaluateItems);
            setEvaluateLevelText(scope - 1);
        }
    }

    /**
     * Recolors the background of nextStepButton whatever view is passed in, and the cast needs
     * that background to be a GradientDrawable, otherwise a ClassCastException is thrown.
     */
    private void setSelectedStyle(TextView commitButton) {
        commitButton.setTextColor(Color.parseColor("#ffffff"));
        commitButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        GradientDrawable gradientDrawable = (GradientDrawable) (nextStepButton.getBackground());
        GradientDrawableUtils.setColor(gradientDrawable, Color.parseColor("#EB5A5A"));
    }

    /**
     * Resets only the text color and weight; the background color set by setSelectedStyle stays.
     */
    private void setUnselectedStyle(TextView commitButton) {
        commitButton.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        commitButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Hides every answer, follow-up, rating and vote section, leaving only the question itself
     * visible.
     */
    private void hideContent() {
        zhuiwenLayout.setVisibility(View.GONE);
        secondReplyLayout.setVisibility(View.GONE);
        evaluateLayout.setVisibility(View.GONE);
        evaluateRecycler.setVisibility(View.GONE);
        caiLayout.setVisibility(View.GONE);
        zanLayout.setVisibility(View.GONE);
        replyLayout.setVisibility(View.GONE);
        oneLine.setVisibility(View.GONE);
        twoLine.setVisibility(View.GONE);
        bottomCaiLayout.setVisibility(View.GONE);
    }

    /**
     * Always starts by hiding the follow-up, second reply and vote bar, and by showing the submit
     * button. true then shows the follow-up button and rating row; false hides them, the submit
     * button, the rating layout and both dividers.
     */
    private void setZhuiwenVisible(boolean isVisible) {
        zhuiwenLayout.setVisibility(View.GONE);
        zhuiwenContent.setVisibility(View.GONE);
        secondReplyLayout.setVisibility(View.GONE);
        secondReplyContent.setVisibility(View.GONE);
        bottomCaiLayout.setVisibility(View.GONE);
        nextStepButton.setVisibility(View.VISIBLE);
        if (isVisible) {
            evaluateRecycler.setVisibility(View.VISIBLE);
            zhuiwenButton.setVisibility(View.VISIBLE);
        } else {
            nextStepButton.setVisibility(View.GONE);
            zhuiwenButton.setVisibility(View.GONE);
            evaluateRecycler.setVisibility(View.GONE);
            evaluateLayout.setVisibility(View.GONE);
            oneLine.setVisibility(View.GONE);
            twoLine.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the follow-up sections and both buttons, then shows the rating row without the lower
     * divider. The false branch only repeats hiding the vote bar.
     */
    private void setReplyVisible(boolean isVisible) {
        zhuiwenLayout.setVisibility(View.GONE);
        zhuiwenContent.setVisibility(View.GONE);
        secondReplyLayout.setVisibility(View.GONE);
        secondReplyContent.setVisibility(View.GONE);
        bottomCaiLayout.setVisibility(View.GONE);
        nextStepButton.setVisibility(View.GONE);
        zhuiwenButton.setVisibility(View.GONE);
        if (isVisible) {
            evaluateRecycler.setVisibility(View.VISIBLE);
            twoLine.setVisibility(View.GONE);
        } else {
            bottomCaiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_news_details;
    }

    /**
     * Binds every view and wires the click listeners. The zhuiwen button, cai and zan layouts and
     * nextstep all go to onClick, and rating taps go to onItemClick. imageLoader is assigned here
     * and must exist before bindDetails draws the reply icons.
     */
    @Override
    protected void initView() {
        titleView = ((TitleView) findView(R.id.title_view));
        titleView.setTitle(R.string.consult_detail);
        titleView.showBackButton();
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadDetails(questionId);
            }
        });
        scrollView = findView(R.id.ask_sc);
        titleText = findView(R.id.ask_detail_title);
        timeText = findView(R.id.ask_detail_time);
        stateText = ((TextView) findView(R.id.ask_detail_state));
        contentText = ((TextView) findView(R.id.ask_detail_content));
        imageGrid = findView(R.id.ask_detail_imag_grid);
        replyLayout = ((RelativeLayout) findView(R.id.rl_reply));
        replyIcon = findView(R.id.detail_reply_icon);
        zhuiwenButton = findView(R.id.button_zhuiwen);
        zhuiwenButton.setOnClickListener(this);
        replyName = findView(R.id.reply_name);
        replyTime = findView(R.id.reply_time);
        replyContent = findView(R.id.reply_content);
        replyImageGrid = findView(R.id.ask_reply_imag_grid);
        imageLoader = ImageLoader.getInstance();
        zhuiwenLayout = ((RelativeLayout) findView(R.id.rl_zhuiwen));
        zhuiwenTime = findView(R.id.zhuiwen_time);
        zhuiwenContent = findView(R.id.zhuiwen_content);
        zhuiwenImageGrid = findView(R.id.ask_zhunwen_imag_grid);
        secondReplyLayout = ((RelativeLayout) findView(R.id.second_reply));
        secondReplyIcon = findView(R.id.second_reply_headimg);
        secondReplyName = findView(R.id.second_reply_name);
        secondReplyContent = findView(R.id.second_reply_content);
        secondReplyTime = findView(R.id.second_reply_time);
        secondReplyImageGrid = findView(R.id.second_ask_reply_imag_grid);
        evaluateLayout = findView(R.id.ll_reply_evaluate);
        evaluateRecycler = findView(R.id.evaluate_ry);
        caiLayout = ((LinearLayout) findView(R.id.ll_ask_cai));
        zanLayout = ((LinearLayout) findView(R.id.ll_ask_zan));
        bottomCaiLayout = findView(R.id.ll_bottom_cai);
        caiLayout.setOnClickListener(this);
        caiNumText = findView(R.id.cai_num);
        zanLayout.setOnClickListener(this);
        zanNumText = findView(R.id.zan_num);
        nextStepButton = findView(R.id.nextstep);
        nextStepButton.setOnClickListener(this);
        evaluateAdapter = new EvaluateAdapter(activity);
        // A horizontal list, so the five rating items sit in one row.
        evaluateRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        evaluateRecycler.setAdapter(evaluateAdapter);
        evaluateAdapter.setOnItemClickListener(this);
        evaluateText = findView(R.id.evalute_tv);
        oneLine = findView(R.id.one_line);
        twoLine = findView(R.id.two_line);
        evaluateBar = findView(R.id.ll_eva);
        zanIcon = findView(R.id.iv_zan);
        caiIcon = findViewById(R.id.iv_cai);
        askTimeText = findViewById(R.id.ask_time);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The app key comes from stored settings under "askkey", with the empty string as default,
        // and every request on this screen sends it.
        appKey = XmlUtils.getInstance(activity).getKeyStringValue("askkey", "");
        questionId = getIntent().getStringExtra("id") != null ? getIntent().getStringExtra("id") : "";
        // Exactly five rating items, matching the five labels in setEvaluateLevelText, all
        // unselected at first.
        for (int i = 0; i < 5; i++) {
            EvaluateEntity evaluateItem = new EvaluateEntity();
            evaluateItem.isSelect = false;
            evaluateItems.add(evaluateItem);
        }
    }


    @Override
    protected void afterViewInit() {
        // Runs after initView and initData, so the loading view, adapter, appKey and questionId
        // are all ready for the first request.
        loadDetails(questionId);
    }

    /**
     * Tapping a lit item keeps it lit and clears every item after it. Tapping an unlit item lights
     * it and every item before it. With items 0 to 2 lit, tapping 1 clears 2 and sets
     * selectedLevel 2; tapping 4 lights all five and sets selectedLevel 5. The tapped item ends
     * lit either way.
     */
    @Override
    public void onItemClick(int position, View view) {
        EvaluateEntity evaluate = evaluateItems.get(position);
        if (evaluate.isSelect) {
            for (int i = 0; i < evaluateItems.size(); i++) {
                if (i > position) {
                    evaluateItems.get(i).isSelect = false;
                }
            }
        } else {
            for (int i = 0; i < evaluateItems.size(); i++) {
                if (position >= i) {
                    evaluateItems.get(i).isSelect = true;
                }
            }
        }
        setEvaluateLevelText(position);
        // The list objects are changed in place, so notifying the adapter is enough to redraw
        // them.
        evaluateAdapter.notifyDataSetChanged();
        if (evaluate.isSelect) {
            setSelectedStyle(nextStepButton);
        } else {
            setUnselectedStyle(nextStepButton);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_zhuiwen://追问
                Intent intent = new Intent(activity, AskQuestionActivity.class);
                String proid = "";
                String cityid = "";
                String areaid = "";
                if (details != null) {
                    // area must hold at least three parts split on "|", such as "a|b|c", or
                    // indexing throws ArrayIndexOutOfBoundsException.
                    String regionInfo[] = details.area.split("\\|");
                    proid = regionInfo[0];
                    cityid = regionInfo[1];
                    areaid = regionInfo[2];
                }
                // The "zhuiwen" extra and "pid" tell AskQuestionActivity which question the new
                // follow-up belongs to; department and region are copied from the loaded question.
                intent.putExtra("zhuiwen", "zhuiwen");
                intent.putExtra("dept_name", details.dept_name);
                intent.putExtra("dept_id", details.dept_id);
                intent.putExtra("proid", proid);
                intent.putExtra("cityid", cityid);
                intent.putExtra("area", details.area);
                intent.putExtra("pid", questionId);
                intent.putExtra("cityid", cityid);
                intent.putExtra("areaid", areaid);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(MobSDK.getContext(), 0);
                break;
            case R.id.ll_ask_cai://踩
                // The cai layout sends type 2, which turns the cai icon and count red on success.
                submitVote(appKey, Integer.valueOf(questionId), 2);
                break;
            case R.id.ll_ask_zan://赞
                // The zan layout sends type 1, which turns the zan icon and count red on success.
                submitVote(appKey, Integer.valueOf(questionId), 1);
                break;
            case R.id.title_right:
                bottomView.showShareView();
                break;
            case R.id.nextstep:
                // Nothing is sent until a rating has been picked, whether tapped or preset by
                // selectEvaluateLevel.
                if (selectedLevel != 0) {
                    submitEvaluate(appKey, Integer.valueOf(questionId), selectedLevel);
                }
                break;
        }
    }

    /**
     * Assigned the shared ImageLoader instance in initView.
     */
    protected ImageLoader imageLoader;
    /**
     * Set in initData and sent with every request made by this screen.
     */
    private String appKey;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
