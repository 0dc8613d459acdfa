/*
 * Shows the detail text of one utility, taken from a JSON list passed in the intent. bindUI reads
 * the "TITLE" extra, which serves as both the title bar text and the lookup key. It parses the
 * "ARRAY" extra with Gson into Utilities items and fills the text view, relying on the views found
 * in initView. onViewCreated adds a close button that finishes the activity.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Utilities;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class UtilitiesAndServiceActivity extends BaseActivity {

    GolfHCPTitleBar titleBar;
    TextView textDetailUtilities;
    private List<Utilities> utilities;

    private View.OnClickListener onClickClose = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };


    @Override
    public void bindUI() {
        String title = getIntent().getStringExtra("TITLE");
        titleBar.tvTitleName.setText(title);
        String fromJson = getIntent().getStringExtra("ARRAY");
        Gson gson = GolfHCPCommon.createGson();
        Type typeUtilities = new TypeToken<List<Utilities>>() {
        }.getType();
        utilities = gson.fromJson(fromJson, typeUtilities);
        // The first item whose title matches case-insensitively and whose detail text is non-empty
        // wins: its text is shown start-aligned and the loop stops. Each non-matching item before
        // it writes the centered fallback message, so with no match the fallback remains. An empty
        // list leaves the text view untouched.
        for (Utilities utilities : utilities) {
            if (utilities.getTitle().equalsIgnoreCase(title)
                    && utilities.getUtilities() != null && utilities.getUtilities().length() > 0) {
                textDetailUtilities.setText(utilities.getUtilities());
                textDetailUtilities.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                break;
            }
            String message = "Không có thông tin chi tiết";
            textDetailUtilities.setText(message);
            textDetailUtilities.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

    }

    @Override
    public void initView() {
        textDetailUtilities = findViewById(R.id.tvInfoUtilties);
        titleBar = findViewById(R.id.titleBar);
    }

    @Override
    public void onViewCreated() {
        TitleButton buttonClose = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
        buttonClose.ivImage.setImageResource(R.drawable.ic_close_white);
        buttonClose.setOnClickListener(onClickClose);
        titleBar.addButtonToLeft(buttonClose);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_utilities_and_service;
    }
}
