/*
 * Collects a caddie's name, code and course, plus a phone number unless the user came from
 * Facebook or Google sign-in, then either hands a caddie profile back to the social sign-in flow
 * or runs a phone or email step. onCreate registers with EventBus and inflates the layout.
 * initView then finds the views, bindUI reads the intent extras and shapes the form, and
 * onViewCreated wires the listeners; each step relies on what the one before set. The register
 * type from the intent decides whether onClickContinues checks the phone before OTP confirmation,
 * looks up accounts by phone or email, or returns the entered value to the caller. The course
 * arrives through an EventBus subscription, the country through the CountryActivity result, and
 * the avatar through a pick, crop and decode chain in onActivityResult that leaves the image in a
 * static bitmap.
 */
package vn.com.cyretro.golfhcp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.ConfigurationCompat;
import androidx.core.text.HtmlCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.ChooseCourseBottomSheetDialog;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.event.EventSaveCaddieCourse;
import vn.com.cyretro.event.EventSignInGGOrFB;
import vn.com.cyretro.golfhcp.caddie.ConfirmOTPPhoneNumberActivity;
import vn.com.cyretro.model.CountryCodeItem;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.caddie.entity.CaddieInfo;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum.ConfirmAccountEnum;
import vn.com.cyretro.util.GolfHCPEnum.LoginEnum;
import vn.com.cyretro.util.GolfHCPEnum.LoginFromScreen;
import vn.com.cyretro.util.GolfHCPEnum.LoginMode;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultValue;
import vn.com.cyretro.util.GolfHCPEnum.ResetTypeEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.more.EditContactInformationActivity;

public class RegisterNumberPhoneCaddieActivity extends AppCompatActivity {

