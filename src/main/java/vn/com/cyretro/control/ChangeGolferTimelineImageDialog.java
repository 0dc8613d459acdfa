/*
 * Offers two choices for the golfer's timeline image, upload a photo or view it, by reusing the
 * call-or-message layout with its labels replaced. Either choice records an AvatarClickEnum in
 * markOption, reports RESULT_OK to the listener and dismisses. The listener then reads the choice
 * through getChosenOption, since the call here passes only a result code. setRetainInstance(true)
 * keeps the instance, with its listener and choice, across configuration changes.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IResultDialogListener;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum.AvatarClickEnum;

public class ChangeGolferTimelineImageDialog extends DialogFragment {
	// ==================================
	// Các biến toàn cục của class
	// ==================================
	private IResultDialogListener dialogListener;
	/**
	 * Null until a choice is made; it is set before the listener is notified, so getChosenOption
	 * called from onResult already returns the new choice.
	 */
	private AvatarClickEnum markOption;// dung de kiem tra option nguoi dung chon

	public void setDialogListener(IResultDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	// =================================
	// Hàm khởi tạo, gọi tới khi activity này đc gọi
	// { }
	// Params:
	// Return:
	// =================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}

	// =================================
	// Hàm khởi tạo giao diện dialog
	// { }
	// Params:
	// - savedInstanceState: saveInstance
	// Return: Dialog hiển thị lên màn hình
	// =================================
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		try {
			Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The layout's call and message rows are relabelled: btnCall becomes upload and btnSms
			// becomes view.
			dialog.setContentView(R.layout.dialog_call_send_message);
			TextView tvCallTitle = ((TextView) dialog.findViewById(R.id.tvCall));
			tvCallTitle.setText(getString(R.string.upload_photo));

			TextView tvSmsTitle = ((TextView) dialog.findViewById(R.id.tvSms));
			tvSmsTitle.setText(getString(R.string.view_photo));
			((LinearLayout) dialog.findViewById(R.id.btnCall)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					markOption = AvatarClickEnum.UPLOAD_PHOTO;
					// With no listener set, the choice is still recorded and the dialog still
					// closes.
					if (dialogListener != null)
						dialogListener.onResult(Activity.RESULT_OK);
					getDialog().dismiss();
				}
			});
			((LinearLayout) dialog.findViewById(R.id.btnSms)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					markOption = AvatarClickEnum.VIEW_PHOTO;
					if (dialogListener != null)
						dialogListener.onResult(Activity.RESULT_OK);
					getDialog().dismiss();
				}
			});
			return dialog;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return super.onCreateDialog(savedInstanceState);
		}
	}

	// ===================================================================
	// Hàm kiểm tra người dùng chọn option nào trên dialog
	// ===================================================================
	public AvatarClickEnum getChosenOption() {
		return markOption;
	}

}
