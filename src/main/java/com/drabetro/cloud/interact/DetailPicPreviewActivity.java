package com.drabetro.cloud.interact;

import com.drabetro.cloud.activities.PicPreviewActivity;

/**
 * The pictures it is given full-screen (photoList from the index-th), as PicPreviewActivity shows them.
 */
public class DetailPicPreviewActivity extends PicPreviewActivity {
}
