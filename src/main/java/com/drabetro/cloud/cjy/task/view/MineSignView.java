package com.drabetro.cloud.cjy.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.cjy.task.entity.SignInfoEntity;
import com.linker.hbyt.R;

/**
 * The Mine tab's daily sign-in line: signed in today or not, and the days in a row.
 */
public class MineSignView extends TextView {

    public MineSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * info must not be null; both strings take the day count as their format argument.
     */
    public void setSignInfo(SignInfoEntity info) {
        setText(getContext().getString(info.isSigned() ? R.string.sign_today_done : R.string.sign_today_not,
                info.getDays()));
    }
}
