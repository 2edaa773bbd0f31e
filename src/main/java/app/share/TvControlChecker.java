/*
 * Polls the server every five seconds for a control URL for a TV broadcast item whose play control
 * flag is 1. When that URL differs from what the player is showing, it switches the player to it.
 * checkControl starts a request, and both its success and failure callbacks call schedulePoll,
 * which posts a runnable that calls checkControl again, so one call keeps the loop going. stop
 * nulls the item so that checkControl and schedulePoll both do nothing, then clears pending posts
 * and cancels the request in flight.
 */
package app.share;

import android.content.Context;
import android.os.Handler;

import com.drabetro.cloud.entities.TvBroadcastControlEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.views.TvPlayerView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;

public class TvControlChecker {

    private TvBroadcastItemEntity broadcastItem;
    private Context context;
    private TvPlayerView playerView;
    private OpenCmsClient cmsClient;
    /**
     * A Handler built with no Looper argument binds to the thread that constructs this object, so
     * construction needs a thread with a looper, and every poll runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            checkControl();
        }
    };

    public TvControlChecker(Context context, TvPlayerView playerView, TvBroadcastItemEntity broadcastItem) {
        this.context = context;
        this.playerView = playerView;
        this.broadcastItem = broadcastItem;
    }

    private void schedulePoll() {
        if (broadcastItem != null && broadcastItem.getPlay_control() == 1) {
            // Removing before posting keeps at most one poll pending, even when a direct
            // checkControl call and a callback both schedule one.
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, 5000);
        }
    }

    public void stop() {
        broadcastItem = null;
        handler.removeCallbacksAndMessages(null);
        if (cmsClient != null)
            cmsClient.cancelRequests();
    }

    public void checkControl() {
        if (broadcastItem == null || playerView == null || broadcastItem.getPlay_control() != 1)
            return;

        int id = broadcastItem.getId();
        cmsClient = CTMediaCloudRequest.getInstance().requestTvBroadcastControlUrl(id,
                TvBroadcastControlEntity.class, new CmsBackgroundSubscriber<TvBroadcastControlEntity>(context) {
                    @Override
                    public void onSuccess(TvBroadcastControlEntity tvBroadcastControlEntity) {
                        // When the server returns the URL the player already has, nothing changes
                        // and the loop simply reschedules, so repeated identical answers cost only
                        // the request.
                        if (tvBroadcastControlEntity != null && tvBroadcastControlEntity.getControl_url() != null
                                && playerView != null && !tvBroadcastControlEntity.getControl_url().equals(playerView.getVideoUrl())) {
                            // Playback items are left alone; for live items the new URL is
                            // recorded on the entity and the entity is marked controlled before
                            // the player is touched.
                            if (!broadcastItem.isPlayBack() && playerView != null) {
                                broadcastItem.setControl_url(tvBroadcastControlEntity.getControl_url());
                                broadcastItem.setControled(true);
                                // A player that is playing or preparing gets the one-argument
                                // overload; an idle one gets the overload with false.
                                if (playerView.isPlaying() || playerView.isPreparing()) {
                                    playerView.changeVideoPath(tvBroadcastControlEntity.getControl_url());
                                } else {
                                    playerView.changeVideoPath(tvBroadcastControlEntity.getControl_url(), false);
                                }
                            }
                        }
                        schedulePoll();
                    }


                    @Override
                    public void onFailure(String message) {
                        schedulePoll();
                    }
                });
    }
}
