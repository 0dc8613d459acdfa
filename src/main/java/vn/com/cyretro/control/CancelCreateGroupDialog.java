package vn.com.cyretro.control;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Asks whether to abandon group creation or carry on with it.
 */
public class CancelCreateGroupDialog extends DialogFragment {

	// ==================================
	// Các biến toàn cục của class
	// ==================================
	private IActionGroup actionListener;

	// ================================
	// Hàm gán listener
	// { }
	// Params:
	// - actionListener: listener
	// Return:
	// =================================
	public void setActionListener(IActionGroup actionListener) {
		this.actionListener = actionListener;
	}

	// =================================
	// Hàm khởi tạo, gọi tới khi activity này đc gọi
	// { }
	// Params:
	// Return:
	// =================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The instance is retained across configuration changes, so actionListener survives
		// rotation.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}

	// =================================
	// Hàm khởi tạo giao diện dialog
	// { }
	// Params:
	// - savedInstanceState: saveInstant
	// Return: Dialog hiển thị lên màn hình
	// =================================
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		try {

			Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_cancel_create_group);

			// Xét sự kiện khi người dùng bấm vào btn Hủy
			dialog.findViewById(R.id.lnCancel)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The listener is optional; the dialog closes either way.
							if (actionListener != null) {
								actionListener.onCancel();
							}
							getDialog().dismiss();
						}
					});

			// Xét sự kiện khi người dùng bấm vào btn Tiếp tục việc tạo nhóm
			dialog.findViewById(R.id.lnContinute).setOnClickListener(
					new OnClickListener() {

						// Continuing only closes the dialog and leaves group creation as it was.
						@Override
						public void onClick(View v) {
							getDialog().dismiss();
						}
					});

			return dialog;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return super.onCreateDialog(savedInstanceState);
		}
	}

	public interface IActionGroup {
		// =================================
		// Hàm hủy tạo nhóm
		// { }
		// Params:
		// Return:
		// =================================
		public void onCancel();
	}
}
