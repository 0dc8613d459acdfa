/*
 * Shows one photo in a PhotoView scaled to fit. newsIntance packs a URL and a "coverAndAvatar" tag
 * into the fragment arguments, and onCreate reads them back. When the URL is non-empty, Glide
 * loads it while a progress bar is shown, and a retry icon appears if the load fails. When the URL
 * is empty, the tag chooses a built-in default image instead.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ViewPhotoFragment extends Fragment {
    public static final String EXTRA_URL = "vn.com.cyretro.viewcontroller.newsfeed.ViewPhotoFragment.url";
    public static final String EXTRA_coverAndAvatar = "vn.com.cyretro.viewcontroller.newsfeed.ViewPhotoFragment.coverAndAvatar";

    PhotoView photoView;
    ImageView imageView;
    ProgressBar progressBar;
    String url;
    private String coverAndAvatar;


    /**
     * Arguments are used instead of constructor fields so the values survive the system recreating
     * the fragment.
     */
    public static ViewPhotoFragment newsIntance(String url, String coverAndAvatar) {
        ViewPhotoFragment fragment = new ViewPhotoFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        args.putString(EXTRA_coverAndAvatar, coverAndAvatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments() is only filled by newsIntance, so creating this fragment another way
        // leaves it null and these reads throw.
        url = getArguments().getString(EXTRA_URL);
        coverAndAvatar = getArguments().getString(EXTRA_coverAndAvatar);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_photo, container, false);
        fragmentGettingStarted(view);
        return view;
    }

    private void fragmentGettingStarted(View frm) {
        try {
            photoView = (PhotoView) frm.findViewById(R.id.photoView);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            progressBar = (ProgressBar) frm.findViewById(R.id.loading_photo);
            imageView = (ImageView) frm.findViewById(R.id.iv_retry_loading_photo);

            if (!GolfHCPCommon.isNullOrEmpty(url)) {
                loadPhoto(url);
            } else {
                // The tag is compared ignoring case. Any tag other than "avatar" or "cover" leaves
                // the photo empty and the progress bar as the layout sets it.
                if (coverAndAvatar.equalsIgnoreCase("avatar")) {
                    progressBar.setVisibility(View.GONE);
                    photoView.setImageResource(R.drawable.default_avatar);
                } else if (coverAndAvatar.equalsIgnoreCase("cover")) {
                    progressBar.setVisibility(View.GONE);
                    photoView.setImageResource(R.drawable.background_scorecard);
                }
            }


            // The retry icon hides itself before reloading. The listener in loadPhoto shows it
            // again if the new attempt fails.
            imageView.setOnClickListener(v -> {
                try {
                    imageView.setVisibility(View.GONE);
                    if (!GolfHCPCommon.isNullOrEmpty(url)) {
                        loadPhoto(url);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void loadPhoto(String mUrl) {
        try {
            // The progress bar is shown before the request and hidden by both callbacks, so it
            // stays up only while a load is pending.
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(mUrl)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            imageView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its default handling: on
                            // failure it shows any error placeholder, and on success it sets the
                            // drawable into photoView.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            imageView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(photoView);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
