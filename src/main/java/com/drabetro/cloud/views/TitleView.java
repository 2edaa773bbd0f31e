package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

/**
 * A screen's title bar: the back button closes the screen.
 */
public class TitleView extends LinearLayout {

    private final TextView title;
    private final TextView back;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_view, this);
        title = findViewById(R.id.title_middle);
        back = findViewById(R.id.title_left);
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitleResource(int resId) {
        title.setText(resId);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    /** Shows the picture at the URL before the title. */
    public void setTitleIcon(String url) {
        ImageView icon = findViewById(R.id.title_icon);
        icon.setVisibility(VISIBLE);
        GlideImageLoader.getInstance(getContext()).displayImage(url, icon, null);
    }

    public void showBackButton() {
        back.setVisibility(VISIBLE);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void initLeftView() {
        showBackButton();
    }

    /** The right button: share. */
    public void initRightView() {
        setRightTextViewVisibility(VISIBLE);
    }

    public void setRightTextViewVisibility(int visibility) {
        findViewById(R.id.title_right).setVisibility(visibility);
    }

    /** The title at the left, in place of the back button's text (a tap there still closes the screen). */
    public void setLeftText(String text) {
        back.setText(text);
        back.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
    }

    public TextView getTitleRight() {
        return findViewById(R.id.title_right);
    }

    /** Shows the place at the right, between the two icons. */
    public void setLocation(String name, int leftIconRes, int rightIconRes) {
        TextView right = getTitleRight();
        right.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        right.setVisibility(VISIBLE);
        right.setText(name);
        right.setCompoundDrawablesWithIntrinsicBounds(leftIconRes, 0, rightIconRes, 0);
    }
}
