package vn.com.cyretro.model;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import vn.com.cyretro.interfaces.IFragmentManager;
import vn.com.cyretro.interfaces.IFullScreenListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.VideoViewHolder;

/**
 * Gắn một video YouTube của newsfeed vào view holder và phát nó. Only one video plays at a time: the
 * player and its fragment are shared (static) by all binders; starting a video stops the one that
 * was playing.
 */
public class VideoBinder {
    private static YouTubePlayer youTubePlayer;
    private static YouTubePlayerSupportFragment youTubePlayerFragment;

    private final Video video;
    /**
     * Id given to the video container of the bound holder, so the player fragment can be put in it.
     */
    private int containerId = View.NO_ID;
    private IFullScreenListener fullScreenListener;

    public VideoBinder(Video video) {
        this.video = video;
    }

    public static YouTubePlayer getYouTubePlayer() {
        return youTubePlayer;
    }

    public static void setYouTubePlayer(YouTubePlayer player) {
        youTubePlayer = player;
    }

    public static YouTubePlayerSupportFragment getYouTubePlayerFragment() {
        return youTubePlayerFragment;
    }

    /**
     * Cấp id riêng cho khung chứa video của item này (once per binder).
     */
    public void prepare() {
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
    }

    /**
     * Hiển thị ảnh, tiêu đề và mô tả của video lên holder.
     */
    public void bind(VideoViewHolder holder, IFragmentManager fragmentManager) {
        try {
            if (containerId != View.NO_ID) {
                holder.videoContainer.setId(containerId);
            }
            holder.image.setVisibility(View.VISIBLE);
            if (video.image != null && !GolfHCPCommon.isNullOrEmpty(video.image.url)) {
                holder.image.setImageURI(Uri.parse(video.image.url));
            }
            holder.title.setText(video.title);
            holder.description.setText(video.description);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Khi item rời màn hình: dừng và gỡ player nếu nó đang nằm trong khung của item này.
     */
    public void unBind(VideoViewHolder holder, IFragmentManager fragmentManager) {
        try {
            if (youTubePlayerFragment != null && youTubePlayerFragment.getView() != null
                    && youTubePlayerFragment.getView().getParent() == holder.videoContainer) {
                stopPlayer(fragmentManager.getSupportFragmentManager());
                holder.image.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setFullScreenListener(IFullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * Dừng video đang phát (nếu có), đặt player vào khung video của holder và phát video này.
     */
    public void playVideo(View view, IFragmentManager fragmentManager, final VideoViewHolder holder) {
        FragmentManager manager = fragmentManager.getSupportFragmentManager();
        stopPlayer(manager);
        prepare();
        holder.videoContainer.setId(containerId);
        final YouTubePlayerSupportFragment fragment = YouTubePlayerSupportFragment.newInstance();
        youTubePlayerFragment = fragment;
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        holder.image.setVisibility(View.GONE);
        fragment.initialize(GolfHCPConstant.GOOGLE_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
                try {
                    // A newer playVideo may have replaced the fragment meanwhile.
                    if (youTubePlayerFragment != fragment) {
                        player.release();
                        return;
                    }
                    youTubePlayer = player;
                    player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean isFullscreen) {
                            if (isFullscreen && fullScreenListener != null) {
                                fullScreenListener.onFullScreenListener(player);
                            }
                        }
                    });
                    if (!wasRestored) {
                        player.loadVideo(video.videoId);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                holder.image.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Dừng, giải phóng player dùng chung và gỡ fragment của nó.
     */
    private static void stopPlayer(FragmentManager manager) {
        if (youTubePlayer != null) {
            youTubePlayer.pause();
            youTubePlayer.release();
            youTubePlayer = null;
        }
        if (youTubePlayerFragment != null) {
            manager.beginTransaction().remove(youTubePlayerFragment).commitAllowingStateLoss();
            youTubePlayerFragment = null;
        }
    }
}
