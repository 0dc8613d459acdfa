/*
 * Lets the signed-in golfer edit their profile (names, phone, email, birth date, gender, address,
 * work and avatar) and shows how complete it is as a percentage of eight checks. The golfer comes
 * in as the UPDATE_GOLFER extra, and a clone is kept so that pressing back can tell whether
 * anything changed. Each sub-screen (phone, email, address, work, image pick and crop) is launched
 * for a result, and that result is merged into mGolfer and re-bound. Name typing is debounced
 * through one shared Timer before progress is recounted. Saving runs UpdateAvatarTask, which then
 * starts UpdateGolferInfoTask; that task posts the golfer, caches the server copy, returns it with
 * result code 10 and finishes.
 */
package vn.com.cyretro.viewcontroller.more;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CircularProgressBar;
import vn.com.cyretro.control.CustomEditTextPerson;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.UpdateProfile;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RegisterNumberPhoneActivity;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.model.Location;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GolfHCPEnum.GenderEnum;
import vn.com.cyretro.util.GolfHCPEnum.SelectedLanguageEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;

/**
 * Activity Cập nhật thông tin cá nhân
 *
 */
public class UpdateProfileActivity extends BaseActivity {
	private static final String CONTRY_NAME = "CONTRY";
	private static final String DISTRICT = "DISTRICT_KEY";
	private static final String CITY = "providers";
	/**
	 * Cache key whose stored value is compared with the chosen location's name when a request 9901
	 * result arrives.
	 */
	private static final String PROVIDER = "PROVIDER";
	/**
	 * Extra key for the golfer sent to UpdateWorkActivity; the request 1005 result is also read
	 * back under this key.
	 */
	public static final String UPDATE_WORK = "UPDATE_WORK";

	/** id activity tra ve khi cap nhat dia chi */
	public static final int UPDATE_POSITION = 18;
	/** id activity tra ve khi cap nhat cong viec */
	private static final int WORK_UPDATE = 22;
	private static final int UPDATE_FINISH = 25;
	//
	private Golfer mGolfer;
	/**
	 * Deep copy taken in bindUI before any edit; onBackPressed compares against it to decide
	 * whether to confirm before leaving.
	 */
	private Golfer mGolferBackup;
	private Country mChoosenCountry;
	//
	private GolfHCPTitleBar titleBar;
	//
	private LinearLayout lnPhone, lnGender, lnAddress, lnWork, btnFinish, lnAddressUpdate, lnWorkingUpdate;
	private TextView etPhone, tvEmail;
	private TextView rgGender, etAddress;
	private TextView tvCountry;
	private TextView tvAddress;
	private TextView tvWork;
	private EditText edLastName, edFirstName;
	private CustomEditTextPerson edLastN, edFirst;
	private TextView tvField;
	private TextView etWork;
	private TextView edtDateOfBirth;
	/**
	 * Avatar cropped in this session, or null until a crop decodes. It counts as the avatar step
	 * ahead of any stored URL, is sent as Gson JSON to the address and work screens, and is
	 * uploaded when saving.
	 */
	private Bitmap bitmap;
	private TextView tvStep;
	private TextView toastStep;

	private CircleImageView ivAvatar, ivCamera;

	private RelativeLayout lnUpdateAvatar, rlStepProgress;
	private CircularProgressBar stepProgressbar;

	private CustomProgressDialog dialog;
	/**
	 * Shared debounce timer for both name fields. Each keystroke cancels it and schedules a new
	 * one, so only the last edit within 250 ms writes to the golfer.
	 */
	private Timer timer;

	private ImageView ivCheckPhone;

	private ImageView ivCheckEmail;

	private ImageView ivCheckBirday;

	private ImageView ivCheckGender;

	private ImageView ivCheckAddress;

	private ImageView ivCheckWork;