    EditText edtPhone;
    ImageView ivFlagCountry;
    TextView tvCodeCountry;
    RelativeLayout lnUpdateAvatar;
    LinearLayout lnCountry;
    TextView tvCourseName;
    Button btnLogin;
    private Course selectedCourse;
    ImageView ivBack;
    /**
     * Dialing prefix such as "+84", set by getLocalCountryCode or the country picker result and
     * put in front of the typed number in onClickContinues.
     */
    private String strPhoneCode;
    private EditText edtCaddieName;
    private EditText edtCaddieCode;
    private LinearLayout lnPhoneNumber;
    private TextView tvDesc;
    private TextView tvTitlePhoneNumber;
    /**
     * Request code for the CountryActivity launch; onActivityResult reads the chosen country only
     * when the result comes back with this code.
     */
    private int REQUEST_CODE = 1;
    private CustomProgressDialog dialog;
    private CustomTextView tvTitle;
    /**
     * Intent extra key holding a ConfirmAccountEnum value; getDataIntent stores it in type, which
     * then drives both the form setup in bindUI and the branch taken in onClickContinues.
     */
    public static final String REGISTER_TYPE = "RegisterType";
    /**
     * The initial 0 is always replaced in getDataIntent, which falls back to EnterNumberPhone when
     * the extra is absent.
     */
    public int type = 0;
    public static final String KEY_CADDIE_INFO = "KEY_CADDIE_INFO";
    public static final String KEY_BITMAP = "KEY_BITMAP";
    LinearLayout lnChooseCourseCaddie;
    /**
     * Full number with the country prefix; getLocalCountryCode sets it, and onClickContinues
     * rebuilds it on each press from the current prefix and input.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration happens before any view exists, so an EventSaveCaddieCourse delivered
            // early would reach onEvent before tvCourseName is found; onEvent's catch absorbs that
            // case. onDestroy undoes the registration.
            EventBus.getDefault().register(this);
            setContentView(getLayout());
            // initView must run before bindUI and onViewCreated, because both dereference the view
            // fields it fills.
            initView();
            bindUI();
            onViewCreated();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * binding ui
     */
    public void bindUI() {
        try {
            getDataIntent();
            // Social sign-in supplies its own identity, so the phone row and its title are hidden
            // and the button turns into a "complete" action that finishes here rather than
            // continuing.
            if (loginVia == LoginEnum.FACEBOOK.getValue() || loginVia == LoginEnum.GOOGLE.getValue()) {
                lnPhoneNumber.setVisibility(View.GONE);
                tvTitlePhoneNumber.setVisibility(View.GONE);
                String desc = "";
                if(loginVia == LoginEnum.FACEBOOK.getValue()) {
                    // The format string takes the provider name and a second argument: Facebook
                    // gets an empty string, while Google gets the name passed in
                    // EXTRA_REGISTER_NAME. The result is parsed as legacy-mode HTML.
                    desc = String.format(getString(R.string.register_fb_gg_caddie_desc), "Facebook", "");
                    tvDesc.setText(HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    desc = String.format(getString(R.string.register_fb_gg_caddie_desc), "Google", registerName);
                    tvDesc.setText(HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
                btnLogin.setText(R.string.complete);
            } else {
                btnLogin.setText(R.string.button_continue_text_toast);
                lnPhoneNumber.setVisibility(View.VISIBLE);
                tvTitlePhoneNumber.setVisibility(View.VISIBLE);
                tvDesc.setText(R.string.register_caddie_desc);
            }
            int confirmEnterNumberPhone = ConfirmAccountEnum.EnterNumberPhone.getValue();
            int confirmNumberPhone = ConfirmAccountEnum.ConfirmNumberPhone.getValue();
            int confirmEmail = ConfirmAccountEnum.ConfirmEmail.getValue();
            // The two phone branches apply the same setup. The formatting watcher inserts spaces
            // while typing, which onClickContinues strips again.
            if (type == confirmEnterNumberPhone) {
                edtPhone.setHint(R.string.phone);
                edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
                edtPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                edtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            }
            else if (type == confirmNumberPhone || type == ConfirmAccountEnum.EditPhoneContactInfo.getValue()) {
                edtPhone.setHint(R.string.phone);
                edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
                edtPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                edtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            }
            else if (type == confirmEmail || type == ConfirmAccountEnum.EditEmailContactInfo.getValue()) {
                lnCountry.setVisibility(View.GONE);
                edtPhone.setHint(R.string.email);
                edtPhone.setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                edtPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            // Runs for every type, so the email variants still get a prefix even though they never
            // use it.
            getLocalCountryCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before anything reads type, loginMode, loginVia, loginFromScreen or registerName.
     * Missing extras fall back to EnterNumberPhone, Golfer mode, login via 0 and MainLogin;
     * registerName stays null if absent.
     */
    private void getDataIntent() {
        type = getIntent().getIntExtra(REGISTER_TYPE, ConfirmAccountEnum.EnterNumberPhone.getValue());
        loginMode = getIntent().getIntExtra("EXTRA_LOGIN_MODE", LoginMode.Golfer.getValue());
        loginVia = getIntent().getIntExtra("EXTRA_LOGIN_VIA", 0);
        loginFromScreen = getIntent().getIntExtra("LOGIN_FROM_SCREEN", LoginFromScreen.MainLogin.getValue());
        registerName = getIntent().getStringExtra("EXTRA_REGISTER_NAME");
    }

    /**
     * mapping control from layout
     */
    public void initView() {
        try {
            ivBack = findViewById(R.id.ivBack);
            ivFlagCountry = findViewById(R.id.ivFlagCountry);
            tvCodeCountry = findViewById(R.id.tvCodeCountry);
            lnCountry = findViewById(R.id.lnCountry);
            btnLogin = findViewById(R.id.btn_Login);
            // R.id.edtPhone is a container; the editable field is its inner custom_edit_text, so
            // the lookup goes through the container view.
            edtPhone = findViewById(R.id.edtPhone).findViewById(R.id.custom_edit_text);
            tvCourseName = findViewById(R.id.tvCourseName);
            // These are defaults for the phone case; bindUI changes hint and input type afterwards
            // for the email variants.
            edtPhone.setHint(R.string.phone);
            edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            tvTitle = findViewById(R.id.tvTitle);
            lnChooseCourseCaddie = findViewById(R.id.lnChooseCourseCaddie);
            edtCaddieName = findViewById(R.id.edtCaddieName);
            edtCaddieCode = findViewById(R.id.edtCaddieCode);
            lnPhoneNumber = findViewById(R.id.lnPhoneNumber);
            tvTitlePhoneNumber = findViewById(R.id.tvTitlePhoneNumber);
            ivAvatar = findViewById(R.id.ivAvatar);
            lnUpdateAvatar = findViewById(R.id.lnUpdateAvatar);
            tvDesc = findViewById(R.id.tvDesc);
            GolfHCPCommon.showSoftKeyboard(this, edtPhone);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * load layout activity
     *
     * @return layout id
     */
    public int getLayout() {
        return R.layout.activity_register_number_phone_caddie;
    }

    /**
     * on view created
     */
    public void onViewCreated() {
        try {
            // For social sign-in, the shared event object gets the login mode, source screen and
            // caddie profile, is posted on EventBus, and the activity closes. Whatever handles
            // EventSignInGGOrFB carries the flow on from there.
            btnLogin.setOnClickListener(view -> {
                try {
                    if (validate()) {
                        if (loginVia == LoginEnum.FACEBOOK.getValue() || loginVia == LoginEnum.GOOGLE.getValue()) {
                            event.setLoginMode(loginMode);
                            event.setLoginFromScreen(loginFromScreen);
                            event.setCaddieInfo(buildCaddieInfo());
                            EventBus.getDefault().post(event);
                            finish();
                        } else {
                            onClickContinues();
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // Starts the avatar chain: pick, then crop, then decode into ivAvatar and the static
            // bitmap.
            lnUpdateAvatar.setOnClickListener(view -> {
                startPickImage();
            });
            lnCountry.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(this, CountryActivity.class);
                    // The result comes back in onActivityResult under REQUEST_CODE with a
                    // CountryCodeItem in the "KEY_COUNTRY" extra.
                    startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception e) {
                    try {
                        GolfHCPCommon.handleException(e);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            ivBack.setOnClickListener(view -> {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            lnChooseCourseCaddie.setOnClickListener(view -> {
                // Passes the current selection, which is null until the first
                // EventSaveCaddieCourse arrives, so the sheet can show what is already chosen.
                ChooseCourseBottomSheetDialog.newInstance(selectedCourse).show(getSupportFragmentManager(), "");
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Every border is reset first so a field flagged on an earlier press loses its error look.
     * Checks run in order (name, course, code, phone) and stop at the first empty one, so only one
     * field is marked and one toast shown per press.
     */
    private boolean validate() {
        edtCaddieName.setBackgroundResource(R.drawable.selector_edittext_register_v2);
        lnChooseCourseCaddie.setBackgroundResource(R.drawable.selector_edittext_register_v2);
        edtCaddieCode.setBackgroundResource(R.drawable.selector_edittext_register_v2);
        lnPhoneNumber.setBackgroundResource(R.drawable.selector_edittext_register_v2);
        if (edtCaddieName.getText().toString().isEmpty()) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.empty_error), true);
            edtCaddieName.setBackgroundResource(R.drawable.background_edittext_error);
            return false;
        }
        // The course is checked through the label's text, which onEvent sets together with
        // selectedCourse. This non-empty check is what lets buildCaddieInfo dereference
        // selectedCourse afterwards.
        if (tvCourseName.getText().toString().isEmpty()) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.empty_error), true);
            lnChooseCourseCaddie.setBackgroundResource(R.drawable.background_edittext_error);
            return false;
        }
        if (edtCaddieCode.getText().toString().isEmpty()) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.empty_error), true);
            edtCaddieCode.setBackgroundResource(R.drawable.background_edittext_error);
            return false;
        }
        // The phone is required only outside Facebook and Google sign-in, matching bindUI hiding
        // the phone row in those cases.
        if(loginVia != LoginEnum.FACEBOOK.getValue() && loginVia != LoginEnum.GOOGLE.getValue() && edtPhone.getText().toString().isEmpty()) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.empty_error), true);
            lnPhoneNumber.setBackgroundResource(R.drawable.background_edittext_error);
            return false;
        }
        return true;
    }

    private void onClickContinues() {
        try {
            // Leading zeros are dropped, but the (?!$) lookahead keeps one zero when the input is
            // only zeros. Example: prefix "+84", input " 0912 345 678 " trims to "0912 345 678",
            // loses the "0", and joins as "+84912 345 678"; the next line removes spaces, giving
            // "+84912345678".
            mPhone = strPhoneCode + edtPhone.getText().toString().trim().replaceFirst("^0+(?!$)", "");
            mPhone = mPhone.replace(" ", "");
            int confirmPhone = ConfirmAccountEnum.EnterNumberPhone.getValue();
            int confirmNumberPhone = ConfirmAccountEnum.ConfirmNumberPhone.getValue();
            int editPhoneContactInfo = ConfirmAccountEnum.EditPhoneContactInfo.getValue();
            int editEmailContactInfo = ConfirmAccountEnum.EditEmailContactInfo.getValue();
            int confirmEmail = ConfirmAccountEnum.ConfirmEmail.getValue();
            // Only the first branch hides the keyboard before starting the network check; the
            // result arrives in CheckPhoneAsystask.onPostExecute.
            if (type == confirmPhone) {
                GolfHCPCommon.hideSoftKeyboard(this);
                (new CheckPhoneAsystask(mPhone)).execute();
            } else if (type == confirmNumberPhone) {
                loadListAccountByPhone(mPhone);
            } else if (type == confirmEmail) {
                // The email path sends the trimmed raw text, with no country prefix.
                loadListAccount(edtPhone.getText().toString().trim());
            } else if (type == editPhoneContactInfo) {
                Intent intent = new Intent();
                intent.putExtra(EditContactInformationActivity.KEY_PHONE, mPhone);
                setResult(RESULT_OK, intent);
                finish();
            } else if (type == editEmailContactInfo) {
                Intent intent = new Intent();
                intent.putExtra(EditContactInformationActivity.KEY_EMAIL, edtPhone.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * set the country flag and phone code from the device locale, falling back to Vietnam
     */
    private void getLocalCountryCode() {
        try {
            // The system locale's country name is rendered in the default locale's language and
            // passed through removeVietNameSign. Each item name gets the same treatment before a
            // case-insensitive comparison, so both sides compare in the same form.
            String deviceCountry = GolfHCPCommon.removeVietNameSign(ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getDisplayCountry(Locale.getDefault()));
            String json = GolfHCPCommon.getCountryCode(this);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<CountryCodeItem>>() {
                }.getType();
                List<CountryCodeItem> data = gson.fromJson(json, type);
                if (data != null && data.size() > 0) {
                    for (CountryCodeItem item : data) {
                        // A match sets flag, prefix and mPhone and returns at once, which ends the
                        // scan.
                        if (!TextUtils.isEmpty(item.getName()) && GolfHCPCommon.removeVietNameSign(item.getName()).equalsIgnoreCase(deviceCountry)) {
                            int flagResID = item.getFlagMasterResID(item.getCode());
                            ivFlagCountry.setImageResource(flagResID);
                            tvCodeCountry.setText(item.getPhone_code());
                            strPhoneCode = item.getPhone_code();
                            mPhone = item.getPhone_code() + edtPhone.getText().toString().trim();
                            return;
                        }
                        // Each item that does not match rewrites the "+84" values and the scan
                        // continues, so a later match still overrides them. If nothing matches,
                        // the "+84" values stay. With an empty or unreadable list, nothing is set.
                        int flagResID = item.getFlagMasterResID("vn");
                        ivFlagCountry.setImageResource(flagResID);
                        tvCodeCountry.setText("+84");
                        strPhoneCode = "+84";
                        mPhone = "+84" + edtPhone.getText().toString().trim();
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The three checks are independent: the country picker uses REQUEST_CODE, while the
            // two crop-library codes carry the pick and crop steps. Only RESULT_OK results are
            // acted on.
            if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    // The country arrives as a Serializable CountryCodeItem; a missing one leaves
                    // the current prefix unchanged.
                    CountryCodeItem countryItem = (CountryCodeItem) bundle.getSerializable("KEY_COUNTRY");
                    if (countryItem != null) {
                        int fs = countryItem.getFlagMasterResID(countryItem.getCode());
                        ivFlagCountry.setImageResource(fs);
                        tvCodeCountry.setText(countryItem.getPhone_code());
                        strPhoneCode = countryItem.getPhone_code();
                    }
                }
            }
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
                uploadImageAfterCrop(data);
            }
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
                receiveImageToCrop(data);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void uploadImageAfterCrop(Intent data) {
        try {
            Bitmap bitmap = getBitmapAfterCropImage(data);
            // The static field is assigned before the null check, so a failed decode clears any
            // earlier image. Being static, the image is shared across instances and outlives this
            // activity.
            RegisterNumberPhoneCaddieActivity.bitmap = bitmap;
            if (bitmap == null) return;
            updateAvatar(bitmap);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void updateAvatar(Bitmap bitmap) {
        try {
            ivAvatar.setImageBitmap(bitmap);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Null data gives a null bitmap. Otherwise the cropped file's Uri is read from the crop
     * library's result and decoded by getBitmapFromUri.
     */
    public Bitmap getBitmapAfterCropImage(Intent data) {
        Bitmap bitmap = null;
        if (data != null) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri resultUri = result.getUri();
            bitmap = getBitmapFromUri(resultUri);
        }
        return bitmap;
    }

    /**
     * Loads the full image through the content resolver. A null Uri or any read failure yields
     * null, which callers treat as "no image".
     */
    public Bitmap getBitmapFromUri(Uri fileUri) {
        Bitmap bitmap = null;
        try {
            if (fileUri != null)
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUri);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return bitmap;
    }

    public void receiveImageToCrop(Intent intent) {
        try {
            // The Uri is resolved from the chooser result; it is needed here only to decide
            // whether storage permission is required.
            Uri imageUri = CropImage.getPickImageResultUri(this, intent);
            // If reading the picked image needs storage permission, this asks for it instead of
            // cropping. The crop starts at once when no permission is needed, or after it is granted.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // Kept so onRequestPermissionsResult can resume the crop with the same chooser
                // result once permission is granted.
                pendingCropIntent = intent;
                DialogRequirePermisionFragment dialog = new DialogRequirePermisionFragment();
                dialog.setContentRequire(getString(R.string.content_require_permission_storage));
                dialog.setPermissionName(getString(R.string.access_storage));
                dialog.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            // The permission set follows the SDK level. Level 34 and above adds
                            // the partial-access READ_MEDIA_VISUAL_USER_SELECTED to
                            // READ_MEDIA_IMAGES and READ_MEDIA_AUDIO, level 33 asks for the media
                            // permissions alone, and older levels ask for READ_EXTERNAL_STORAGE.
                            // All three share request code 201.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                PermissionUtils.requestPermissions(
                                        RegisterNumberPhoneCaddieActivity.this,
                                        new String[]{
                                                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                                                "android.permission.READ_MEDIA_IMAGES",
                                                "android.permission.READ_MEDIA_AUDIO"
                                        },
                                        201);
                            } else if (Build.VERSION.SDK_INT == 33) {
                                PermissionUtils.requestPermissions(
                                        RegisterNumberPhoneCaddieActivity.this,
                                        new String[]{
                                                "android.permission.READ_MEDIA_IMAGES",
                                                "android.permission.READ_MEDIA_AUDIO"
                                        },
                                        201);
                            } else {
                                PermissionUtils.requestPermissions(
                                        RegisterNumberPhoneCaddieActivity.this,
                                        new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                                        201);
                            }
                            dialog.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                // The tag is the class name of the package-name String, so it is the same for this
                // dialog and the camera dialog in startPickImage.
                dialog.show(getSupportFragmentManager(),
                        getPackageName().getClass().getName());
            } else {
                cropImage(intent);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Only code 201 with a stored intent is acted on. One granted entry is enough to crop,
            // so on level 34 granting partial access alone still proceeds.
            if (requestCode == 201 && pendingCropIntent != null) {
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        cropImage(pendingCropIntent);
                        break;
                    }
                }
                // Cleared whether or not anything was granted, so a later 201 result cannot start
                // a crop from a stale pick.
                pendingCropIntent = null;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * gọi chức năng chọn avatar
     *
     */
    private void startPickImage() {
        try {
            // When the camera permission is still needed, a dialog explains it and requests it
            // under 202; the chooser itself opens only in the else branch. The chooser result
            // returns as PICK_IMAGE_CHOOSER_REQUEST_CODE to onActivityResult.
            if (PermissionUtils.isNeedRequestPermission(this,
                    new String[]{"android.permission.CAMERA"})) {
                DialogRequirePermisionFragment dialog = new DialogRequirePermisionFragment();
                dialog.setContentRequire(
                        getString(R.string.content_require_permission_camera_storage));
                dialog.setPermissionName(getString(R.string.access_camera_storage));
                dialog.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            PermissionUtils.requestPermissions(
                                    RegisterNumberPhoneCaddieActivity.this,
                                    new String[]{"android.permission.CAMERA"},
                                    202);
                            dialog.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(),
                        getPackageName().getClass().getName());
            } else {
                CropImage.startPickImageActivity(this);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * crop ảnh
     *
     * @param data
     */
    public void cropImage(Intent data) {
        try {
            // The pick result is resolved to a Uri again here; a null Uri means nothing is
            // launched.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                CropImageOptions options = new CropImageOptions();
                // Equal ratio values with fixAspectRatio force a square crop.
                options.aspectRatioX = 200;
                options.aspectRatioY = 200;
                options.fixAspectRatio = true;
                Intent intent = new Intent(this, CropImageActivity.class);
                // The extra keys must match the ones CropImageActivity reads. Its result returns
                // under CROP_IMAGE_ACTIVITY_REQUEST_CODE and goes on to uploadImageAfterCrop.
                intent.putExtra("CROP_IMAGE_EXTRA_SOURCE", imageUri);
                intent.putExtra("CROP_IMAGE_EXTRA_OPTIONS", options);
                startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reads the static bitmap, so a crop must have succeeded first; with bitmap null, compress
     * throws. PNG is lossless, so the quality value of 100 has no effect on the bytes.
     */
    byte[] convertBitmapToByteArray() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    private CaddieInfo buildCaddieInfo() {
        // Builds the profile with a leading true flag, the code and name as typed, and the course
        // ID as a string next to the course name. selectedCourse must be set, which validate
        // ensures through the course label.
        return new CaddieInfo(true, edtCaddieCode.getText().toString(), edtCaddieName.getText().toString(), String.valueOf(selectedCourse.getCourseID()), selectedCourse.getCourseName());
    }

    /**
     * Connectivity is checked before the value, so an offline device shows the toast even for an
     * empty phone; an empty phone online does nothing.
     */
    private void loadListAccountByPhone(String phone) {
        if (GolfHCPCommon.checkConnection(this)) {
            if (!GolfHCPCommon.isNullOrEmpty(phone)) {
                GetListGolferByMobileOrEmailTask getListGolferInforAsynctask = new GetListGolferByMobileOrEmailTask(ResetTypeEnum.MOBILE.getValue(), phone);
                getListGolferInforAsynctask.execute();
            }
        } else {
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
        }
    }

    /**
     * Here the order is reversed: an empty email returns silently before any connectivity check.
     */
    private void loadListAccount(String email) {
        if (!GolfHCPCommon.isNullOrEmpty(email)) {
            if (GolfHCPCommon.checkConnection(this)) {
                GetListGolferByMobileOrEmailTask getListGolferInforAsynctask = new GetListGolferByMobileOrEmailTask(ResetTypeEnum.EMAIL.getValue(), email);
                getListGolferInforAsynctask.execute();
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }
        }
    }

    /**
     * tải danh sách tài khoản người dùng theo số điện thoại hoặc email
     */
    private class GetListGolferByMobileOrEmailTask extends AsyncTask<Void, List<GolferMini>, List<GolferMini>> {
        /**
         * A ResetTypeEnum value (MOBILE or EMAIL); it selects the lookup kind on the server and
         * the not-found message in onPostExecute.
         */
        private int ResetType;
        private String StringFillter;

        public GetListGolferByMobileOrEmailTask(int resetType, String strFillter) {
            this.ResetType = resetType;
            this.StringFillter = strFillter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<GolferMini> doInBackground(Void[] objects) {
            List<GolferMini> result = null;
            try {
                // Any failure is logged and turned into null, which onPostExecute handles like an
                // empty result and shows the not-found alert.
                result = new HDCRegister().GetListGolferByMobileOrEmail(ResetType, StringFillter);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<GolferMini> golferMinis) {
            super.onPostExecute(golferMinis);
            try {
                // Closes the shared progress dialog only if one is on screen.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (golferMinis != null && !golferMinis.isEmpty()) {
                    // A single match goes straight to ResetPasswordActivity. IS_SET_EMAIL is true
                    // only when that account has not yet set an email and password.
                    if (golferMinis.size() == 1) {
                        Intent intent = new Intent(RegisterNumberPhoneCaddieActivity.this, ResetPasswordActivity.class);
                        boolean isSetEmail = true;
                        if (golferMinis.get(0).isHasSetEmailAndPassword()) {
                            isSetEmail = false;
                        }
                        intent.putExtra("GOLFER_MINI_INFO", golferMinis.get(0));
                        intent.putExtra("IS_SET_EMAIL", isSetEmail);
                        startActivity(intent);
                    } else {
                        // Several matches go to a list screen as one Gson JSON string rather than
                        // as parcelled objects.
                        Intent intent = new Intent(RegisterNumberPhoneCaddieActivity.this, ListAccountGolferInforActivity.class);
                        intent.putExtra("LIST_GOLFER_MINI", GolfHCPCommon.createGson().toJson(golferMinis));
                        startActivity(intent);
                    }
                } else {
                    String content = "";
                    // Any type other than MOBILE gets the email message.
                    if(ResetType == ResetTypeEnum.MOBILE.getValue()) {
                        content = getString(R.string.incorrect_phone_number);
                    } else {
                        content = getString(R.string.incorrect_email_address);
                    }
                    // An informational alert with just an OK button; every callback is empty, so
                    // closing it leaves the user on this screen to correct the input.
                    AlertDialogFragment alertDialog = new AlertDialogFragment("",
                            content, "OK", "", new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                        }

                        @Override
                        public void onClickNegative() {
                        }

                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    alertDialog.show(getSupportFragmentManager(), "alertDialogFragment");
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private class CheckPhoneAsystask extends AsyncTask<String, Void, ObjectResult> {
        /**
         * Holds the number captured when the task was built; later edits to the activity's field
         * of the same name do not affect a running check.
         */
        private String mPhone;

        CheckPhoneAsystask(String mPhone) {
            this.mPhone = mPhone;
        }

        @Override
        protected ObjectResult doInBackground(String... strings) {
            ObjectResult result = null;
            try {
                // The varargs are ignored; the captured number is the only input. A failure gives
                // null, and onPostExecute then shows nothing.
                result = new HDCRegister().checkPhoneNumber(this.mPhone);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            if (objectResult != null) {
                try {
                    // Status OK with VALUE_TRUE opens OTP confirmation with the number under
                    // "KEY_ACCOUNT_KIT" and the caddie profile as JSON under KEY_CADDIE_INFO.
                    // Status OK with VALUE_FALSE shows the not_phone toast; any other status shows
                    // a generic error.
                    if (objectResult.getStatus() == ObjectResultStatus.STATUS_OK.getValue()
                            && objectResult.getValue() == ObjectResultValue.VALUE_TRUE.getValue()) {
                        Intent intent = new Intent(RegisterNumberPhoneCaddieActivity.this, ConfirmOTPPhoneNumberActivity.class);
                        CaddieInfo caddieInfo = buildCaddieInfo();
                        intent.putExtra("KEY_ACCOUNT_KIT", mPhone);
                        intent.putExtra(KEY_CADDIE_INFO, new Gson().toJson(caddieInfo));
                        startActivity(intent);
                    } else if (objectResult.getStatus() == ObjectResultStatus.STATUS_OK.getValue()
                            && objectResult.getValue() == ObjectResultValue.VALUE_FALSE.getValue()) {
                        GolfHCPCommon.showCustomToast(RegisterNumberPhoneCaddieActivity.this, getString(R.string.not_phone), true);
                    } else {
                        GolfHCPCommon.showCustomToast(RegisterNumberPhoneCaddieActivity.this, getString(R.string.something_went_wrong), true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EventSaveCaddieCourse event) {
        try {
            // Stores the course for buildCaddieInfo and shows its name, which validate then sees
            // as non-empty. With EventBus's default thread mode this runs on the posting thread,
            // so the label update relies on the event being posted from the main thread.
            this.selectedCourse = event.getSelectedCourse();
            tvCourseName.setText(event.getSelectedCourse().getCourseName());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Enables the continue button only while the phone field has text, and updates it on each
     * change.
     */
    TextWatcher textWatcherPhone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            try {
                if (edtPhone.getText().toString().isEmpty()) {
                    btnLogin.setEnabled(false);
                    btnLogin.setClickable(false);
                } else {
                    btnLogin.setClickable(true);
                    btnLogin.setEnabled(true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Static, so it is shared by every instance and stays after the activity is destroyed; the
     * last successful or failed crop decides its value.
     */
    public static Bitmap bitmap;

    /**
     * Login provider from EXTRA_LOGIN_VIA; 0 when absent. Compared with the FACEBOOK and GOOGLE
     * values to choose the social path.
     */
    public int loginVia;
    public int loginMode = LoginMode.Golfer.getValue();
    /**
     * One event object is reused: the click handler fills its fields and posts it just before
     * finish.
     */
    private EventSignInGGOrFB event = new EventSignInGGOrFB();
    private String registerName;
    public int loginFromScreen = LoginFromScreen.MainLogin.getValue();
    private ImageView ivAvatar;
    /**
     * Set only while a storage permission request is pending; onRequestPermissionsResult reads it
     * and then clears it.
     */
    private Intent pendingCropIntent;
}
