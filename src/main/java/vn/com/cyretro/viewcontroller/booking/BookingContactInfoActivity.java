/*
 * Collects the booker's contact details and, when the course requires it, one name per golfer,
 * then forwards the booking to PaymentActivity. bindUI reads the intent extras, requests the saved
 * contact list, and fills the form from the first contact or from the cached golfer. On continue,
 * a booking that already has a contact id goes straight to the payment step. Otherwise the form is
 * copied into the contact, validated and saved, and the returned id is stored before moving on.
 * requestBookingTeeTime is shared state that both network callbacks and the payment step write to.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomInputText;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.event.EventBackToMainBookingActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.InfoBookTee;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.BookingHistoryDetail;
import vn.com.cyretro.model.booking.BookingTeeTimeInfo;
import vn.com.cyretro.model.booking.ContactInfo;
import vn.com.cyretro.model.booking.RequestBookingTeeTime;
import vn.com.cyretro.model.booking.TeeTimeInfo;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.MISACommon;

public class BookingContactInfoActivity extends BaseActivity {
	@BindView(R.id.inputLastname)
	CustomInputText inputLastname;
	@BindView(R.id.inputFirstname)
	CustomInputText inputFirstname;
	@BindView(R.id.inputPhoneNumber)
	CustomInputText inputPhoneNumber;
	@BindView(R.id.inputEmail)
	CustomInputText inputEmail;
	@BindView(R.id.tvContinue)
	CustomTextView tvContinue;
	@BindView(R.id.ivBack)
	ImageView ivBack;
	@BindView(R.id.tvTitleName)
	TextView tvTitleName;
	@BindView(R.id.tvTitleLastname)
	TextView tvTitleLastname;
	@BindView(R.id.tvTitleFirstname)
	TextView tvTitleFirstname;
	@BindView(R.id.lnListPlayer)
	LinearLayout lnListPlayer;
	@BindView(R.id.lnContainListPlayer)
	LinearLayout lnContainListPlayer;

	@BindView(R.id.tvTime)
	TextView tvTime;
	@BindView(R.id.tvCourseName)
	CustomTextView tvCourseName;
	@BindView(R.id.tvTitleConfirmPayment)
	TextView tvTitleConfirmPayment;
	@BindView(R.id.titleConfirmPayment)
	LinearLayout titleConfirmPayment;
	@BindView(R.id.fillInfo)
	LinearLayout fillInfo;
	@BindView(R.id.divider)
	LinearLayout divider;
	@BindView(R.id.lnFrame)
	LinearLayout lnFrame;
	@BindView(R.id.ivAvatarCourse)
	CircleImageView ivAvatarCourse;
	@BindView(R.id.RnHistory)
	RelativeLayout RnHistory;
	@BindView(R.id.ivHistory)
	ImageView ivHistory;
	@BindView(R.id.tvConfirmCount)
	TextView tvConfirmCount;
	@BindView(R.id.lnDivide2)
	LinearLayout lnDivide2;
	@BindView(R.id.scrollview)
	ScrollView scrollview;
	@BindView(R.id.ivSendRequest)
	ImageView ivSendRequest;

	/**
	 * One input per golfer row, added in row order by addView; generateGolferInfo joins their
	 * texts in this same order.
	 */
	private List<CustomInputText> listGolferInput;
	private RequestBookingTeeTime requestBookingTeeTime;
	private TeeTimeInfo teeTimeInfo;
	private APIService apiService;
	/**
	 * Set only by the contact-list callbacks and null until one of them runs; getInfoByView writes
	 * the form into this object and saveNewContact sends it.
	 */
	private ContactInfo contactInfomation;
	private Golfer gofer;
	private InfoBookTee infoBookTee;
	private BookingTeeTimeInfo bookingTeeTimeInfo;
	private BookingCourseDetail courseDetail;
	/**
	 * Earlier booking parsed from the JSON extra; when present, its accompanying names prefill the
	 * golfer rows.
	 */
	private BookingHistoryDetail bkDetail;
	/**
	 * Booking date from "current_time"; -1 means the extra was absent, and bindCourseInfo then
	 * leaves tvTime unset.
	 */
	private long time;
	private boolean isBookSuggestTeeTime;
	@Override
	public int getLayout() {
		return R.layout.activity_booking_contact_info;
	}

	@Override
	public void initView() {
		try {
			ButterKnife.bind(this);
			// Paired with the unregister in onDestroy, so the subscriber below only receives
			// events while this activity exists.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void bindUI() {
		try {
			apiService = ServiceRetrofit.newIntance();
			gofer = GolfHCPCache.getInstance().getPreferences_Golfer();
			// Must run first: the contact callback writes the contact id into
			// requestBookingTeeTime, and the course and golfer-row steps read courseDetail and
			// infoBookTee.
			getIntentData();
			// The request is asynchronous, so the steps below run before its result; if it has not
			// arrived, the first golfer row is prefilled from the cached golfer.
			callContactInfo();
			bindHintText();
			bindCourseInfo();
			checkEnableView();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * hàm xử lý việc hiển thị layout nhập thông tin thành viên đi cùng
	 */
	private void checkEnableView() {
		try {

			// The flag is a string compared case-insensitively to "true"; any other value, such as
			// "false" or "1", hides the golfer section.
			if (courseDetail.getRequireFillAccompanyPerson().equalsIgnoreCase(Boolean.TRUE.toString())) {
				lnListPlayer.setVisibility(View.VISIBLE);
				addListGolferInfo();
			} else lnListPlayer.setVisibility(View.GONE);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * hàm xử lý thêm dòng nhập thông tin của thành viên
	 */
	private void addListGolferInfo() {
		try {
			if (infoBookTee != null) {
				// Recreated on each call so its entries match the rows just added; numberGolfer 3
				// gives rows labelled 1 to 3.
				listGolferInput = new ArrayList<>();
				for (int i = 0; i < infoBookTee.getNumberGolfer(); i++) {
					addView(i);
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * hàm xử lý thêm dòng nhập thông tin của thành viên
	 */
	private void addView(int i) {
		try {
			View view = LayoutInflater.from(this).inflate(R.layout.item_input_info, null);
			TextView tvNoGolfer = view.findViewById(R.id.tvNoGolfer);

			CustomInputText inputInfo = view.findViewById(R.id.inputInfoGolfer);
			tvNoGolfer.setText(String.format(getString(R.string.golfer_no), String.valueOf(i + 1)));
			listGolferInput.add(inputInfo);
			// Only the first row is prefilled with the booker: the contact's full name when it is
			// non-empty, otherwise the cached golfer's full name.
			if (i == 0) {
				Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
				if (contactInfomation != null && !GolfHCPCommon.isNullOrEmpty(contactInfomation.getFullName()))
					inputInfo.setText(contactInfomation.getFullName());
				else
					inputInfo.setText(golfer.getFullName());
			}

			inputInfo.getEtKeyword()
					.setOnEditorActionListener(
							(v, actionId, event) -> {
								if (actionId == EditorInfo.IME_ACTION_DONE) {
									inputInfo.getEtKeyword().clearFocus();
									GolfHCPCommon.hideSoftKeyboard(this);
									return true;
								}
								return false;
							});

			// Names from the earlier booking are applied after the first-row prefill, so they take
			// precedence; with "A,B", row 0 gets "A", row 1 gets "B" and a third row keeps its
			// text.
			if (bkDetail != null) {
				if (!GolfHCPCommon.isNullOrEmpty(bkDetail.getAccompanyingPerson())) {
					String[] accompanyingPersonName = bkDetail.getAccompanyingPerson().split(",");
					if (i < accompanyingPersonName.length)
						inputInfo.setText(accompanyingPersonName[i]);
				}
			}
			lnContainListPlayer.addView(view);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * xử lý lấy thông tin cho accompanyingPerson
	 */
	private void generateGolferInfo() {
		try {
			// Nothing is written when the golfer rows were never built, so the request keeps the
			// accompanying value it arrived with.
			if (listGolferInput != null && listGolferInput.size() > 0) {
				StringBuilder info = new StringBuilder();
				// Texts are joined with ";" and no trailing separator: rows "A", "B", "C" give
				// "A;B;C".
				for (int i = 0; i < listGolferInput.size(); i++) {
					if (i == listGolferInput.size() - 1) {
						info.append(listGolferInput.get(i).getText());
					} else {
						info.append(listGolferInput.get(i).getText());
						info.append(";");
					}
				}
				if (!GolfHCPCommon.isNullOrEmpty(info.toString()))
					requestBookingTeeTime.setAccompanyingPerson(info.toString());
				else requestBookingTeeTime.setAccompanyingPerson("");
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Returns true when a check fails, so callers continue only on false. Checking stops at the
	 * first failing field, which checkValidateInfo highlights and focuses.
	 */
	private boolean onCheckValidate() {
		try {

			/*================================================
			 =====     VALIDATE STEP 1: FILL INFORMATION
			 ================================================*/
			if (checkValidateInfo(inputLastname, inputLastname)) {
				return true;
			}
			if (checkValidateInfo(inputFirstname, inputFirstname)) {
				return true;
			}
			if (checkValidateInfo(inputPhoneNumber, inputPhoneNumber)) {
				return true;
			}
			// A phone number must pass the shared format check and have at least 9 characters;
			// with the 15-character cap from bindHintText, an 8-digit number is rejected and 9 to
			// 15 characters pass the length test.
			if (!GolfHCPCommon.isValidatePhoneNumber(inputPhoneNumber.getText()) || inputPhoneNumber.getText().length() < 9) {
				GolfHCPCommon.showCustomToast(this, getString(R.string.validate_phone_number), true);
				return true;
			}
			if (checkValidateInfo(inputEmail, inputEmail)) {
				return true;
			}
			if (!GolfHCPCommon.isValidateEmailV2(inputEmail.getText())) {
				GolfHCPCommon.showCustomToast(this, getString(R.string.validate_email), true);
				return true;
			}

			/*================================================
			 =====     VALIDATE STEP 2: FILL INFORMATION GOLFER HAS PAIR
			 ================================================*/
			for (CustomInputText item : listGolferInput) {
				if (checkValidateInfo(item, item)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return false;
		}
	}

	/**
	 * Hàm có chức năng kiểm tra validate với input
	 */
	private boolean checkValidateInfo(CustomInputText input, View scrollView) {
		if (GolfHCPCommon.isNullOrEmpty(input.getText())) {
			GolfHCPCommon.showCustomToast(this, getString(R.string.validate_error_input), true);
			// The second argument is the child to bring into view; every caller passes the input
			// itself.
			scrollview.requestChildFocus(lnFrame, scrollView);
			input.validateErrorInput();
			input.requestFocusView();
			new Handler().postDelayed(() -> {
				try {
					GolfHCPCommon.showSoftKeyboard(this, input.getEtKeyword());
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}, 200L);
			return true;
		} else {
			input.validateSuccessInput();
			return false;
		}
	}

	private void bindHintText() {
		try {
			inputPhoneNumber.setHintText(getString(R.string.hint_enter_phone));
			inputPhoneNumber.setMaxLength(15);
			inputEmail.setHintText(getString(R.string.hint_entered_email));
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	private void bindCourseInfo() {
		try {
			// Only the first cover is loaded; the scorecard background shows while loading and on
			// error.
			if (courseDetail.getCovers() != null && courseDetail.getCovers().size() > 0) {
				if (courseDetail.getCovers().get(0) != null) {
					Glide.with(this)
							.load(courseDetail.getCovers().get(0))
							.error(getResources().getDrawable(R.drawable.background_scorecard))
							.placeholder(R.drawable.background_scorecard)
							.into(ivAvatarCourse);
				}
			}
			if (bookingTeeTimeInfo != null) {
				// The Vietnamese name is used only when it is non-empty and the app language is
				// Vietnamese; in every other case the English name is shown.
				if (bookingTeeTimeInfo.getCourseNameVI() != null && bookingTeeTimeInfo.getCourseNameVI().length() > 0 && GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
					tvCourseName.setText(bookingTeeTimeInfo.getCourseNameVI());
				} else tvCourseName.setText(bookingTeeTimeInfo.getCourseNameEN());
			}

			if (time != -1L && teeTimeInfo != null) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.date_format));
				String orderTime = GolfHCPCommon.getDate(time, dateFormat);
				// The date and the start time, converted to AM/PM form, are separated by three
				// spaces.
				tvTime.setText(orderTime + "   " + GolfHCPCommon.convertTimeToAmPm(teeTimeInfo.getStartTime()));
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	private void getIntentData() {
		try {
			// directPaymentActivity forwards these same keys unchanged to PaymentActivity.
			requestBookingTeeTime = (RequestBookingTeeTime) getIntent().getSerializableExtra("bookingteetime");
			infoBookTee = (InfoBookTee) getIntent().getSerializableExtra("numbergolfer");
			bookingTeeTimeInfo = (BookingTeeTimeInfo) getIntent().getSerializableExtra("course_name");
			teeTimeInfo = (TeeTimeInfo) getIntent().getSerializableExtra(GolfHCPConstant.TEE_TIME);
			courseDetail = (BookingCourseDetail) getIntent().getSerializableExtra("course infor");
			time = getIntent().getLongExtra("current_time", -1L);
			isBookSuggestTeeTime = getIntent().getBooleanExtra("KEY_IS_BOOK_SUGGEST_TEETIME", false);
			// The earlier booking arrives as JSON text and is parsed with Gson; a null or empty
			// string leaves bkDetail null.
			String jsonDB = getIntent().getStringExtra("BOOKINGID_COURSE_DETAIL");
			if (!GolfHCPCommon.isNullOrEmpty(jsonDB)) {
				bkDetail = new Gson().fromJson(jsonDB, BookingHistoryDetail.class);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}


	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, so no posted event reaches the activity while it is
		// being torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Goi api lay thong tin lien he
	 */
	void callContactInfo() {
		try {
			if (!MISACommon.checkConnection(this)) {
				GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
				return;
			}
			// An empty list or a null body builds an unsaved contact from the cached golfer.
			// A failed request does the same.
			apiService
					.getListContactInfo()
					.enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResult<ContactInfo>>() {
						@Override
						public void onResponse(
								Call<BaseResult<ContactInfo>> call, Response<BaseResult<ContactInfo>> response) {
							try {
								if (response.body() != null) {
									List<ContactInfo> data = response.body().getData();
									// Only the first contact is used. Its id is stored on the
									// request, so continue later goes straight to payment without
									// saving.
									if (data.size() > 0) {
										contactInfomation = data.get(0);
										requestBookingTeeTime.setContactID(contactInfomation.getId());
									} else {
										contactInfomation = initContactGolfer();
									}

								} else {
									contactInfomation = initContactGolfer();
								}
								binContactToUI();
							} catch (Exception e) {
								GolfHCPCommon.handleException(e);
							}
						}

						@Override
						public void onFailure(Call<BaseResult<ContactInfo>> call, Throwable t) {
							contactInfomation = initContactGolfer();
							binContactToUI();
						}
					}));
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Builds a contact with a null id, which marks it as not yet saved, flagged as default, with
	 * names and mobile copied from the cached golfer. The email is left unset when the golfer's
	 * email is marked random. Returns null if any step throws.
	 */
	private ContactInfo initContactGolfer() {
		try {
			ContactInfo contactInfo = new ContactInfo();
			contactInfo.setId(null);
			contactInfo.setLastName(gofer.getLastName());
			contactInfo.setFirstName(gofer.getFirstName());
			contactInfo.setDefault(true);
			if (!gofer.isIsRandomEmail()) {
				contactInfo.setEmail(gofer.getEmail());
			}
			contactInfo.setMobile(gofer.getMobile());
			return contactInfo;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		return null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBackToBookingMain(EventBackToMainBookingActivity event) {
		finish();
	}

	/**
	 * Day thong tin lien he ra man hinh
	 */
	private void binContactToUI() {
		try {
			if (contactInfomation != null) {
				// Field ids and labels are swapped by language. In Vietnamese, inputLastname shows
				// the first-name label and holds lastName; in other languages, inputFirstname
				// shows the last-name label and holds lastName. getInfoByView reverses this same
				// mapping.
				if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
					inputLastname.setHintText(getString(R.string.contact_firs_name));
					inputFirstname.setHintText(getString(R.string.contact_last_name));
					tvTitleFirstname.setText(getString(R.string.contact_last_name));
					tvTitleLastname.setText(getString(R.string.contact_firs_name));

					inputFirstname.setText(contactInfomation.getFirstName() != null ? contactInfomation.getFirstName() : "");
					inputLastname.setText(contactInfomation.getLastName() != null ? contactInfomation.getLastName() : "");
				} else {
					inputFirstname.setHintText(getString(R.string.contact_firs_name));
					inputLastname.setHintText(getString(R.string.contact_last_name));
					tvTitleLastname.setText(getString(R.string.contact_last_name));
					tvTitleFirstname.setText(getString(R.string.contact_firs_name));
					inputFirstname.setText(contactInfomation.getLastName() != null ? contactInfomation.getLastName() : "");
					inputLastname.setText(contactInfomation.getFirstName() != null ? contactInfomation.getFirstName() : "");
				}
				// Null fields are shown as empty text rather than left unchanged.
				inputPhoneNumber.setText(contactInfomation.getMobile() != null ? contactInfomation.getMobile() : "");
				inputEmail.setText(contactInfomation.getEmail() != null ? contactInfomation.getEmail() : "");
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Lưu thông tin lien he neu can
	 */
	private void saveNewContact() {
		try {
			if (!MISACommon.checkConnection(this)) {
				GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
				return;
			}
			// Sends contactInfomation as filled by getInfoByView; only a response body with code
			// 200 moves on.
			apiService
					.addNewContact(contactInfomation)
					.enqueue(new BaseService<>(this, new BaseService.ICallBackService<BaseResultEntity<Integer>>() {
						@Override
						public void onResponse(
								Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
							try {
								if (response.body() != null) {
									BaseResultEntity<Integer> integerBaseResultEntity = response.body();
									if (integerBaseResultEntity.getCode() == 200) {
										// The returned id is set on both the contact and the
										// request, so a later continue takes the direct path in
										// onViewClicked.
										contactInfomation.setId(integerBaseResultEntity.getData());
										requestBookingTeeTime.setContactID(contactInfomation.getId());
										// Validation runs before the save request and again
										// inside directPaymentActivity.
										directPaymentActivity();
									}
								}
							} catch (Exception e) {
								GolfHCPCommon.handleException(e);
							}
						}

						@Override
						public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {

						}
					}));
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Chuyen man hinh
	 */
	private void directPaymentActivity() {
		try {
			// Validation is repeated here because this method is also reached directly when a
			// contact id already exists.
			if (onCheckValidate())
				return;
			// Accompanying names are written into the request before the request is put into the
			// intent.
			generateGolferInfo();
			// go to payment screen
			Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
			intent.putExtra("numbergolfer", infoBookTee);
			intent.putExtra("course_name", bookingTeeTimeInfo);
			intent.putExtra("bookingteetime", requestBookingTeeTime);
			intent.putExtra("KEY_IS_BOOK_SUGGEST_TEETIME", isBookSuggestTeeTime);
			intent.putExtra(GolfHCPConstant.TEE_TIME, teeTimeInfo);
			intent.putExtra("course infor", courseDetail);
			intent.putExtra("current_time", time);
			// Serialized back to JSON so PaymentActivity receives it under the same key and in the
			// same form that getIntentData reads.
			if (bkDetail != null)
				intent.putExtra("BOOKINGID_COURSE_DETAIL", new Gson().toJson(bkDetail));
			startActivity(intent);

		} catch (NumberFormatException e) {
			e.printStackTrace();

		}
	}

	@OnClick({R.id.btnContinue, R.id.ivBack})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btnContinue:
				try {
					// A positive contact id means the contact is already stored, either found by
					// callContactInfo or saved earlier. Otherwise the form is copied into the
					// contact and checked, and saveNewContact moves on to payment after a
					// successful save.
					if (requestBookingTeeTime.getContactID() != null && requestBookingTeeTime.getContactID() > 0) {
						directPaymentActivity();
					} else {
						getInfoByView();
						if (!onCheckValidate())
							saveNewContact();
					}
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
				break;
			case R.id.ivBack:
				finish();
				break;
		}
	}

	/**
	 * Neu form chua co id thi se lay thong tin tu View
	 */
	private void getInfoByView() {
		try {
			contactInfomation.setEmail(inputEmail.getText());
			contactInfomation.setMobile(inputPhoneNumber.getText());
			if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
				contactInfomation.setLastName(inputLastname.getText());
				contactInfomation.setFirstName(inputFirstname.getText());
			} else {
				contactInfomation.setLastName(inputFirstname.getText());
				contactInfomation.setFirstName(inputLastname.getText());
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
}
