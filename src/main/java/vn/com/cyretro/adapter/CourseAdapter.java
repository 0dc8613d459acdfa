/*
 * Supplies courses to a dropdown through BaseAdapter. Each row uses the platform's simple one-line
 * dropdown layout filled with the course's English name. Each item's ID is the course ID, and a
 * null list gives a count of zero.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.model.Course;

public class CourseAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<Course> resultList;

	public CourseAdapter(Activity mActivity,List<Course> resultList) {
		this.mActivity = mActivity;
		this.resultList = resultList;
	}
	
	@Override
	public int getCount() {
		return resultList != null ? resultList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this and getItemId assume a non-null list with a valid position.
		return resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The course ID is returned as the item ID, so the list widget reports course IDs in its
		// selection callbacks.
		return resultList.get(position).getCourseID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// An existing row view is reused when offered; a new one is inflated only when convertView
		// is null.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
		}

		((TextView) convertView.findViewById(android.R.id.text1)).setText(resultList.get(position).getCourseNameEN());

		// The reused or new row is returned after its text1 label is overwritten with the course's
		// English name.
		return convertView;
	}
	
}
