/*
 * Shows one remote image inside an inflated layout with a loading spinner, and keeps itself square
 * by forcing the height to the width. Every constructor runs initView first, which looks up the
 * image, its surrounding frame and the spinner that the other methods use. loadImage shows the
 * spinner and asks Glide for the URL as a bitmap. On success or failure it hides the spinner and
 * shows the frame, while Glide places the bitmap or a gray error color into the image. getBitmap
 * reads the loaded bitmap back out.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import vn.com.cyretro.golfhcp.R;

public class CustomImageView extends FrameLayout {
    Context context;
    ImageView imageView;
    FrameLayout frameImage;
    ProgressBar progressBar;

    public CustomImageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Inflates into this view itself, so the lookups below find the children as descendants; every
     * other method dereferences these fields and relies on this having run.
     */
    private void initView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_custom_image_view, this);
        imageView = (ImageView) findViewById(R.id.ivCustomImageView);
        frameImage = (FrameLayout) findViewById(R.id.frameImage);
        progressBar = findViewById(R.id.loading_spinner);
    }


    // keep the view square: the width spec is used for the height as well
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a parent offering an exact width of 300 px yields a 300 x 300 view,
        // whatever height it offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setHeight(int height) {
        // Changes the existing layout params in place, so the new height takes effect on the next
        // layout pass.
        frameImage.getLayoutParams().height = height;
    }

    public void loadImage(String url) {
        // Either listener callback below hides the spinner again, so it only stays up while the
        // request is pending.
        progressBar.setVisibility(VISIBLE);
        // SOURCE keeps the original downloaded data on disk rather than resized results.
        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(GONE);
                        frameImage.setVisibility(VISIBLE);
                        // Returning false lets Glide go on and set the error drawable into imageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(GONE);
                        frameImage.setVisibility(VISIBLE);
                        // False lets Glide go on and set the bitmap into imageView itself.
                        return false;
                    }
                })
                .error(R.color.background_gray)
                .into(imageView)
                .getSize(new SizeReadyCallback() {
                    @Override
                    public void onSizeReady(int width, int height) {
                        // Logs the view's current size, not the width and height the callback
                        // receives.
                        Log.d(CustomImageView.class.getName(), "width = " + imageView.getWidth() + "; height = " + imageView.getHeight());
                    }
                });
    }

    public Bitmap getBitmap() {
        // Assumes the drawable is a BitmapDrawable, as it is after a successful bitmap load; with
        // no drawable, or another type such as the gray error color, this throws.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }
}
