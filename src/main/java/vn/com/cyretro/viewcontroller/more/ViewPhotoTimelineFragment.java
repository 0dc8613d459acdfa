/*
 * Shows one photo from a URL in a zoomable PhotoView, with a spinner while it loads and a retry
 * icon if it fails. onCreate reads the URL from the fragment arguments under EXTRA_URL.
 * onCreateView then finds the views and starts the first load, and tapping the retry icon hides it
 * and loads again. A Glide listener switches the spinner and retry icon between states.
 */
package vn.com.cyretro.viewcontroller.more;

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
import vn.com.cyretro.viewcontroller.newsfeed.ViewPhotoFragment;

public class ViewPhotoTimelineFragment extends Fragment {
    public static final String EXTRA_URL = "vn.com.cyretro.viewcontroller.newsfeed.ViewPhotoFragment.url";
    PhotoView photoView;
    ProgressBar progressBar;
    String url;
    ImageView imageView;

    /**
     * Returns a ViewPhotoFragment instance carrying the URL under EXTRA_URL.
     */
    public static ViewPhotoFragment newsIntance(String url) {
        ViewPhotoFragment fragment = new ViewPhotoFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires arguments to have been set. Without any, getArguments returns null and this
        // line throws.
        url = getArguments().getString(EXTRA_URL);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_photo_timeline, container, false);
        fragmentGettingStarted(view);
        return view;
    }

    private void fragmentGettingStarted(View view) {
        photoView = view.findViewById(R.id.photoView);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        progressBar = view.findViewById(R.id.loading_photo);
        imageView = view.findViewById(R.id.iv_retry_loading_photo);
        // A null or empty URL starts no load, so neither listener callback runs.
        if (!GolfHCPCommon.isNullOrEmpty(url)) {
            loadPhoto(url);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    imageView.setVisibility(View.GONE);
                    if (!GolfHCPCommon.isNullOrEmpty(url)) {
                        loadPhoto(url);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }

    private void loadPhoto(String url) {
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(getActivity())
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        imageView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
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
    }

}
