/*
 * Builds the grid of share targets as a plain list adapter. loadShareModules fills the list from
 * the template's share configuration, the share type, whether collecting is offered, and the
 * feedback setting. Each cell's ShareViewHolder draws its icon and text, with special handling for
 * the collect entry, whose state setCollected updates.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.utils.ApiConfig;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.cmstopcloud.librarys.utils.BgTool;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShareAdapter extends BaseListAdapter<ShareModuleEntity> {
    /**
     * Read by loadShareModules, so the three-argument constructor sets it first; the one-argument
     * constructor leaves it at 0.
     */
    private int shareType;

    public ShareAdapter(Context context){
        this.context = context;
        this.loadShareModules(context, false);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder;
        // A recycled view without a holder tag is inflated again rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.five_share_gridview_item, parent, false);
            // Each cell is a quarter of the screen width, for example 270 px on a 1080 px screen.
            convertView.setLayoutParams(new AbsListView.LayoutParams(DeviceUtils2.getScreenWidth(this.context) / 4, AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new ShareViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }

        holder.bind(items.get(position));
        return convertView;
    }

    /**
     * Modules are added in a fixed order, each only when its condition holds, and the resulting
     * list replaces the items. Example: config names holding only "QQ", shareType -15 and
     * showCollect false give modules 4 and 6, then 8 if ApiConfig.canSharePoster(-15) holds, then
     * 10 unless feedback is disabled.
     */
    protected void loadShareModules(Context context, boolean showCollect) {
        List<ShareModuleEntity> modules = new ArrayList<>();
        HashSet<String> shareConfigNames = TemplateManager.getShareConfigName(context);
        if (shareConfigNames.contains("WeixiSession"))
            modules.add(new ShareModuleEntity(1));
        if (shareConfigNames.contains("WeixiTimeline"))
            modules.add(new ShareModuleEntity(2));
        if (shareConfigNames.contains("SinaWeibo"))
            modules.add(new ShareModuleEntity(3));
        if (shareConfigNames.contains("QQ"))
            modules.add(new ShareModuleEntity(4));
        if (shareConfigNames.contains("QQ") && this.shareType != -15)
            modules.add(new ShareModuleEntity(5));
        // Module 6 is added in every case.
        modules.add(new ShareModuleEntity(6));
        if (showCollect)
            modules.add(new ShareModuleEntity(7));
        if (ApiConfig.canSharePoster(this.shareType))
            modules.add(new ShareModuleEntity(8));
        SplashStartEntity splashStartEntity = AppData.getInstance().getSplashStartEntity(CmsCloudApplication.getContext());
        String type = splashStartEntity.getConfig().getFeedbackType();
        splashStartEntity.getConfig().getFeedbackInfo();
        // A missing feedback type counts as enabled; only the exact string "disable" leaves module
        // 10 out.
        if(type == null || !type.equals("disable")) {
            modules.add(new ShareModuleEntity(10));
        }
        this.context = context;
        this.items = modules;
    }

    public void setCollected(boolean collected) {

        // Updates only the first entry of type 7; if there is none, the list is just refreshed.
        for (ShareModuleEntity entity : this.items) {
            if (entity.type == 7) {
                entity.isCollected = collected;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public ShareAdapter(Context context, boolean showCollect, int shareType) {
        this.shareType = shareType;
        this.loadShareModules(context, showCollect);
    }

    private class ShareViewHolder {
       TextView shareIcon, shareText;

       ShareViewHolder(View view) {
           this.shareIcon = view.findViewById(R.id.share_image);
           this.shareText = view.findViewById(R.id.share_text);
       }

       void bind(ShareModuleEntity moduleEntity) {
           this.shareIcon.setBackgroundResource(moduleEntity.drawableId);
           this.shareText.setText(moduleEntity.textId);
           // Only the collect entry is restyled: its icon text and color follow the collected
           // flag. setTextColor runs last, so the theme color or the gray color is the one left on
           // the icon.
           if(moduleEntity.type == 7) {
               int textIconId = R.string.text_icon_five_uncollected;
               if(moduleEntity.isCollected) {
                   textIconId = R.string.text_icon_five_collected;
               }
               int textColor;
               if(moduleEntity.isCollected) {
                   textColor = ActivityUtils.getThemeColor(context);
               } else {
                   textColor = context.getResources().getColor(R.color.color_333333);
               }
               BgTool.setTextColorAndIcon(context, this.shareIcon, textIconId, R.color.color_333333);
               this.shareIcon.setTextColor(textColor);
           }
       }
    }

}
