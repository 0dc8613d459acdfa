/*
 * Asks the user to register as either a golfer or a caddie, then sends them to the matching
 * registration screen. bindUI copies the login details from the launching intent and rebuilds any
 * saved cookies into cookieStore. onViewCreated wires the two option rows; each tap stores its
 * mode in selectedMode and calls selectedMode(true) to highlight the row and navigate. The screen
 * closes itself when an EventSignInGGOrFB event is delivered.
 */
package vn.com.cyretro.golfhcp;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.event.EventSignInGGOrFB;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class SelectGolferOrCaddieActivity extends BaseActivity {
    /**
     * Extra keys shared with the screens started from here. Some of the same keys are also read
     * from this activity's own launching intent.
     */
    public static final String EXTRA_LOGIN_MODE = "EXTRA_LOGIN_MODE";
    public static final String EXTRA_LOGIN_VIA = "EXTRA_LOGIN_VIA";
    public static final String EXTRA_ACCESS_TOKEN = "EXTRA_ACCESS_TOKEN";
    public static final String EXTRA_PROVIDER_CODE = "EXTRA_PROVIDER_CODE";
    public static final String EXTRA_REGISTER_NAME = "EXTRA_REGISTER_NAME";
    public static final String LOGIN_FROM_SCREEN = "LOGIN_FROM_SCREEN";

    private GolfHCPCache mCache;
    private LinearLayout lnGolfer;
    private LinearLayout lnCaddie;
    private TextView tvGolfer, tvCaddie;
    private Golfer mGolfer;
    private CookieStore cookieStore;
    /**
     * Stays -1 until a row is tapped. selectedMode treats any value other than the caddie mode as
     * golfer.
     */
    private int selectedMode = -1;

    private int loginVia;
    private int loginFromScreen;
    private String accessToken;
    private int providerCode;
    private String registerName;

    @Override
    public void bindUI() {
        loginVia = getIntent().getIntExtra(EXTRA_LOGIN_VIA, 0);
        accessToken = getIntent().getStringExtra(EXTRA_ACCESS_TOKEN);
        providerCode = getIntent().getIntExtra(EXTRA_PROVIDER_CODE, 0);
        registerName = getIntent().getStringExtra(EXTRA_REGISTER_NAME);
        // The source screen defaults to MainLogin when the launcher gives none. A missing login
        // route or provider code defaults to 0, which matches neither Facebook nor Google in
        // selectedMode unless one of those values is 0.
        loginFromScreen = getIntent().getIntExtra(LOGIN_FROM_SCREEN, GolfHCPEnum.LoginFromScreen.MainLogin.getValue());

        mCache = GolfHCPCache.getInstance();
        List<Cookie> cookies = mCache.loadSharedPreferencesCookie();
        // cookieStore stays null when no cookies were saved.
        if (cookies != null) {
            cookieStore = new BasicCookieStore();
            for (Cookie c : cookies) {
                cookieStore.addCookie(c);
            }
        }
    }

    @Override
    public void initView() {
        try {
            lnGolfer = (LinearLayout) findViewById(R.id.lnGolfer);
            lnCaddie = (LinearLayout) findViewById(R.id.lnCaddie);
            tvGolfer = (TextView) findViewById(R.id.tvGolfer);
            tvCaddie = (TextView) findViewById(R.id.tvCaddie);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // Each row records its mode first, because selectedMode reads the field to decide both
            // the highlight and the destination.
            lnGolfer.setOnClickListener(v -> {
                selectedMode = GolfHCPEnum.LoginMode.Golfer.getValue();
                selectedMode(true);
            });
            lnCaddie.setOnClickListener(v -> {
                selectedMode = GolfHCPEnum.LoginMode.Caddie.getValue();
                selectedMode(true);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the caddie row in caddie mode and the golfer row otherwise, then navigates only
     * when isNavigate is true. Caddies go to RegisterNumberPhoneCaddieActivity with mode, login
     * route, source screen and name. Golfers from Facebook or Google go to EnterGolferNameActivity
     * with the token and provider, and other golfers go to RegisterNumberPhoneActivity with only
     * the mode.
     */
    private void selectedMode(boolean isNavigate) {
        if (selectedMode == GolfHCPEnum.LoginMode.Caddie.getValue()) {
            lnCaddie.setBackgroundResource(R.drawable.shape_radius_bg_white_opacity_selected);
            lnGolfer.setBackgroundResource(R.drawable.shape_radius_bg_white_opacity);
            tvCaddie.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary));
            tvGolfer.setTextColor(ActivityCompat.getColor(this, R.color.text_primary_color));
        } else {
            lnGolfer.setBackgroundResource(R.drawable.shape_radius_bg_white_opacity_selected);
            lnCaddie.setBackgroundResource(R.drawable.shape_radius_bg_white_opacity);
            tvGolfer.setTextColor(ActivityCompat.getColor(this, R.color.colorPrimary));
            tvCaddie.setTextColor(ActivityCompat.getColor(this, R.color.text_primary_color));
        }

        if (isNavigate) {
            Intent intent = null;
            if (selectedMode == GolfHCPEnum.LoginMode.Caddie.getValue()) {
                intent = new Intent(this, RegisterNumberPhoneCaddieActivity.class);
                intent.putExtra(EXTRA_LOGIN_MODE, selectedMode);
                intent.putExtra(EXTRA_LOGIN_VIA, loginVia);
                intent.putExtra(LOGIN_FROM_SCREEN, loginFromScreen);
                intent.putExtra(EXTRA_REGISTER_NAME, registerName);
                startActivity(intent);
            } else {
                // golfer
                // if login with social -> navigate to EnterGolferNameActivity
                if (loginVia == GolfHCPEnum.LoginEnum.FACEBOOK.getValue() || loginVia == GolfHCPEnum.LoginEnum.GOOGLE.getValue()) {
                    intent = new Intent(this, EnterGolferNameActivity.class);
                    intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
                    intent.putExtra(EXTRA_PROVIDER_CODE, providerCode);
                    // NEW_TASK together with CLEAR_TASK clears every activity in the task,
                    // including this one, so back cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // golfer login via other methods -> register by phone number
                    intent = new Intent(this, RegisterNumberPhoneActivity.class);
                    intent.putExtra(EXTRA_LOGIN_MODE, selectedMode);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * EventBus delivers this only while the activity is registered as a subscriber; receiving it
     * closes this screen.
     */
    @Subscribe
    public void onEvent(EventSignInGGOrFB event) {
        try {
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_selected_golfer_or_caddie;
    }
}
