/*
 * Lets the golfer edit their job title, company and business segment. bindUI copies the three
 * values from the cached golfer into the fields. On save, tmpGolfer gets the trimmed field values
 * plus the cached country and the chosen app language. The screen closes at once when none of the
 * three differ from the cache. Otherwise, given a connection, UpdateGolferInfoTask sends tmpGolfer
 * and, on success, reloads the current golfer into the cache, posts a WORK update event and
 * closes. Without a connection only a toast is shown and the screen stays open.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;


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

/**
 * Sửa thông tin công việc của golfer (chức danh, công ty, lĩnh vực kinh doanh) rồi lưu lên server.
 */
public class EditWorkActivity extends BaseActivity {
	EditText edtPosition;
	EditText edtCompany;
	EditText edtBussinessSegment;
	GolfHCPTitleBar titleBar;
	LinearLayout btnSave;
	/**
	 * Holds the values the change check compares against. It is set from the cache in bindUI and
	 * replaced with the server copy after a successful update. When the cache is empty it stays
	 * null, and onSaveInfo then throws at getCountryID into its own catch without sending
	 * anything.
	 */
	private Golfer cachedGolfer;
	/**
	 * One instance serves every save attempt on this screen; each save overwrites the fields it
	 * sets.
	 */
	private Golfer tmpGolfer = new Golfer();

	@Override
	public int getLayout() {
		return R.layout.activity_edit_work;
	}

	@Override
	public void initView() {
		try {
			edtPosition = findViewById(R.id.edtPosition);
			edtCompany = findViewById(R.id.edtCompany);
			edtBussinessSegment = findViewById(R.id.edtBussinessSegment);
			titleBar = findViewById(R.id.titleBar);
			btnSave = findViewById(R.id.btnSave);
			btnSave.setOnClickListener(v -> onViewClicked());
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void bindUI() {
		try {
			// Lấy ra golfer từ cache
			cachedGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
			if (cachedGolfer != null) {
				edtPosition.setText(cachedGolfer.getTitle());
				edtCompany.setText(cachedGolfer.getCompany());
				edtBussinessSegment.setText(cachedGolfer.getBusinessSegment());
			}
			bindToolBar();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	@Override
	public void onViewCreated() {
	}

	/**
	 * Thiết lập title bar
	 */
	private void bindToolBar() {
		try {
			titleBar.setText(getString(R.string.remind_work));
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

	/**
	 * Lưu thông tin lên server (không thay đổi gì thì đóng màn hình)
	 */
	private void onSaveInfo() {
		try {
			tmpGolfer.setTitle(edtPosition.getText().toString().trim());
			tmpGolfer.setCompany(edtCompany.getText().toString().trim());
			// All three values are trimmed, so surrounding spaces alone never count as a change.
			tmpGolfer.setBusinessSegment(edtBussinessSegment.getText().toString().trim());
			tmpGolfer.setGender(-1);
			tmpGolfer.setMaritalStatus(-1);
			tmpGolfer.setCountryID(cachedGolfer.getCountryID());
			tmpGolfer.setAppLanguage(GolfHCPCache.getInstance().getPreference_ChoosenLanguage());
			// Runs after tmpGolfer is filled, since isChangeInfo reads the new values from it.
			if (!isChangeInfo()) {
				onBackPressed();
				return;
			}
			if (GolfHCPCommon.checkConnection(this)) {
				new UpdateGolferInfoTask().execute();
			} else {
				GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	private boolean isChangeInfo() {
		// One differing field is enough to save. Example: a company changing from null to "ABC"
		// gives true even if title and segment are unchanged.
		return !isSame(cachedGolfer.getTitle(), tmpGolfer.getTitle())
				|| !isSame(cachedGolfer.getCompany(), tmpGolfer.getCompany())
				|| !isSame(cachedGolfer.getBusinessSegment(), tmpGolfer.getBusinessSegment());
	}

	private static boolean isSame(String oldValue, String newValue) {
		// Maps null to empty before comparing, so a null cached value and an empty field are
		// equal.
		return (oldValue == null ? "" : oldValue).equals(newValue == null ? "" : newValue);
	}

	/**
	 * Cập nhật thông tin golfer, thành công thì tải lại golfer vào cache
	 */
	private class UpdateGolferInfoTask extends AsyncTask<Void, Void, Boolean> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(EditWorkActivity.this);
			pDialog.setMessage(getString(R.string.update_updating));
			// The dialog cannot be dismissed by the user; only onPostExecute cancels it.
			pDialog.setCancelable(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			HDCMobileService service = new HDCMobileService();
			try {
				ObjectResult objectResult = service.updateGolferInfo(tmpGolfer);
				// A null result, a status other than STATUS_OK or a value other than VALUE_TRUE
				// all lead to false. An exception is handled and also yields false.
				if (objectResult != null
						&& objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
						&& objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
					List<Golfer> lstGolfer = service.getCurrentGolfer();
					// An empty or null reload keeps the previous cached golfer, and the method
					// still returns true because the update itself succeeded.
					if (lstGolfer != null && lstGolfer.size() > 0) {
						GolfHCPCache.getInstance().setPreferences_Golfer(lstGolfer.get(0));
						// Keeps cachedGolfer in step with the cache, so a later change check
						// compares against the saved values.
						cachedGolfer = lstGolfer.get(0);
					}
					return true;
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean isUpdateSuccessfully) {
			try {
				pDialog.cancel();
				if (isUpdateSuccessfully) {
					GolfHCPCommon.showCustomToast(EditWorkActivity.this, getString(R.string.update_update_successfull_message), false);
					// Posts the WORK type code so subscribers know the work fields were updated.
					EventBus.getDefault().post(new EventNotifyUpdateInfoGolfer(GolfHCPEnum.TypeUpdateInfoEnum.WORK.getValue()));
					onBackPressed();
				} else {
					GolfHCPCommon.showCustomToast(EditWorkActivity.this, getString(R.string.update_update_fail_message), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(isUpdateSuccessfully);
		}
	}

	public void onViewClicked() {
		onSaveInfo();
	}

}
