/*
 * Styles a small type tag on a list item. applyTag picks by position code between an icon-font
 * glyph in ctIcon, a text label in tag, or hiding the whole container. Text labels share
 * applyTagColor, which hides the icon and colours the label text and the background stroke. A
 * color of -1 means the theme colour, or color_59a5ff for icons; any other value is used as a
 * colour resource id. showTag is applyTag with nonDefaultLogo false, and the two setters just
 * forward to the GradientDrawable.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.cmstopcloud.librarys.utils.BgTool;
import com.linker.hbyt.R;

/**
 * 荣军
 * UI工具类
 */
public class RongJunViewUtils {

    public static void setFillColor(GradientDrawable drawable, int color) {
        drawable.setColor(color);
    }

    public static void setStroke(GradientDrawable drawable, int width, int color) {
        drawable.setStroke(width, color);
    }

    public static void showTag(Context context, LinearLayout linearLayout, TextView tag, TextView ctIcon,
                               int position, int color) {
        applyTag(context, linearLayout, tag, ctIcon, position, color, false);
    }

    public static void applyTag(Context context, LinearLayout linearLayout, TextView tag, TextView ctIcon,
                                int position, int color, boolean nonDefaultLogo) {
        // Every call clears both texts and shows the container first, so a recycled view keeps no
        // earlier label; the default branch hides it again.
        linearLayout.setVisibility(View.VISIBLE);
        ctIcon.setText("");
        tag.setText("");
        // mutate() keeps the alpha and stroke changes from spreading to other views that share the
        // drawable's state. The cast requires the tag background, when present, to be a
        // GradientDrawable.
        GradientDrawable tagsIconBg = tag.getBackground() == null ? null : (GradientDrawable) tag.getBackground().mutate();
        if (null != tagsIconBg) {
            // 0b01110011 is 115 of 255, about 45% opacity, for any colour except the color_ffffff
            // resource, which stays fully opaque at 255; color is compared as a resource id.
            tagsIconBg.setAlpha(color != R.color.color_ffffff ? 0b01110011 : 0xff);
        }
        // For example position 11 with color -1 sets the R.string.live text, colours the text and
        // stroke with the theme colour, and hides ctIcon.
        switch (position) {
            // Positions -10 and 5 are the only icon cases: the tag is hidden and BgTool puts the
            // playing or not-playing audio glyph into ctIcon.
            case -10:
                tag.setVisibility(View.GONE);
                ctIcon.setVisibility(View.VISIBLE);
                if (color == -1) {
                    BgTool.setTextColorAndIcon(context, ctIcon, R.string.text_icon_audio_playing, R.color.color_59a5ff, true);
                } else {
                    BgTool.setTextColorAndIcon(context, ctIcon, R.string.text_icon_audio_playing, color, true);
                }
                break;
            case 5:
                tag.setVisibility(View.GONE);
                ctIcon.setVisibility(View.VISIBLE);
                if (color == -1) {
                    BgTool.setTextColorAndIcon(context, ctIcon, R.string.text_icon_audio_not_play, R.color.color_59a5ff, true);
                } else {
                    BgTool.setTextColorAndIcon(context, ctIcon, R.string.text_icon_audio_not_play, color, true);
                }
                break;
            case 11:
                tag.setText(R.string.live);
                applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                break;
            case 10:
                tag.setText(R.string.special);
                applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                break;
            case 2:
                tag.setText(R.string.gallery);
                applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                break;
            case -9:
                tag.setText(R.string.stick);
                applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                break;
            case -2: {
                tag.setText(com.zt.player.R.string.ad);
                applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                break;
            }
            case 3: {
                tag.setText(R.string.link);
                applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                break;
            }
            case 12:
                tag.setText(R.string.activity);
                applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                break;
            case 8:
                tag.setText(R.string.vote);
                applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                break;
            case 13:
                tag.setText(R.string.survey);
                applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                break;
            case 308:
                // Position 308 is the only label taken at run time, from AppData's platform name
                // rather than a string resource.
                tag.setText(AppData.getInstance().getPlatformName(context));
                applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                break;
            // Position 4 shows consult_mic_2 only when nonDefaultLogo is true; through showTag it
            // always hides the container.
            case 4:
                if (nonDefaultLogo) {
                    tag.setText(R.string.consult_mic_2);
                    applyTagColor(context, ctIcon, tag, tagsIconBg, color);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
                break;
            // Any position without a case hides the icon, the tag and the container.
            default:
                ctIcon.setVisibility(View.GONE);
                tag.setVisibility(View.GONE);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The stroke width is the DIMEN_D5P dimension in pixels, and the stroke is only changed when a
     * background drawable exists. With -1 both text and stroke take ActivityUtils' theme colour;
     * otherwise both resolve color as a resource.
     */
    public static void applyTagColor(Context context, TextView ctIcon, TextView tag, GradientDrawable tagsBg, int color) {
        ctIcon.setVisibility(View.GONE);
        tag.setVisibility(View.VISIBLE);
        if (color == -1) {
            tag.setTextColor(ActivityUtils.getThemeColor(context));
            if (null != tagsBg) {
                tagsBg.setStroke(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_D5P), ActivityUtils.getThemeColor(context));
            }
        } else {
            tag.setTextColor(context.getResources().getColor(color));
            if (tagsBg != null)
                tagsBg.setStroke(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_D5P), context.getResources().getColor(color));
        }
    }
}
