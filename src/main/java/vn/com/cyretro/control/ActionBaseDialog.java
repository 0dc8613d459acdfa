/*
 * Shows a caller-supplied list of ObjectActionDialog items as a list in a dialog without a title,
 * and reports the item the user taps. Before the dialog is shown, the caller must call
 * setListDataAction with a non-empty list, and may call setActionListener and setShowViewCheck,
 * because onCreateDialog and the adapter read these fields. The inner ListActionAdapter draws each
 * row with an optional check mark, icon and separator. On a tap it passes the row's item to the
 * listener and dismisses the dialog.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import vn.com.cyretro.adapter.BaseAdapter;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISelectedActionOnDialog;
import vn.com.cyretro.model.ObjectActionDialog;
import vn.com.cyretro.util.GolfHCPCommon;

public class ActionBaseDialog extends DialogFragment {

    private List<ObjectActionDialog> listDataAction;
    private ISelectedActionOnDialog actionListener;
    /**
     * When this is false, no row shows a check mark, whatever each item's selected flag says.
     */
    private boolean isShowViewCheck;

    public void setShowViewCheck(boolean showViewCheck) {
        this.isShowViewCheck = showViewCheck;
    }

    private ListActionAdapter adapter;

    private ListView lvAction;

    public void setListDataAction(List<ObjectActionDialog> listDataAction) {
        this.listDataAction = listDataAction;
    }

    public void setActionListener(ISelectedActionOnDialog actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fields set through the setters are never written to the saved state. Retaining the
        // instance is what keeps them across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        try {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_action_base);

            // A null or empty list throws into the catch below. The exception is logged, and the
            // default DialogFragment dialog from super is returned, without the action list.
            if(listDataAction == null || listDataAction.size() == 0) {
                throw new Exception("Chưa thiết lập DS các action trên dialog!!!");
            }

            lvAction = (ListView) dialog.findViewById(R.id.lvAction);

            adapter = new ListActionAdapter(getActivity());
            adapter.addAll(listDataAction);
            lvAction.setAdapter(adapter);

            return dialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     *
     * Adapter cho list action dialog
     */
    public class ListActionAdapter extends BaseAdapter<ObjectActionDialog> {

        public ListActionAdapter(Context context) {
            super(context, R.layout.item_dialog_action_base);
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
                Viewholder viewholder;
                // Child views are looked up only when a new row is inflated. A recycled row reuses
                // the Viewholder stored as its tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_dialog_action_base, parent, false);
                    viewholder = new Viewholder();

                    viewholder.lnContent = (LinearLayout) convertView.findViewById(R.id.lnContent);
                    viewholder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
                    viewholder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                    viewholder.vSeparator = convertView.findViewById(R.id.vSeparator);
                    viewholder.ivIconItem = (ImageView) convertView.findViewById(R.id.ivIconItem);


                    convertView.setTag(viewholder);
                } else {
                    viewholder = (Viewholder) convertView.getTag();
                }

                final ObjectActionDialog actionDialog = getItem(position);

                // Visibility is set in every branch because rows are recycled: a reused row that
                // showed a check mark would otherwise keep it.
                if(isShowViewCheck) {
                    if(actionDialog.isSelected()) {
                        viewholder.ivCheck.setVisibility(View.VISIBLE);
                    } else {
                        viewholder.ivCheck.setVisibility(View.GONE);
                    }
                } else {
                    viewholder.ivCheck.setVisibility(View.GONE);
                }

                viewholder.tvTitle.setText(actionDialog.getTitle());

                // A resource id of zero or below means no icon, and the view is hidden, which also
                // resets a recycled row.
                if(actionDialog.getResIcon() > 0) {
                    viewholder.ivIconItem.setVisibility(View.VISIBLE);
                    viewholder.ivIconItem.setImageResource(actionDialog.getResIcon());
                } else {
                    viewholder.ivIconItem.setVisibility(View.GONE);
                }

                // Only the last row hides its separator. For example, with 3 items getCount() is
                // 3, so position 2 has none while positions 0 and 1 show one.
                if(position == getCount()-1) {
                    viewholder.vSeparator.setVisibility(View.GONE);
                } else {
                    viewholder.vSeparator.setVisibility(View.VISIBLE);
                }

                // The listener is rebound on every getView call, so a recycled row reports the
                // item it now shows rather than its first item.
                viewholder.lnContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // With no listener, a tap does nothing and the dialog stays open. With
                            // one, the item is reported first and then the dialog is dismissed.
                            if(actionListener != null) {
                                actionListener.onSelectedAction(actionDialog);
                                dismiss();
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return convertView;
        }

        /**
         * Holds the child views of one row and is stored as that row view's tag.
         */
        private class Viewholder {
            public LinearLayout lnContent;
            public ImageView ivCheck;
            public TextView tvTitle;
            public View vSeparator;

            public ImageView ivIconItem;

        }
    }
}
