/*
 * Container that inflates view_genarate_image_score_card into itself and keeps references to its
 * child views in package-visible fields. Only the image view has a public setter: setBitmapImage
 * places a prepared bitmap in it, and the other fields are left for code in the same package.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;

public class CustomViewGenerateImageScoreScard extends LinearLayout {

    LinearLayout lnGenarateScore;
    LinearLayout lnFrameScore;
    LinearLayout lnChangeFrame;
    TextView tvGolferName;
    TextView tvDate;
    LinearLayout lnGolfLogo;
    ImageView imgGenarate;
    TextView tvTotal;
    TextView tvDif;
    TextView tvNameCourse;
    LinearLayout lnInfo;

    Context context;

    /**
     * Only this XML-inflation constructor exists; the two-argument inflate attaches the layout to
     * this view, so the findViewById calls below resolve its children.
     */
    public CustomViewGenerateImageScoreScard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_genarate_image_score_card, this);
        this.context = context;

        lnGenarateScore = findViewById(R.id.lnGenarateScore);
        lnFrameScore = findViewById(R.id.lnFrameScore);
        lnChangeFrame = findViewById(R.id.lnChangeFrame);
        tvGolferName = findViewById(R.id.tvGolferName);
        tvDate = findViewById(R.id.tvDate);
        lnGolfLogo = findViewById(R.id.lnGolfLogo);
        imgGenarate = findViewById(R.id.imgGenarate);
        tvTotal = findViewById(R.id.tvTotal);
        tvDif = findViewById(R.id.tvDif);
        tvNameCourse = findViewById(R.id.tvNameCourse);
        lnInfo = findViewById(R.id.lnInfo);
    }

    public void setBitmapImage(Bitmap bm) {
        imgGenarate.setImageBitmap(bm);
    }

}
