/*
 * Lets the user edit the golfer's favourite quote and save it to the server. After ButterKnife
 * binds the views, the quote is read from the local golfer cache, shown in the field, and the
 * field gets focus and the keyboard a moment later. On save, a request golfer is built and
 * compared with the cached quote. Only a changed quote is sent, and only when a connection exists.
 * A background task sends the update, refreshes the cache from the server, then notifies listeners
 * over EventBus and closes the screen.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.EventNotifyUpdateInfoGolfer;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class EditQuoteActivity extends BaseActivity {
	@BindView(R.id.titleBar)
	GolfHCPTitleBar titleBar;
	@BindView(R.id.edtFavoriteQuote)
	EditText edtFavoriteQuote;

	@BindView(R.id.btnSave)
	LinearLayout btnSave;
	/**
	 * Golfer read from the local cache. It supplies the country ID for the request and is replaced
	 * by the server copy after a successful update.
	 */
	private Golfer cachedGolfer;
	private Unbinder unbinder;
	public static final String EXTRA_FAVORITE_QUOTE = "EXTRA_FAVORITE_QUOTE";
	/**
	 * Request object reused across saves. onSaveInfo sets only the quotation, gender, marital
	 * status, country and language fields on it before sending.
	 */
	private Golfer tmpGolfer = new Golfer();

	/**
	 * Thực hiện hiển thị thông tin bàn phím lên
	 */
	private void onBindWork() {
		try {
			cachedGolfer = GolfHCPCache.getInstance()
					.getPreferences_Golfer();
			// The field is prefilled only for a non-empty quote, so a missing quote leaves the
			// field as the layout defines it.
			if (!GolfHCPCommon.isNullOrEmpty(cachedGolfer.getQuotation())) {
				edtFavoriteQuote.setText(cachedGolfer.getQuotation());
			}

			// Focus, keyboard and cursor placement run 200 ms later on the looper of the thread
			// that created this Handler, not right away.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						GolfHCPCommon.requestFocus(EditQuoteActivity.this,
								edtFavoriteQuote);
						// Focus và hiển thị bàn phím ảo
						GolfHCPCommon.showSoftKeyboard(EditQuoteActivity.this,
								edtFavoriteQuote);
						// đưa con trỏ về cuối text
						edtFavoriteQuote.setSelection(edtFavoriteQuote.getText()
								.length());
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			}, 200);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Thực hiện thiết lập title bar Editquote
	 */
	private void bindToolBar() {
		try {
			titleBar.setText(getString(R.string.favourite_quotation));
			titleBar.showBackButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						onBackPressed();
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Clears the bound views and the save listener. A second unbind throws
			// IllegalStateException, which is handled here.
			unbinder.unbind();
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	@Override
	public void onViewCreated() {

	}

	@Override
	public void bindUI() {
		try {
			// Lấy ra golfer từ cache
			cachedGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
			// onBindWork and bindToolBar use the bound views, so initView's ButterKnife.bind must
			// already have run.
			onBindWork();
			bindToolBar();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void initView() {
		try {
			unbinder = ButterKnife.bind(this);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_edit_quote;
	}

	/**
	 * Thực hiện cập nhật quote
	 */
	private void onSaveInfo() {
		try {
			tmpGolfer.setQuotation(edtFavoriteQuote.getText().toString());
			tmpGolfer.setGender(-1);
			tmpGolfer.setMaritalStatus(-1);
			tmpGolfer.setCountryID(cachedGolfer.getCountryID());
			tmpGolfer.setAppLanguage(GolfHCPCache.getInstance()
					.getPreference_ChoosenLanguage());
			// Không thay đổi thông tin (người dùng bấm nút lưu nhưng không thực
			// hiện bất cứ thao tác chỉnh sửa nào)
			if (!isChangeInfo()) {
				onBackPressed();
				return;
			}
			// With no connection only a toast is shown, and the user stays on the screen with the
			// edited text.
			if (GolfHCPCommon.checkConnection(EditQuoteActivity.this)) {
				// Cập nhật thông tin golfer
				new UpdateGolferInfoTask().execute();
			} else {
				GolfHCPCommon.showCustomToast(this,
						getString(R.string.no_connection), true);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Thực hiện kiểm tra xem giá trị quote có thay đổi không
	 * 
	 * @return có thay đổi thì tiến hành update lên server không có thay đổi thì
	 *         end
	 */
	private boolean isChangeInfo() {
		try {
			Golfer preferencesGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
			// An exact, case-sensitive comparison. "Hi " against a cached "Hi" counts as a change.
			// An empty field against a null cached quote also counts, because "".equals(null) is
			// false.
			if (!tmpGolfer.getQuotation().equals(preferencesGolfer.getQuotation())) {
				return true;
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		// Also reached when reading the cache throws, so a failure here is treated as "no change".
		return false;
	}

	/**
	 * Thực hiện update golfer information
	 */
	private class UpdateGolferInfoTask extends AsyncTask<Void, Void, Boolean> {
		private ProgressDialog pDialog;

		@Override
		protected Boolean doInBackground(Void... arg0) {
			boolean isUpdateSuccessfully = false;
			ObjectResult objectResult = null;
			HDCMobileService service = new HDCMobileService();
			Golfer golfer = null;
			try {
				if (tmpGolfer != null) {
					// Runs on the background thread. Network failures are caught below, and
					// objectResult then stays null or holds whatever was returned before the
					// failure.
					objectResult = service.updateGolferInfo(tmpGolfer);
					if (objectResult != null) {
						// The update counts only when both the status and the value match their
						// OK/TRUE enum values.
						if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
								.getValue()
								&& objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE
										.getValue()) {
							// The server copy of the golfer is fetched again and the first entry
							// is cached, so the local cache matches the server after the update.
							List<Golfer> lstGolfer = service.getCurrentGolfer();
							if (lstGolfer != null && lstGolfer.size() > 0) {
								golfer = lstGolfer.get(0);
							}
							// Cache lại thông tin golfer vào local
							if (golfer != null) {
								GolfHCPCache
										.getInstance()
										.setPreferences_Golfer(golfer);
								cachedGolfer = golfer;
							}
						}
					}
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			// Success is checked again outside the try. If the update succeeded but the follow-up
			// fetch threw, the result is still true.
			if (objectResult != null) {
				if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
						.getValue()
						&& objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE
								.getValue()) {
					isUpdateSuccessfully = true;
				}
			}
			return isUpdateSuccessfully;
		}

		@Override
		protected void onPreExecute() {
			if (pDialog == null) {
				pDialog = new ProgressDialog(EditQuoteActivity.this);
				pDialog.setMessage(getString(R.string.update_updating));
				pDialog.setCancelable(false);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// Non-cancelable, so the user cannot dismiss it while the request runs.
				pDialog.show();
			} else {
				pDialog.cancel();
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean isUpdateSuccessfully) {
			try {
				pDialog.cancel();
				if (isUpdateSuccessfully) {
					GolfHCPCommon
							.showCustomToast(
									EditQuoteActivity.this,
									getString(R.string.update_update_successfull_message),
									false);
					// Tells subscribers that the quote part of the golfer info changed, with the
					// QUOTE type value, so they can reload from the refreshed cache.
					EventBus.getDefault().post(
							new EventNotifyUpdateInfoGolfer(
									GolfHCPEnum.TypeUpdateInfoEnum.QUOTE.getValue()));
					// The screen closes only on success. On failure the user keeps the edited text
					// and sees an error toast.
					onBackPressed();
				} else {
					if (tmpGolfer != null) {
						GolfHCPCommon.showCustomToast(EditQuoteActivity.this,
								getString(R.string.update_update_fail_message),
								true);
					}
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(isUpdateSuccessfully);
		}

	}

	@OnClick({ R.id.btnSave })
	public void onViewClicked() {
		onSaveInfo();
	}
}
