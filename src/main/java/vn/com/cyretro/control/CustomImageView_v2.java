/*
 * Shows one remote image with a title and domain caption, a loading spinner and a tappable frame
 * that reports to a listener. initView, run by every constructor, finds the child views and wires
 * the frame's click to onViewDetail. loadImage shows the spinner and loads the URL as a bitmap
 * through Glide. On success the caption block and frame are shown; on failure the caption block is
 * hidden and the frame shows Glide's gray error color. setTitle and setDomain fill the caption
 * texts independently of the load.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import vn.com.cyretro.golfhcp.R;

public class CustomImageView_v2 extends FrameLayout {
    Context context;
    ImageView imageView;
    FrameLayout frameImage;
    ProgressBar progressBar;
    TextView tvTitle, tvDomain;
    RelativeLayout rlImageContent;
    /**
     * Null until setOnViewDetail is called; frame taps are ignored while it is null.
     */
    OnViewDetailListener onViewDetail;

    public CustomImageView_v2(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomImageView_v2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomImageView_v2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public CustomImageView_v2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_custom_image_view_v2, this);
        imageView = (ImageView) findViewById(R.id.ivCustomImageView);
        frameImage = (FrameLayout) findViewById(R.id.frameImage);
        progressBar = findViewById(R.id.loading_spinner);
        tvDomain = findViewById(R.id.tvDomain);
        tvTitle = findViewById(R.id.tvTitle);
        rlImageContent = findViewById(R.id.rlImageContent);
        // Forwards taps on the frame, passing the frame itself as the view argument.
        frameImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onViewDetail != null)
                    onViewDetail.onViewDetail(view);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnViewDetail(OnViewDetailListener onViewDetail) {
        this.onViewDetail = onViewDetail;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDomain(String title) {
        tvDomain.setText(title);
    }

    public void setHeight(int height) {
        // Sets the inner image's height, not the frame's as CustomImageView does, in place; it
        // applies on the next layout pass.
        imageView.getLayoutParams().height = height;

    }

    public void loadImage(String url) {
        // The spinner stays visible until one of the listener callbacks below hides it.
        progressBar.setVisibility(VISIBLE);
        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(GONE);
                        // On failure the caption block is hidden, so only the frame with the error drawable remains.
                        rlImageContent.setVisibility(GONE);
                        frameImage.setVisibility(VISIBLE);
                        // False lets Glide go on with the target's own failure handling,
                        // so the error drawable is shown.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(GONE);
                        // The caption block is made visible only once an image has actually
                        // loaded.
                        rlImageContent.setVisibility(VISIBLE);
                        frameImage.setVisibility(VISIBLE);
                        // False lets Glide place the bitmap into imageView itself.
                        return false;
                    }
                })
                .error(R.color.background_gray)
                .into(imageView)
                .getSize(new SizeReadyCallback() {
                    @Override
                    public void onSizeReady(int width, int height) {
                        // Logs the image view's current size rather than the width and height the
                        // callback receives.
                        Log.d(CustomImageView_v2.class.getName(), "width = " + imageView.getWidth() + "; height = " + imageView.getHeight());
                    }
                });
    }

    public Bitmap getBitmap() {
        // Assumes a BitmapDrawable is set, as it is after a successful load; with no drawable or
        // the gray error drawable this throws.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * Callback for frame taps; the view passed is the frame that was clicked.
     */
    public interface OnViewDetailListener {
        void onViewDetail(View view);
    }
}
