package app.share;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * The news list a detail was opened from, kept for the detail screen to page through.
 */
public class NewsCacheManager {

    private static NewsCacheManager instance;
    private NewsItemEntity newsItemEntity;

    public static synchronized NewsCacheManager getInstance() {
        if (instance == null) {
            instance = new NewsCacheManager();
        }
        return instance;
    }

    public void setNewsItemEntity(NewsItemEntity newsItemEntity) {
        this.newsItemEntity = newsItemEntity;
    }
}