	@Override
	public void initView() {
		try {
			// Created up front so the first name keystroke has a timer to cancel.
			timer = new Timer();
			// Keeps the soft keyboard closed when the screen opens, even though the name fields
			// can take focus.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			//
			titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
			ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
			lnUpdateAvatar = (RelativeLayout) findViewById(R.id.lnUpdateAvatar);
			
			stepProgressbar = (CircularProgressBar) findViewById(R.id.stepProgressbar);
			// The ring is driven by a percentage, so its maximum is 100 and bindStepInfo passes a
			// rounded percent.
			stepProgressbar.setProgressMax(100);

			toastStep = (TextView) findViewById(R.id.toastStep);

			edLastN = (CustomEditTextPerson) findViewById(R.id.edLastName);
			edFirst = (CustomEditTextPerson) findViewById(R.id.edFirstName);

			// Each custom wrapper holds an inner EditText with id custom_edit_text; hints, text
			// size, watchers and reads all use that inner field.
			edLastName = (EditText) edLastN.findViewById(R.id.custom_edit_text);
			edFirstName = (EditText) edFirst.findViewById(R.id.custom_edit_text);
			edLastName.setHint(R.string.last_name_);
			edFirstName.setHint(R.string.first_name_);

			edLastName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.diment_update_profile));
			edFirstName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.diment_update_profile));
			//
			etPhone = (TextView) findViewById(R.id.etPhone);
			lnPhone = (LinearLayout) findViewById(R.id.lnPhone);
			tvEmail = (TextView) findViewById(R.id.tvEmail);
			lnGender = (LinearLayout) findViewById(R.id.lnGender);
			rgGender = (TextView) findViewById(R.id.rgGender);
			lnAddress = (LinearLayout) findViewById(R.id.lnAddress);
			lnAddressUpdate = (LinearLayout) findViewById(R.id.lnAddressUpdate);
			tvCountry = (TextView) findViewById(R.id.tvCountry);
			tvAddress = (TextView) findViewById(R.id.tvAddress);

			lnWork = (LinearLayout) findViewById(R.id.lnWork);
			tvWork = (TextView) findViewById(R.id.tvWork);
			etWork = (TextView) findViewById(R.id.etWorking);
			tvField = (TextView) findViewById(R.id.tvField);
			//
			btnFinish = (LinearLayout) findViewById(R.id.btnFinish);
			lnWorkingUpdate = (LinearLayout) findViewById(R.id.lnWorkingUpdate);

			edtDateOfBirth = (TextView) findViewById(R.id.edtDateOfBirth);
			ivCamera = findViewById(R.id.ivCamera);
			rlStepProgress = (RelativeLayout) findViewById(R.id.rlStepProgress);
			tvStep = (TextView) findViewById(R.id.tvStep);

			etAddress = (TextView) findViewById(R.id.etAddress);

			titleBar.setText(getResources().getString(R.string.update_timeline));
			//
			ivCheckPhone = (ImageView) findViewById(R.id.ivCheckPhone);
			ivCheckEmail = (ImageView) findViewById(R.id.ivCheckEmail);
			ivCheckBirday = (ImageView) findViewById(R.id.ivCheckBirday);
			ivCheckGender = (ImageView) findViewById(R.id.ivCheckGender);
			ivCheckAddress = (ImageView) findViewById(R.id.ivCheckAddress);
			ivCheckWork = (ImageView) findViewById(R.id.ivCheckWork);

			/**
			 * xu ly viec back khi bam nut back tren title bar
			 * 
			 */
			titleBar.showBackButton(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Routed through onBackPressed so the title-bar back button gets the same
						// unsaved-changes check as the system back key.
						onBackPressed();
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});
			btnFinish.setOnClickListener(onClickFinishUpdate);

			// Field order follows the app language. In Vietnamese the top field is the last name;
			// otherwise the top field holds the first name. These hints override the ones set
			// above, and every later read and write swaps first and last name the same way.
			if (checkLanguageIsVi()) {
				edLastName.setHint(R.string.last_name_);
				edFirstName.setHint(R.string.first_name_);
			} else {
				edLastName.setHint(R.string.first_name_);
				edFirstName.setHint(R.string.last_name_);
			}

			// IME Done on the lower name field drops focus and hides the keyboard; returning false
			// lets the default editor action run as well.
			edFirstName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						edFirstName.clearFocus();
						GolfHCPCommon.hideSoftKeyboard(UpdateProfileActivity.this);
					}
					return false;
				}
			});

		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);

		}
	}

	private boolean checkLanguageIsVi() {
		// Reads the language from the cached preferences golfer, not from mGolfer; this choice
		// drives every name-field swap in the screen.
		return GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue();
	}

	/**
	 * Su kien cap nhat thong tin ca nhan
	 * 
	 */
	View.OnClickListener onClickFinishUpdate = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The analytics event is logged before validation, so it fires even when
				// validation then stops the save.
				GolfHCPCommon.analysticFunction(FireBaseConstant.ConfirmUser);
				updateProfile();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Cap nhat thong tin len sever
	 * 
	 */
	private void updateProfile() {
		try {
			// Checks run in order: top name, lower name, then phone. An empty name shows a
			// message, focuses that field, opens the keyboard and returns without saving.
			String lastName = edLastName.getText().toString();
			String firstName = edFirstName.getText().toString();
			String phoneNumber = etPhone.getText().toString();
			View focusView = null;
			//
			boolean check = false;

			if (TextUtils.isEmpty(lastName)) {
				// The message for the top field names the last name in Vietnamese and the first
				// name otherwise, matching the swapped hints.
				if (checkLanguageIsVi()) {
					GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.error_lastname_empty), true);
					edLastName.requestFocus();
					GolfHCPCommon.showSoftKeyboard(UpdateProfileActivity.this, edLastName);
				} else {
					GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.update_error_first_name), true);
					edLastName.requestFocus();
					GolfHCPCommon.showSoftKeyboard(UpdateProfileActivity.this, edLastName);
				}
				return;
			}

			if (TextUtils.isEmpty(firstName)) {
				if (checkLanguageIsVi()) {
					GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.update_error_first_name), true);
					edFirstName.requestFocus();
					GolfHCPCommon.showSoftKeyboard(UpdateProfileActivity.this, edLastName);
				} else {
					GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.error_lastname_empty), true);
					edFirstName.requestFocus();
					GolfHCPCommon.showSoftKeyboard(UpdateProfileActivity.this, edFirstName);
				}
				return;
			}

			if (TextUtils.isEmpty(phoneNumber)) {
				GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.require_phone_number), true);
				check = true;
			}

			if (check) {
				focusView.requestFocus();
			} else {
				// Typed names go back into mGolfer with the same language swap used when binding.
				if (checkLanguageIsVi()) {
					mGolfer.setLastName(lastName);
					mGolfer.setFirstName(firstName);
				} else {
					mGolfer.setFirstName(lastName);
					mGolfer.setLastName(firstName);
				}

				// With a connection the save starts with the avatar upload. That task chains the
				// profile update even when no new image was chosen, because a null bitmap just
				// yields a null upload result.
				if (GolfHCPCommon.checkConnection(getApplicationContext())) {
					new UpdateAvatarTask(bitmap).execute();
				} else {
					GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.no_connection), true);
				}
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// The dialog is built first but shown only when something differs. Yes finishes
			// without saving; no and the other callbacks do nothing, so the screen stays open.
			AlertDialogFragment confirmDialog = new AlertDialogFragment(null, getResources().getString(R.string.confirm_cancel),
					getResources().getString(R.string.confirm_yes), getResources().getString(R.string.confirm_no),
					new AlertDialogFragment.OnClickListener() {

						@Override
						public void onClickPostive() {
							try {
								finish();
							} catch (Exception ex) {
								GolfHCPCommon.handleException(ex);
							}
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
			// Leaves at once only when names, phone and email text match the backup ignoring case,
			// and title, company, business segment, country id and address on mGolfer are all
			// non-null and equal to the backup. A null in any of those five on mGolfer always
			// brings up the dialog.
			if (edLastName.getText().toString().equalsIgnoreCase(mGolferBackup.getLastName())
					&& edFirstName.getText().toString().equalsIgnoreCase(mGolferBackup.getFirstName())
					&& etPhone.getText().toString().equalsIgnoreCase(mGolferBackup.getMobile())
					&& tvEmail.getText().toString().equalsIgnoreCase(mGolferBackup.getEmail())

					&& mGolfer.getTitle() != null && mGolfer.getTitle().equalsIgnoreCase(mGolferBackup.getTitle()) && mGolfer.getCompany() != null
					&& mGolfer.getCompany().equalsIgnoreCase(mGolferBackup.getCompany()) && mGolfer.getBusinessSegment() != null
					&& mGolfer.getBusinessSegment().equalsIgnoreCase(mGolferBackup.getBusinessSegment()) && mGolfer.getCountryID() != null
					&& mGolfer.getCountryID().equalsIgnoreCase(mGolferBackup.getCountryID()) && mGolfer.getAddress() != null
					&& mGolfer.getAddress().equalsIgnoreCase(mGolferBackup.getAddress())) {
				finish();
			} else {
				confirmDialog.show(getSupportFragmentManager(), getClass().getName());
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	public void bindUI() {
		try {
			// Needs the views found in initView. The golfer is read from the UPDATE_GOLFER extra;
			// a missing extra makes the calls below throw into the handler.
			mGolfer = (Golfer) getIntent().getSerializableExtra("UPDATE_GOLFER");
			// Cloned before binding or any edit, so the backup holds exactly what arrived.
			mGolferBackup = (Golfer) GolfHCPCommon.cloneObj(mGolfer);
			//
			binDataUI();
			/*
			 * set full name khi thong tin ho va ten rong
			 */
			if (mGolfer.getFirstName() == null || mGolfer.getFirstName().isEmpty() || mGolfer.getLastName() == null
					|| mGolfer.getLastName().isEmpty()) {
				// When either name part is missing, the whole full name goes into the top field as
				// a starting value. This runs after binDataUI, so it replaces what that bind
				// wrote.
				edLastName.setText(mGolfer.getFullName());
			}

			// The contact used for the last login is locked. After a phone login the phone field
			// is disabled and email enabled; otherwise the reverse. The locked one is greyed with
			// the hint colour.
			if (GolfHCPCache.getInstance().getPreferences_LastLoginEnum(mGolfer.getGolferID()) == GolfHCPEnum.LoginEnum.PHONE.getValue()) {
				etPhone.setEnabled(false);
				tvEmail.setEnabled(true);
				etPhone.setTextColor(ContextCompat.getColor(this, R.color.color_hint_text));
				tvEmail.setTextColor(ContextCompat.getColor(this, R.color.text_color_primary));
			} else {
				tvEmail.setEnabled(false);
				etPhone.setEnabled(true);
				tvEmail.setTextColor(ContextCompat.getColor(this, R.color.color_hint_text));
				etPhone.setTextColor(ContextCompat.getColor(this, R.color.text_color_primary));
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);

		}

	}

	/**
	 * Ham bind du lieu len layout
	 *
	 * 
	 */
	private void binDataUI() {
		try {
			//
			bindStepInfo();
			// xu ly viec hien thi ho ten khi dang ti vn hoac en
			if (checkLanguageIsVi()) {

				// Same swap as the hints: in Vietnamese the golfer's last name goes on top,
				// otherwise the first name does.
				edLastName.setText(mGolfer.getLastName());
				edFirstName.setText(mGolfer.getFirstName());
			} else {

				edLastName.setText(mGolfer.getFirstName());
				edFirstName.setText(mGolfer.getLastName());
			}

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onViewCreated() {
		try {
			etAddress.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// kiem tra moi bam tiep thi moi thuc hien
						GolfHCPCommon.enableView(v);
						// Each launcher that opens a sub-screen first copies the typed names into
						// mGolfer. The child gets mGolfer, and its returned golfer replaces
						// mGolfer before binDataUI rebinds the names, so typing not yet copied
						// would be lost.
						edFirstName.clearFocus();
						edLastName.clearFocus();

						if (checkLanguageIsVi()) {
							mGolfer.setLastName(edLastName.getText().toString());
							mGolfer.setFirstName(edFirstName.getText().toString());
						} else {
							mGolfer.setFirstName(edLastName.getText().toString());
							mGolfer.setLastName(edFirstName.getText().toString());
						}

						GolfHCPCommon.hideSoftKeyboard(UpdateProfileActivity.this);
						// Opens the address screen, which reports back with result code
						// UPDATE_POSITION.
						updatePosition();
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});

			// Both name watchers pass each change to the debounced setters, so the progress ring
			// follows typing without recounting on every keystroke.
			edLastName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable mEditable) {
					try {
						setUpdateLastNameStep(mEditable);
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});

			edFirstName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable mEditable) {
					try {
						setUpdateFirstLastStep(mEditable);
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});

			lnUpdateAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Names are saved before picking because the crop result later calls
						// binDataUI, which rebinds the name fields from mGolfer.
						GolfHCPCommon.enableView(v);
						edFirstName.clearFocus();
						edLastName.clearFocus();

						if (checkLanguageIsVi()) {
							mGolfer.setLastName(edLastName.getText().toString());
							mGolfer.setFirstName(edFirstName.getText().toString());
						} else {
							mGolfer.setFirstName(edLastName.getText().toString());
							mGolfer.setLastName(edFirstName.getText().toString());
						}

						startPickImage();
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});

			etPhone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// kiem tra moi bam tiep thi moi thuc hien
						GolfHCPCommon.enableView(v);
						edFirstName.clearFocus();
						edLastName.clearFocus();
						// Opens the phone editor with request code 99. mGolfer is not replaced by
						// that result, so the names are not copied here.
						phoneLogin();
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});

			tvEmail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// kiem tra moi bam tiep thi moi thuc hien
						GolfHCPCommon.enableView(v);
						edFirstName.clearFocus();
						edLastName.clearFocus();
						// Opens the email editor with request code 100.
						emailLogin();
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});
			//
			etWork.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// kiem tra moi bam tiep thi moi thuc hien
								GolfHCPCommon.enableView(v);
								edFirstName.clearFocus();
								edLastName.clearFocus();

								if (checkLanguageIsVi()) {
									mGolfer.setLastName(edLastName.getText().toString());
									mGolfer.setFirstName(edFirstName.getText().toString());
								} else {
									mGolfer.setFirstName(edLastName.getText().toString());
									mGolfer.setLastName(edFirstName.getText().toString());
								}

								GolfHCPCommon.hideSoftKeyboard(UpdateProfileActivity.this);
								// Work screen under request code WORK_UPDATE, with the golfer
								// under UPDATE_WORK and the bitmap as JSON under BITMAP.
								Intent intent = new Intent(UpdateProfileActivity.this, UpdateWorkActivity.class);
								intent.putExtra(UPDATE_WORK, mGolfer);
								intent.putExtra("BITMAP", GolfHCPCommon.createGson().toJson(bitmap));
								startActivityForResult(intent, WORK_UPDATE);
							} catch (Exception ex) {
								GolfHCPCommon.handleException(ex);
							}
						}
					});

			// Same launch as the empty work row, for the summary row. getStepUpdateInfo decides
			// which of the two rows is visible.
			lnWorkingUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// kiem tra moi bam tiep thi moi thuc hien
						GolfHCPCommon.enableView(v);
						edFirstName.clearFocus();
						edLastName.clearFocus();

						if (checkLanguageIsVi()) {
							mGolfer.setLastName(edLastName.getText().toString());
							mGolfer.setFirstName(edFirstName.getText().toString());
						} else {
							mGolfer.setFirstName(edLastName.getText().toString());
							mGolfer.setLastName(edFirstName.getText().toString());
						}
						GolfHCPCommon.hideSoftKeyboard(UpdateProfileActivity.this);
						Intent intent = new Intent(UpdateProfileActivity.this, UpdateWorkActivity.class);
						intent.putExtra(UPDATE_WORK, mGolfer);
						intent.putExtra("BITMAP", GolfHCPCommon.createGson().toJson(bitmap));
						startActivityForResult(intent, WORK_UPDATE);
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});

			// The gender sheet also opens on focus change. hasFocus is not checked, so gaining or
			// losing focus both open it, in addition to the click listener below.
			rgGender.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					try {
						// kiem tra moi bam tiep thi moi thuc hien
						GolfHCPCommon.enableView(v);
						edFirstName.clearFocus();
						edLastName.clearFocus();
						showBottomSheetDialog();
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});
			// set sự kiện phần địa chỉ cập nhật
			lnAddressUpdate.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// kiem tra moi bam tiep thi moi thuc hien
						GolfHCPCommon.enableView(v);
						edFirstName.clearFocus();
						edLastName.clearFocus();

						if (checkLanguageIsVi()) {
							mGolfer.setLastName(edLastName.getText().toString());
							mGolfer.setFirstName(edFirstName.getText().toString());
						} else {
							mGolfer.setFirstName(edLastName.getText().toString());
							mGolfer.setLastName(edFirstName.getText().toString());
						}

						GolfHCPCommon.hideSoftKeyboard(UpdateProfileActivity.this);
						// Both address rows, empty and summary, open the same screen.
						updatePosition();
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});
			// set sự kiện chọn giới tính
			rgGender.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// kiem tra moi bam tiep thi moi thuc hien
						GolfHCPCommon.enableView(v);
						edFirstName.clearFocus();
						edLastName.clearFocus();
						showBottomSheetDialog();
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});

			edtDateOfBirth.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// kiem tra moi bam tiep thi moi thuc hien
						GolfHCPCommon.enableView(v);
						if (checkLanguageIsVi()) {
							mGolfer.setLastName(edLastName.getText().toString());
							mGolfer.setFirstName(edFirstName.getText().toString());
						} else {
							mGolfer.setFirstName(edLastName.getText().toString());
							mGolfer.setLastName(edFirstName.getText().toString());
						}
						//
						edFirstName.clearFocus();
						edLastName.clearFocus();

						MISACommon.enableView(v);
						GolfHCPCommon.hideSoftKeyboard(UpdateProfileActivity.this);

						// The picker starts on the stored birth date, or on 1 January 1960 when
						// none is set; Calendar months start at 0.
						final Calendar calendar = Calendar.getInstance(Locale.getDefault());
						Date date;
						if (mGolfer.getBirthDate() != null) {
							date = mGolfer.getBirthDate();
						} else {
							calendar.set(1960, 0, 1);
							date = calendar.getTime();
						}
						calendar.setTime(date);

						// Uses the Holo light dialog theme; the chosen date is handled by
						// mDataSetListener.
						DatePickerDialog dialog = new DatePickerDialog(UpdateProfileActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth,
								mDataSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

						// The buttons are relabelled only after show(), because an AlertDialog
						// returns its buttons from getButton once it has been shown.
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.show();
						dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(getString(R.string.confirm_yes));
						dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
						dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(getString(R.string.confirm_no));
						dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));

					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	public int getLayout() {

		return R.layout.activity_update_profile;
	}

	/**
	 * Cap nhat Email
	 * 
	 */
	private void emailLogin() {
		try {
			// Reuses the phone registration screen with the edit-email type; its result comes back
			// under request code 100.
			Intent intent = new Intent(this, RegisterNumberPhoneActivity.class);
			intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue());
			startActivityForResult(intent, 100);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Cap nhat first name sau khi nguoi dung ngung go
	 * 
	 */
	private void setUpdateFirstLastStep(final Editable mEditable) {
		try {
			// Cancel and replace: a cancelled Timer cannot schedule again, so a new one is made.
			// Both name setters share this timer, so typing in one field also drops a pending
			// update from the other.
			timer.cancel();
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					try {
						// Runs on the timer thread 250 ms after the last keystroke and writes the
						// lower field's text to the golfer's first name. bindStepInfo moves the
						// view work back to the main thread.
						if (mEditable.toString().isEmpty()) {
							mGolfer.setFirstName("");
						} else {
							mGolfer.setFirstName(mEditable.toString());
						}
						bindStepInfo();

					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			}, 250);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}

	}

	/**
	 * Cap nhat last name sau khi nguoi dung ngung go
	 * 
	 */
	private void setUpdateLastNameStep(final Editable mEditable) {
		try {
			timer.cancel();
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					try {
						// Writes the top field's text to the golfer's last name, then recounts
						// progress through the main thread.
						if (mEditable.toString().isEmpty()) {
							mGolfer.setLastName("");
						} else {
							mGolfer.setLastName(mEditable.toString());
						}

						bindStepInfo();
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			}, 250);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}

	}

	/**
	 * Call intent sang man update position
	 * 
	 */
	private void updatePosition() {
		try {
			// Sends the current golfer and the JSON bitmap; the result comes back under request
			// code UPDATE_POSITION.
			Intent intent = new Intent(this, UpdatePositionActivity.class);
			intent.putExtra("UPDATE_GOLFER", mGolfer);
			intent.putExtra("BITMAP", GolfHCPCommon.createGson().toJson(bitmap));
			startActivityForResult(intent, UPDATE_POSITION);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Cap nhat so dien thoai
	 * 
	 */
	public void phoneLogin() {
		try {
			// Phone editor with the edit-phone type; its result is handled under request code 99.
			Intent intent = new Intent(this, RegisterNumberPhoneActivity.class);
			intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfo.getValue());
			startActivityForResult(intent, 99);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * bind step infomation
	 *
	 */
	private void bindStepInfo() {
		try {
			// Posted to the UI thread because it is called from the debounce timer thread as well
			// as from the main thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// getStepUpdateInfo both counts the filled sections and refreshes their rows,
					// so this is also the rebind for everything except the names.
					int stepUpdateInfo = getStepUpdateInfo(mGolfer);

					// All eight complete shows 100% with the finished message instead of the
					// remaining-percent hint.
					if (stepUpdateInfo == 8) {
						rlStepProgress.setVisibility(View.VISIBLE);
						// Example: 5 of 8 gives 62.5, which rounds to 63% on the ring; the hint
						// then shows 100 − 63 = 37% left.
						float percent = (((float) stepUpdateInfo / 8) * 100);
						stepProgressbar.setProgress(Math.round(percent));

						tvStep.setText(String.valueOf(Math.round(percent) + "%"));

						String finisStep = getResources().getString(R.string.finish_timeline);
						toastStep.setText(finisStep);
					} else {
						rlStepProgress.setVisibility(View.VISIBLE);
						float percent = (((float) stepUpdateInfo / 8) * 100);
						stepProgressbar.setProgress(Math.round(percent));

						tvStep.setText(String.valueOf(Math.round(percent) + "%"));
						int stepInfo = 100 - Math.round(percent);

						String percentStepAgain = stepInfo + "%";

						String toastStepInfo = String.format(getResources().getString(R.string.toast_step_info), percentStepAgain);

						toastStep.setText(toastStepInfo);
					}

				}
			});

		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	/**
	 * Lay thong tin cap nhat cua golfer
	 * 
	 */
	private int getStepUpdateInfo(Golfer golfer) {
		// Counts up to eight sections, one point each: avatar, both names, phone, email, birth
		// date, gender, address and work. Each branch also updates its row and its tick icon.
		int step = 0;
		try {
			// A freshly cropped bitmap is shown ahead of the stored URL. The URL gets width and
			// height parameters for a 60 dp square in pixels; a size of 120, for example, appends
			// &width=120&height=120.
			if (golfer.getAvatarURL() != null || bitmap != null) {
				step = step + 1;
				// load hinh anh dua tren image lay tu golfer get ra
				if (bitmap != null) {
					ivAvatar.setImageBitmap(bitmap);
				} else {
					String URL = GolfHCPCommon.getAvatarURL(mGolfer.getAvatarURL(), mGolfer.getGolferID());
					if (!GolfHCPCommon.isNullOrEmpty(URL)) {
						int sizeAvatar = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60);
						String format = URL + String.format("&width=%d&height=%d", sizeAvatar, sizeAvatar);
						Glide.with(this).load(format).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
					}
				}
			}

			if (golfer.getFirstName() != null && !golfer.getFirstName().isEmpty() && golfer.getLastName() != null
					&& !golfer.getLastName().isEmpty()) {
				step = step + 1;
			}

			// && binds before ||, so the point is given when either the golfer's mobile or the
			// field text is longer than 8 characters (e.g. ten digits). The field is then
			// overwritten with the golfer's mobile.
			if (golfer.getMobile() != null && golfer.getMobile().length() > 8 || etPhone.getText() != null && etPhone.getText().toString().length() > 8) {
				step = step + 1;
				etPhone.setText(mGolfer.getMobile());
				ivCheckPhone.setVisibility(View.VISIBLE);
			} else {
				ivCheckPhone.setVisibility(View.GONE);
			}

			// A non-empty email flagged as random earns no point and leaves the field and its tick
			// unchanged.
			String email = golfer.getEmail();
			if (email != null && !email.isEmpty()) {
				if (!golfer.isIsRandomEmail()) {
					step = step + 1;
					tvEmail.setText(golfer.getEmail());
					// xoa bo focus
					tvEmail.setFocusable(false);
					ivCheckEmail.setVisibility(View.VISIBLE);
				}
			} else {
				tvEmail.setFocusable(true);
				ivCheckEmail.setVisibility(View.GONE);
			}

			if (golfer.getBirthDate() != null) {
				step = step + 1;
				edtDateOfBirth.setText(GolfHCPDateHelper.getFormattedDate(mGolfer.getBirthDate(), getString(R.string.date_format)));
				ivCheckBirday.setVisibility(View.VISIBLE);
			} else {
				ivCheckBirday.setVisibility(View.GONE);
			}

			// Any gender other than UNKNOWN's value counts; the label comes from the matching
			// enum's string resource.
			if (golfer.getGender() != GolfHCPEnum.GenderEnum.UNKNOWN.getValue()) {
				step = step + 1;
				GenderEnum enumGender = GenderEnum.getEnumByValue(golfer.getGender());
				String language;
				if (enumGender == GenderEnum.MALE) {
					language = getString(GenderEnum.MALE.getStringResourceID());
				} else if (enumGender == GenderEnum.FEMALE) {
					language = getString(GenderEnum.FEMALE.getStringResourceID());
				} else {
					language = getString(GenderEnum.UNKNOWN.getStringResourceID());
				}
				rgGender.setText(language);

				ivCheckGender.setVisibility(View.VISIBLE);
			} else {
				ivCheckGender.setVisibility(View.GONE);
			}

			// Country or address alone is enough for the point. The summary row replaces the empty
			// row, and whichever of the two lines is blank is hidden.
			if ((golfer.getCountryID() != null && !golfer.getCountryID().isEmpty()) || (golfer.getAddress() != null && !golfer.getAddress().isEmpty())) {
				step = step + 1;

				if (golfer.getAddress() != null && !golfer.getAddress().isEmpty()) {
					tvAddress.setVisibility(View.VISIBLE);
				} else {
					tvAddress.setVisibility(View.GONE);
				}

				if (golfer.getCountryID() != null && !golfer.getCountryID().isEmpty()) {
					tvCountry.setVisibility(View.VISIBLE);
				} else {
					tvCountry.setVisibility(View.GONE);
				}
				lnAddress.setVisibility(View.GONE);
				lnAddressUpdate.setVisibility(View.VISIBLE);
				// The country name is shown whenever a country id is present.
				tvCountry.setText(golfer.getCountryID() != null ? golfer.getCountryName() : "");
				tvAddress.setText(golfer.getAddress() != null ? golfer.getAddress() : "");
				ivCheckAddress.setVisibility(View.VISIBLE);
			} else {
				lnAddress.setVisibility(View.VISIBLE);
				lnAddressUpdate.setVisibility(View.GONE);
				ivCheckAddress.setVisibility(View.GONE);

			}

			// Company, title or business segment alone is enough for the work point.
			if ((golfer.getCompany() != null && !golfer.getCompany().isEmpty()) || (golfer.getTitle() != null && !golfer.getTitle().isEmpty())
					|| (golfer.getBusinessSegment() != null && !golfer.getBusinessSegment().isEmpty())) {
				step = step + 1;
				lnWork.setVisibility(View.GONE);

				lnWorkingUpdate.setVisibility(View.VISIBLE);

				ivCheckWork.setVisibility(View.VISIBLE);
				String workName = null;
				// The label is 'Title - Company', or whichever of the two exists. With only a
				// segment the work line is hidden and only the field line shows.
				if (golfer.getTitle() != null && !golfer.getTitle().isEmpty()) {
					workName = golfer.getTitle();
					if (golfer.getCompany() != null && !golfer.getCompany().isEmpty()) {
						workName = workName + " - " + golfer.getCompany();
					}
					tvWork.setText(workName);
				} else if (golfer.getCompany() != null && !golfer.getCompany().isEmpty()) {
					workName = golfer.getCompany();
					tvWork.setText(workName);
				}

				if (workName != null && !workName.isEmpty()) {
					tvWork.setVisibility(View.VISIBLE);
				} else {
					tvWork.setVisibility(View.GONE);
				}

				if (golfer.getBusinessSegment() != null && !golfer.getBusinessSegment().isEmpty()) {
					tvField.setText(golfer.getBusinessSegment());
				}

				if (golfer.getBusinessSegment() != null && !golfer.getBusinessSegment().isEmpty()) {
					tvField.setVisibility(View.VISIBLE);
				} else {
					tvField.setVisibility(View.GONE);
				}

			} else {
				lnWork.setVisibility(View.VISIBLE);
				ivCheckWork.setVisibility(View.GONE);
				lnWorkingUpdate.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any exception resets the count to 0, so the ring shows 0% rather than a partial
			// count.
			GolfHCPCommon.handleException(e);
			step = 0;
		}
		return step;
	}

	/**
	 * Chọn ảnh cho đại diện
	 * 
	 */
	private void startPickImage() {
		try {
			// Asks for camera permission first with request code 202; with it already granted the
			// picker opens directly.
			if (PermissionUtils.isNeedRequestPermission(this, new String[] { Manifest.permission.CAMERA }))
				PermissionUtils.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 202);
			else
				CropImage.startPickImageActivity(this);
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	/**
	 * Xử lý kết quả trả về từ việc xin quyền camera
	 * 
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 202) {
			// The picker also opens after a camera refusal when the manifest declares partial
			// photo access.
			if (PermissionUtils.isRequestSuccess(grantResults) || PermissionUtils.hasPermissionInManifest(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
				CropImage.startPickImageActivity(this);
			} else {
				Toast.makeText(this, R.string.access_permission, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Kiểm tra xem activity nào được hiện lên, từ đó xử lý dữ liệu
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// RESULT_OK results are matched by request code, and then custom result codes are
			// checked separately. Each block has its own guard, so more than one can run for a
			// single result.
			if (resultCode == RESULT_OK) {
				// Phone result: stored in the field and in mGolfer, then progress is recounted and
				// an open keyboard is hidden.
				if (data != null && requestCode == 99) {
					String resultPhone = data.getStringExtra(EditContactInformationActivity.KEY_PHONE);
					etPhone.setText(resultPhone);
					etPhone.setError(null);
					mGolfer.setMobile(resultPhone);
					bindStepInfo();
					if (GolfHCPCommon.isShowKeyboard(UpdateProfileActivity.this)) {
						GolfHCPCommon.hideSoftKeyboard(this);
					}
				}
				// Request 1005 returns the golfer under UPDATE_WORK, and it replaces mGolfer
				// before the rebind.
				if (data != null && requestCode == 1005) {
					mGolfer = (Golfer) data.getSerializableExtra(UPDATE_WORK);
					binDataUI();
				}
				if (data != null && requestCode == 9901) {
					Location objLocation = (Location) data.getSerializableExtra("LOCATION_OBJECT");

					// Location result only changes the shown country text; mGolfer is not modified
					// here.
					tvCountry.setText(objLocation.getLocationName());

					if (!GolfHCPCommon.isNullOrEmpty(MISACache.getInstance().getString(PROVIDER))) {
						objLocation.getLocationName().equalsIgnoreCase(MISACache.getInstance().getString(PROVIDER));
					}
				}
			}
			// Result code 1005 returns the golfer under UPDATE_GOLFER and replaces mGolfer. The
			// rebind pulls names from it, which is why the launchers copy typed names first.
			if (resultCode == 1005) {
				if (data != null) {
					mGolfer = (Golfer) data.getSerializableExtra("UPDATE_GOLFER");
					// update ui
					binDataUI();
				}
			}
			// The address screen reports with result code UPDATE_POSITION (18) instead of
			// RESULT_OK, and its golfer replaces mGolfer.
			if (resultCode == UPDATE_POSITION) {
				if (data != null) {
					mGolfer = (Golfer) data.getSerializableExtra("UPDATE_GOLFER");
					data.getStringExtra("ADDRESS");
					// update ui
					binDataUI();
				}
			}
			//
			if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
				// Crop finished: decode the cropped image and show it as the avatar.
				uploadImageAfterCrop(data);
			}
			//
			if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
				// Image picked: check read access, then start the crop.
				receiveImageToCrop(data);
			}

			// xy ly viec thay doi email
			if (data != null && requestCode == 100) {
				// The email result is handled for any result code as long as data is present.
				// Clearing the random-email flag lets the email section count toward progress.
				String resultEmail = data.getStringExtra(EditContactInformationActivity.KEY_EMAIL);
				tvEmail.setText(resultEmail);
				mGolfer.setEmail(resultEmail);
				mGolfer.setIsRandomEmail(false);
				bindStepInfo();
				if (GolfHCPCommon.isShowKeyboard(UpdateProfileActivity.this)) {
					GolfHCPCommon.hideSoftKeyboard(UpdateProfileActivity.this);
				}
			}
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}

	}

	/**
	 * Lấy ảnh sau khi cắt để làm đại diện
	 * 
	 */
	public void uploadImageAfterCrop(Intent data) {
		try {
			// Stored in the field so that the save task uploads it and the step count prefers it.
			// A failed decode leaves the field null and stops here.
			bitmap = getBitmapAfterCropImage(data);
			if (bitmap == null)
				return;

			updateAvatar(bitmap);
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Lấy dữ liệu dạng bitmap sau khi cắt ảnh
	 * 
	 */
	public Bitmap getBitmapAfterCropImage(Intent data) {
		Bitmap bitmap;
		if (data == null)
			return null;
		// Reads the cropper's result from the intent and decodes its URI; null data returns null
		// before the cropper is asked.
		CropImage.ActivityResult result = CropImage.getActivityResult(data);
		Uri resultUri = result.getUri();
		bitmap = getBitmapFromUri(resultUri);
		return bitmap;
	}

	/**
	 * Convert Uri to bitmap
	 * 
	 */
	public Bitmap getBitmapFromUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			if (uri != null) {
				// A null URI or a decode error returns null, and the error goes to the shared
				// handler.
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return bitmap;
	}

	/**
	 * Kiểm tra quyền truy cập bộ nhớ
	 * 
	 */
	public void receiveImageToCrop(Intent data) {
		Uri imageUri = CropImage.getPickImageResultUri(this, data);
		// Kiểm tra quyền truy cập bộ nhớ
		if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				PermissionUtils.requestPermissions(UpdateProfileActivity.this,
						new String[] { Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO },
						201);
			} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
				PermissionUtils.requestPermissions(UpdateProfileActivity.this, new String[] { Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO },
						201);
			} else {
				PermissionUtils.requestPermissions(UpdateProfileActivity.this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
						201);
			}
		} else {
			// Có quyền truy cập nên sử dụng hàm cắt ảnh này
			cropImage(data);
		}
	}

	/**
	 * Cắt ảnh
	 * 
	 */
	public void cropImage(Intent data) {
		Uri imageUri = CropImage.getPickImageResultUri(this, data);

		if (imageUri != null) {
			CropImageOptions options = new CropImageOptions();
			// An equal 200:200 ratio with fixed aspect forces a square crop. The result returns
			// under the cropper's own request code.
			options.aspectRatioX = 200;
			options.aspectRatioY = 200;
			options.fixAspectRatio = true;
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE, imageUri);
			intent.putExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
			startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	/**
	 * Cập nhật ảnh đại diện
	 * 
	 */
	public void updateAvatar(Bitmap bitmap) {
		try {
			// Shows the bitmap at once, then rebinds. The step count now prefers the new bitmap,
			// so the avatar point is set.
			ivAvatar.setImageBitmap(bitmap);
			uploadImage(bitmap);
			binDataUI();
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	private void uploadImage(Bitmap bitmap) {
		try {
			if (!GolfHCPCommon.checkConnection(this)) {
				Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show();
			} else {
				if (bitmap != null) {
					Thread objectThread = new Thread(new Runnable() {
						@Override
						public void run() {
						}
					});
					objectThread.start();
				}
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * Hiển thị bottom sheet để người dùng khai báo giới tính
	 * 
	 */

	private void showBottomSheetDialog() {
		try {
			// A new sheet is built on every call, with ticks and bold text set from the golfer's
			// current gender.
			final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
			View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_bottomsheet_select_sex, null);

			RelativeLayout mMaleLayout = (RelativeLayout) bottomSheetView.findViewById(R.id.rlMale);
			RelativeLayout mFemaleLayout = (RelativeLayout) bottomSheetView.findViewById(R.id.rlFemale);
			final ImageView ivCheckMale = (ImageView) bottomSheetView.findViewById(R.id.ivCheckMale);
			final ImageView ivCheckFemale = (ImageView) bottomSheetView.findViewById(R.id.ivCheckFemale);
			final LinearLayout mCloseBtn = (LinearLayout) bottomSheetView.findViewById(R.id.btn_close);
			// font
			final TextView tvMale = bottomSheetView.findViewById(R.id.tvMale);
			final TextView tvFemale = bottomSheetView.findViewById(R.id.tvFemale);
			/*
			 * tv chọn giới tính for change typeface
			 */
			if (mGolfer.getGender() != -1) {
				if (mGolfer.getGender() == GenderEnum.MALE.getValue()) {

					tvMale.setTypeface(Typeface.DEFAULT_BOLD);
					tvFemale.setTypeface(Typeface.DEFAULT);
					ivCheckMale.setVisibility(View.VISIBLE);
					ivCheckFemale.setVisibility(View.GONE);
				} else {
					tvMale.setTypeface(Typeface.DEFAULT);
					tvFemale.setTypeface(Typeface.DEFAULT_BOLD);
					ivCheckMale.setVisibility(View.GONE);
					ivCheckFemale.setVisibility(View.VISIBLE);
				}
			} else {
				tvFemale.setTypeface(Typeface.DEFAULT);
				tvMale.setTypeface(Typeface.DEFAULT);
				ivCheckMale.setVisibility(View.GONE);
				ivCheckFemale.setVisibility(View.GONE);
			}

			mMaleLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Male sets the golfer's gender, updates the field label and its tick, and
						// closes the sheet through the close button's handler.
						mGolfer.setGender(GenderEnum.MALE.getValue());
						ivCheckMale.setVisibility(View.VISIBLE);
						ivCheckFemale.setVisibility(View.GONE);
						mCloseBtn.callOnClick();
						GenderEnum enumGender = GenderEnum.getEnumByValue(mGolfer.getGender());
						String language;
						if (enumGender == GenderEnum.MALE) {
							language = getString(GenderEnum.MALE.getStringResourceID());
						} else if (enumGender == GenderEnum.FEMALE) {
							language = getString(GenderEnum.FEMALE.getStringResourceID());
						} else {
							language = getString(GenderEnum.UNKNOWN.getStringResourceID());
						}
						rgGender.setText(language);
						ivCheckGender.setVisibility(View.VISIBLE);

					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});
			mFemaleLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Female sets the gender and label, then closes through the same close
						// handler.
						mGolfer.setGender(GenderEnum.FEMALE.getValue());
						ivCheckMale.setVisibility(View.GONE);
						ivCheckFemale.setVisibility(View.VISIBLE);
						GenderEnum enumGender = GenderEnum.getEnumByValue(mGolfer.getGender());
						String language;
						if (enumGender == GenderEnum.MALE) {
							language = getString(GenderEnum.MALE.getStringResourceID());
						} else if (enumGender == GenderEnum.FEMALE) {
							language = getString(GenderEnum.FEMALE.getStringResourceID());
						} else {
							language = getString(GenderEnum.UNKNOWN.getStringResourceID());
						}
						rgGender.setText(language);
						mCloseBtn.callOnClick();
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});

			mCloseBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Both dismiss and cancel are called on the sheet so that it closes.
						bottomSheetDialog.dismiss();
						bottomSheetDialog.cancel();
					} catch (Exception ex) {
						GolfHCPCommon.handleException(ex);
					}
				}
			});
			bottomSheetDialog.setContentView(bottomSheetView);
			bottomSheetDialog.show();
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}

	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			try {
				// The date comes from the picker values in the default locale. Only the date
				// fields are set, so the time of day stays as the current time.
				final Calendar c = Calendar.getInstance(Locale.getDefault());
				c.set(year, month, dayOfMonth);

				edtDateOfBirth.setText(GolfHCPDateHelper.getFormattedDate(c.getTime(), getString(R.string.date_format)));
				mGolfer.setBirthDate(c.getTime());
				// The rebind refreshes the birth-date row, its tick and the progress count.
				binDataUI();
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
		}
	};

	/**
	 * Task Chỉnh sửa ảnh đại diện
	 *
	 */
	private class UpdateAvatarTask extends AsyncTask<Void, ImageUploadResult, ImageUploadResult> {

		/**
		 * The bitmap captured when the task is created; null means nothing to upload.
		 */
		private Bitmap			thePic;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		public UpdateAvatarTask(Bitmap thePic) {
			this.thePic = thePic;
		}

		@Override
		protected ImageUploadResult doInBackground(Void... voids) {
			ImageUploadResult result = null;
			try {

				HDCDataService service = new HDCDataService();
				// Without a picture no upload call is made and the result stays null.
				if(thePic != null) result = service.changeAvatar(thePic);

			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}

			return result;

		}

		@Override
		protected void onPostExecute(ImageUploadResult result) {
			super.onPostExecute(result);

			try {
				if(result != null){

					String link = result.getImageURL();
					// Keeps only the photo name, from just after 'PhotoName=' (10 characters) to
					// the end of the last 'jpg'. Example: '...?PhotoName=abc.jpg' gives 'abc.jpg'.
					int beginIndex = link.indexOf("PhotoName=")+10;
					int endIndex = link.lastIndexOf("jpg") + 3;
					String photoName = link.substring(beginIndex,endIndex);
					mGolfer.setAvatarURL(photoName);

				}
				// The profile update runs after the upload either way, so a skipped or failed
				// upload still saves the other fields.
				new UpdateGolferInfoTask().execute();

			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
		}
	}
	/**
	 * Task cập nhật thông tin người chơi
	 *
	 */
	private class UpdateGolferInfoTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * One spinner per task instance, shown before the work and cancelled in onPostExecute.
		 */
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			if (pDialog == null) {
				// A non-cancelable spinner blocks input while the save runs.
				pDialog = new ProgressDialog(UpdateProfileActivity.this);
				pDialog.setMessage(getString(R.string.update_updating));
				pDialog.setCancelable(false);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.show();
			} else {
				pDialog.cancel();
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			boolean result = false;
			ObjectResult objectResult = null;
			//
			try {
				HDCMobileService service = new HDCMobileService();
				if (mGolfer != null) {

					// The full name is rebuilt from its parts using the golfer's own language
					// order: last then first for Vietnamese, first then last otherwise.
					if (mGolfer.getAppLanguage() == SelectedLanguageEnum.VIETNAMESE.getValue()) {
						mGolfer.setFullName(mGolfer.getLastName() + " " + mGolfer.getFirstName());
					} else {
						mGolfer.setFullName(mGolfer.getFirstName() + " " + mGolfer.getLastName());
					}
					//
					Golfer golfer1 = null;
					objectResult = service.updateGolferInfo(mGolfer);
					// On success the server's current golfer is fetched and replaces mGolfer and
					// the cached preferences, so the screen ends up holding the server's values.
					if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
							&& objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
						//
						List<Golfer> golferList = service.getCurrentGolfer();
						if (golferList != null && golferList.size() > 0) {
							golfer1 = golferList.get(0);
						}
						if (golfer1 != null) {
							// lưu lại thong tin vua update
							GolfHCPCache.getInstance().setPreferences_Golfer(golfer1);
							mGolfer = golfer1;
						}
					}
				}
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
			// Success is decided outside the try, so an exception after the update call still
			// reports that call's outcome.
			if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
					&& objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
				result = true;
			} else {
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			//
			try {
				pDialog.cancel();
				if (result) {
					// Counting runs on the main thread here because it also updates views. A full
					// count of 8 marks the golfer confirmed before it is cached.
					int step = getStepUpdateInfo(mGolfer);
					if (step == 8) {
						GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.update_update_successfull_message_full), false);

						mGolfer.setConfirmed(true);
					} else {
						GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.update_update_successfull_message), false);

					}
					GolfHCPCache.getInstance().setPreferences_Golfer(mGolfer);

					// Reuses the launching intent to return the step count and golfer under result
					// code 10.
					Intent intent = getIntent();
					intent.putExtra("step_update", getStepUpdateInfo(mGolfer));
					intent.putExtra("GOLFER", mGolfer);

					setResult(10, intent);
					// call su kien de load lai cap nhat confirm
					UpdateProfile event = new UpdateProfile();
					// Posts an UpdateProfile event on EventBus so listening screens can reload.
					EventBus.getDefault().post(event);
					finish();
				} else {
					// A null golfer gets the no-changes message instead of the failure message.
					if (mGolfer != null) {
						GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.update_update_fail_message), true);

					} else {
						GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.update_no_information_changes), true);
					}
				}
			} catch (Exception ex) {
				GolfHCPCommon.handleException(ex);
			}
			super.onPostExecute(result);
		}
	}

}
