/*
 * Binds question-and-answer entries into list rows showing the asker, the answering platform, the
 * question, the answer and their times. getItemView reuses rows through a QaViewHolder stored
 * under the layout's id as tag key, then hands each entity to bind. bind fills the views and sets
 * the visibility flags. Clicks on the answer, its detail link or the continue-ask link open the
 * detail screen with the entry's faqid. A click on the top bar opens the platform's Q&A home with
 * its account id. The context must be an Activity, because each click casts it to Activity for the
 * transition animation.
 */
package platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.home.adapter.BaseListAdapter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QaListAdapter extends BaseListAdapter<PlatformQAEntity> {

    public QaListAdapter(Context context, List<PlatformQAEntity> list) {
        setContextAndItems(context, list);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        QaViewHolder holder;
        // A recycled view with no holder under this key is inflated anew.
        if (convertView == null || convertView.getTag(R.layout.platform_qa_item) == null) {
            convertView = View.inflate(context, R.layout.platform_qa_item, null);
            holder = new QaViewHolder(convertView);
            convertView.setTag(R.layout.platform_qa_item, holder);
        } else {
            holder = (QaViewHolder) convertView.getTag(R.layout.platform_qa_item);
        }
        holder.bind(items.get(position));
        return convertView;
    }

    /**
     * Looks up each child view once per inflated row, so later binds only set values.
     */
    class QaViewHolder {

        ImageView askAvatarImg;
        ImageView platformImg;
        ImageView authenticateImg;
        TextView askNameText;
        TextView platformNameText;
        TextView questionText;
        TextView answerText;
        TextView askDateText;
        TextView answerTimeText;
        TextView answerImgHint;
        TextView questionImgHint;
        TextView answerDetailText;
        TextView continueAskText;
        LinearLayout topLayout;
        LinearLayout answerLayout;

        public QaViewHolder(View itemView) {
            askAvatarImg = itemView.findViewById(R.id.platform_ask_img);
            platformImg = itemView.findViewById(R.id.platform_img);
            authenticateImg = itemView.findViewById(R.id.authenticate_img);
            askNameText = itemView.findViewById(R.id.platform_ask_name);
            platformNameText = itemView.findViewById(R.id.platform_name);
            questionText = itemView.findViewById(R.id.platform_question);
            answerText = itemView.findViewById(R.id.ploatform_answer);
            askDateText = itemView.findViewById(R.id.platform_ask_date);
            answerTimeText = itemView.findViewById(R.id.paltform_answer_time);
            answerImgHint = itemView.findViewById(R.id.paltform_answer_img_hint);
            questionImgHint = itemView.findViewById(R.id.paltform_question_img_hint);
            answerDetailText = itemView.findViewById(R.id.paltform_answer_detail);
            continueAskText = itemView.findViewById(R.id.platform_continue_ask);
            topLayout = itemView.findViewById(R.id.platform_item_top);
            answerLayout = itemView.findViewById(R.id.platform_qa_item_answer_ll);
        }

        /**
         * Every visibility and listener is set again on each call, so values from the item
         * previously shown in a recycled row do not carry over.
         */
        public void bind(final PlatformQAEntity entity) {
            ImageLoader.getInstance().displayImage(entity.getMemberAvatar(), askAvatarImg, ImageOptionsUtils.getListOptions(16));
            ImageLoader.getInstance().displayImage(entity.getAvatar(), platformImg, ImageOptionsUtils.getListOptions(16));
            askNameText.setText(entity.getNickname());
            platformNameText.setText(entity.getAccount_name());
            questionText.setText(entity.getQuestion());
            answerText.setText(entity.getAnswer());
            askDateText.setText(entity.getCreatedStr());
            answerTimeText.setText(entity.getAnswertimeStr());
            // The listeners capture this entity, so each click uses the ids of the item the row
            // currently shows.
            answerDetailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid",entity.getFaqid());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) context,0);
                }
            });

            // The answer block is hidden when the answer is null or empty.
            if (entity.getAnswer()!=null && entity.getAnswer().length()>0){
                answerLayout.setVisibility(View.VISIBLE);
            }else{
                answerLayout.setVisibility(View.GONE);
            }

            // Type "0" colors the platform name amber and uses the personal verification badge.
            // Any other type, including null, uses blue and the organization badge. In both cases
            // the badge shows only when is_verify is "1".
            if ("0".equals(entity.getType())){
                platformNameText.setTextColor(ContextCompat.getColor(context, R.color.color_ffbb37));
                if ("1".equals(entity.getIs_verify())){
                    authenticateImg.setImageResource(R.drawable.personal_authenticate);
                    authenticateImg.setVisibility(View.VISIBLE);
                }else{
                    authenticateImg.setVisibility(View.GONE);
                }
            }else{
                platformNameText.setTextColor(ContextCompat.getColor(context, R.color.color_3577c7));
                if ("1".equals(entity.getIs_verify())){
                    authenticateImg.setImageResource(R.drawable.organization_authenticate);
                    authenticateImg.setVisibility(View.VISIBLE);
                }else{
                    authenticateImg.setVisibility(View.GONE);
                }
            }

            // These hints flag that the answer or question has pictures, which the row itself does
            // not show.
            if (entity.isHasAnswernThumbs()){
                answerImgHint.setVisibility(View.VISIBLE);
            }else{
                answerImgHint.setVisibility(View.GONE);
            }

            if (entity.isHasQuestionThumbs()){
                questionImgHint.setVisibility(View.VISIBLE);
            }else{
                questionImgHint.setVisibility(View.GONE);
            }

            // When rows come from PlatformMyAnswerFragment, this flag has already been cleared for
            // entries of other members.
            if (entity.isHasAnswer()){ // 当前用户问，并且有回复
                continueAskText.setVisibility(View.VISIBLE);
            }else{
                continueAskText.setVisibility(View.GONE);
            }

            continueAskText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid",entity.getFaqid());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) context,0);
                }
            });

            // Tapping the header opens the platform's Q&A home rather than this entry's detail.
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaHomeActivity.class);
                    intent.putExtra("accountid",entity.getAccountId());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) context,0);
                }
            });
            answerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid",entity.getFaqid());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) context,0);
                }
            });
        }
    }
}
