/*
 * Lets the user pick one of five languages. Each row tap records the choice, moves the check mark
 * and applies the language at once, so this screen's texts redraw in it. The choice lives only in
 * a field until Continue saves it to the cache, sets the language-chosen flag and replaces this
 * screen with the login screen. When the UI is bound, the stored language is shown as the starting
 * choice.
 */
package vn.com.cyretro.golfhcp;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Màn hình chọn ngôn ngữ ở lần mở ứng dụng đầu tiên (SplashActivity mở khi chưa chọn ngôn ngữ).
 * Chọn một ngôn ngữ thì đổi ngôn ngữ ngay, bấm Tiếp tục thì lưu lựa chọn và sang màn hình đăng nhập.
 */
public class LanguageActivity extends BaseActivity {

    /**
     * Each language has a flag image, a check mark shown only for the selected language, and a row
     * whose tap selects it.
     */
    @BindView(R.id.imgEn)
    ImageView imgEn;
    @BindView(R.id.imgCheckedEn)
    ImageView imgCheckedEn;
    @BindView(R.id.btnEng)
    RelativeLayout btnEng;
    @BindView(R.id.imgVi)
    ImageView imgVi;
    @BindView(R.id.imgCheckedVi)
    ImageView imgCheckedVi;
    @BindView(R.id.btnVi)
    RelativeLayout btnVi;
    @BindView(R.id.imgDe)
    ImageView imgDe;
    @BindView(R.id.imgCheckedDe)
    ImageView imgCheckedDe;
    @BindView(R.id.btnDe)
    RelativeLayout btnDe;
    @BindView(R.id.imgJa)
    ImageView imgJa;
    @BindView(R.id.imgCheckedJa)
    ImageView imgCheckedJa;
    @BindView(R.id.btnJa)
    RelativeLayout btnJa;
    @BindView(R.id.imgKo)
    ImageView imgKo;
    @BindView(R.id.imgCheckedKo)
    ImageView imgCheckedKo;
    @BindView(R.id.btnKo)
    RelativeLayout btnKo;
    @BindView(R.id.btnContinue)
    Button btnContinue;
    @BindView(R.id.tvToolbar)
    CustomTextView tvToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private Unbinder unbinder;
    private GolfHCPCache mCache;
    /**
     * Holds the value picked on this screen; it is written to the cache only in
     * onBtnContinueClicked.
     */
    private int mSelectedLanguage;

    @Override
    public int getLayout() {
        return R.layout.activity_language;
    }

    @Override
    public void initView() {
        try {
            unbinder = ButterKnife.bind(this);
            mCache = GolfHCPCache.getInstance();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            // Starts from the language already stored, so the check mark and texts match it when
            // the screen opens.
            selectLanguage(mCache.getPreference_ChoosenLanguage());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
    }

    @OnClick(R.id.btnEng)
    public void onBtnEngClicked() {
        selectLanguage(GolfHCPEnum.SelectedLanguageEnum.ENGLISH.getValue());
    }

    @OnClick(R.id.btnVi)
    public void onBtnViClicked() {
        selectLanguage(GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue());
    }

    @OnClick(R.id.btnDe)
    public void onBtnDeClicked() {
        selectLanguage(GolfHCPEnum.SelectedLanguageEnum.GERMAN.getValue());
    }

    @OnClick(R.id.btnJa)
    public void onBtnJaClicked() {
        selectLanguage(GolfHCPEnum.SelectedLanguageEnum.JAPANESE.getValue());
    }

    @OnClick(R.id.btnKo)
    public void onBtnKoClicked() {
        selectLanguage(GolfHCPEnum.SelectedLanguageEnum.KOREA.getValue());
    }

    /**
     * Lưu ngôn ngữ đã chọn, đánh dấu đã chọn ngôn ngữ rồi sang màn hình đăng nhập
     */
    @OnClick(R.id.btnContinue)
    public void onBtnContinueClicked() {
        try {
            // The choice is saved before the flag that marks a language as chosen, and finish
            // removes this screen so that back does not return to it.
            mCache.setPreference_ChoosenLanguage(mSelectedLanguage);
            mCache.setLanguage(true);
            Intent intent = new Intent(this, MainLoginActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Đánh dấu ngôn ngữ được chọn, áp dụng ngôn ngữ cho ứng dụng và hiển thị lại các chữ trên màn hình
     */
    private void selectLanguage(int language) {
        try {
            mSelectedLanguage = language;
            // Each check mark is visible only when its value matches, so a value that matches none
            // of the five hides them all.
            imgCheckedEn.setVisibility(language == GolfHCPEnum.SelectedLanguageEnum.ENGLISH.getValue() ? View.VISIBLE : View.GONE);
            imgCheckedVi.setVisibility(language == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() ? View.VISIBLE : View.GONE);
            imgCheckedDe.setVisibility(language == GolfHCPEnum.SelectedLanguageEnum.GERMAN.getValue() ? View.VISIBLE : View.GONE);
            imgCheckedJa.setVisibility(language == GolfHCPEnum.SelectedLanguageEnum.JAPANESE.getValue() ? View.VISIBLE : View.GONE);
            imgCheckedKo.setVisibility(language == GolfHCPEnum.SelectedLanguageEnum.KOREA.getValue() ? View.VISIBLE : View.GONE);
            // The texts are set after the language is applied, so they are read again from
            // resources under the new choice.
            GolfHCPCommon.changeLanguage(this, language);
            tvToolbar.setText(getString(R.string.select_language));
            tvTitle.setText(getString(R.string.select_language));
            btnContinue.setText(getString(R.string.continues));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views; the check covers the case where initView failed before
        // binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
