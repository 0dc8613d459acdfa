/*
 * An ArrayAdapter that shows one row per CourseHandicapResponse: the HTML-parsed course name, the
 * course handicap, the tee name and a tee-colour swatch. getView reuses rows through a ViewHolder
 * kept in the view tag and binds the item. It then posts a task that writes the row's laid-out
 * height back onto the item. Any exception is logged, and the adapter falls back to ArrayAdapter's
 * own row built from the constructor's resource.
 */
package vn.com.cyretro.viewcontroller.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseHandicapResponse;
import vn.com.cyretro.util.GolfHCPCommon;

public class CourseHandicapListAdapter extends ArrayAdapter<CourseHandicapResponse> {
    public CourseHandicapListAdapter(Context context, int resource, List<CourseHandicapResponse> courses) {
        super(context, resource, courses);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) GolfHCPApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Passing the parent with attachToRoot false applies the parent's layout params
                // without adding the row to it.
                convertView = inflater.inflate(R.layout.item_course_handicap_list_v2, parent, false);

                holder = new ViewHolder();
                holder.courseName = convertView.findViewById(R.id.course_name);
                holder.courseHcp = convertView.findViewById(R.id.course_hcp);
                holder.teeName = convertView.findViewById(R.id.tv_tee_name);
                holder.ivTeeColor = convertView.findViewById(R.id.iv_tee_color);
                convertView.setTag(holder);
            } else {
                // A recycled row already carries its holder, so the findViewById lookups are
                // skipped.
                holder = (ViewHolder) convertView.getTag();
            }

            //Bind data
            CourseHandicapResponse courseInfo = getItem(position);
            if (courseInfo != null) {
                holder.courseName.setText(Html.fromHtml(courseInfo.getCourseNameEN()));
                // Concatenating with an empty string passes the handicap as text to setText.
                holder.courseHcp.setText("" + courseInfo.getCourseHandicapV2());
                holder.teeName.setText(courseInfo.getTeeName());
                // parseColor throws on a missing or unrecognised tee colour. The tee colour
                // image is then cleared so a recycled row does not keep an old colour.
                try {
                    holder.ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(courseInfo.getTeeColor())));
                } catch (Exception colorEx) {
                    holder.ivTeeColor.setImageDrawable(null);
                }
            }

            final View rootView = convertView;
            // The task runs after layout, when getHeight returns the measured height instead of 0.
            // The height is stored on the item, not on the view.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (courseInfo != null) {
                        courseInfo.setHeightItem(rootView.getHeight());
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            // A failed row is replaced by ArrayAdapter's default view, so the list still gets a
            // view for this position.
            return super.getView(position, convertView, parent);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView courseName;
        TextView courseHcp;
        TextView teeName;
        ImageView ivTeeColor;
    }
}
