/*
 * Shows a list dialog titled with a course name, with one row per tee giving the tee's name, a
 * colour swatch and the course handicap for that tee. Callers build it through newInstance, which
 * packs the name and the list into the fragment arguments. onCreate then unpacks them into fields
 * before onCreateDialog builds the AlertDialog, so the arguments must be set before the fragment
 * is created. Because the data lives in the arguments, the framework can re-create the fragment
 * with the same list.
 */
package vn.com.cyretro.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseHandicapTeeResponse;
import vn.com.cyretro.util.GolfHCPCommon;

public class CourseHandicapByTeeDialog extends DialogFragment {
    public final static String EXTRA_COURSE_NAME = "vn.com.cyretro.control.CourseHandicapByTeeDialog.courseName";
    public static final String EXTRA_COURSE_HCP_LIST = "vn.com.cyretro.control.CourseHandicapByTeeDialog.HandicapList";


    private String courseName;
    private List<CourseHandicapTeeResponse> hcpList;

    /**
     * An empty public constructor is required because the fragment framework re-creates the dialog
     * by reflection; data arrives through the arguments instead.
     */
    public CourseHandicapByTeeDialog() {
    }

    public static CourseHandicapByTeeDialog newInstance(String courseName,List<CourseHandicapTeeResponse> hcpList) {
        CourseHandicapByTeeDialog courseHandicapByTeeDialog = new CourseHandicapByTeeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COURSE_NAME, courseName);
        // The cast throws ClassCastException here if the list implementation does not implement
        // Serializable; ArrayList does.
        bundle.putSerializable(EXTRA_COURSE_HCP_LIST, (Serializable) hcpList);
        courseHandicapByTeeDialog.setArguments(bundle);
        return courseHandicapByTeeDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the instance came from newInstance or had setArguments
        // called, and in that case this line throws.
        this.courseName = getArguments().getString(EXTRA_COURSE_NAME);
        this.hcpList = ((List<CourseHandicapTeeResponse>) getArguments().getSerializable(EXTRA_COURSE_HCP_LIST));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            ArrayAdapter<CourseHandicapTeeResponse> adapter = new ArrayAdapter<CourseHandicapTeeResponse>(
                    getActivity(), android.R.layout.simple_dropdown_item_1line,hcpList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Recycled rows are reused and every field is rewritten below, so nothing from
                    // the previous tee stays on screen.
                    if (convertView == null) {
                        convertView = getActivity().getLayoutInflater().inflate(R.layout.item_course_handicap_by_tee_list, parent, false);
                    }
                    CourseHandicapTeeResponse item = getItem(position);
                    TextView tvTeeName = (TextView) convertView.findViewById(R.id.tv_tee_name);
                    tvTeeName.setText(item.getTeeName());
                    TextView tvHcp = (TextView) convertView.findViewById(R.id.course_hcp);
                    // Concatenating with an empty string turns the handicap value into text,
                    // whatever its type.
                    tvHcp.setText(item.getCourseHandicap()+"");
                    ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_tee_color);
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException for an unrecognised string.
                    imageView.setImageDrawable(new ColorDrawable(Color.parseColor(item.getTeeColor())));
                    return convertView;
                }
            };
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(courseName)
                    .setAdapter(adapter, null)
                    .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })

                    .create();
            alertDialog.getListView().setClipToPadding(true);
            // Adds 10 dp of top padding above the first row and none at the bottom, converted to
            // pixels for the device density; clipping to padding keeps scrolled rows from drawing
            // into that gap.
            alertDialog.getListView().setPadding(0, GolfHCPCommon.dpToPx(getActivity(), 10), 0, GolfHCPCommon.dpToPx(getActivity(), 0));
            return alertDialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            // If building fails, the error is reported and the base DialogFragment returns a plain
            // Dialog, so the fragment still shows something instead of crashing.
            return super.onCreateDialog(savedInstanceState);
        }
    }

}
