/*
 * Shows course search results mixed with a loading row and an empty-state row, choosing a holder
 * by each item's feed type. A tapped course is announced on the default EventBus as an
 * EventChooseCourse, so the adapter keeps no listener of its own. Items come in through addList,
 * which replaces the current contents. Course rows load a thumbnail with Glide and pick the
 * Vietnamese or English name from the cached language preference.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.event.EventChooseCourse;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ProgressViewHolder;

public class ListFindCourseAdapter extends RecyclerView.Adapter<BaseViewHolder> {



	private LayoutInflater inflater;

	/**
	 * Null until the first addList call; getItemCount returns zero until then.
	 */
	private List<BaseFeedItem> data;

	private Activity activity;



	public ListFindCourseAdapter(Activity activity) {

		this.activity = activity;

		// The inflater is taken from the activity once and reused for every row type.
		inflater = activity.getLayoutInflater();

	}


	public class FindCoursewHolder extends BaseViewHolder {

	    private SelectableRoundedImageView ivAvatar;
	    private TextView tvCourseName;
	    private TextView tvAddress;

		FindCoursewHolder(View view) {

			super(view);

			ivAvatar = (SelectableRoundedImageView) view.findViewById(R.id.ivAvatar);
			tvCourseName = (TextView) view.findViewById(R.id.course_name);
			tvAddress = (TextView) view.findViewById(R.id.courseAddress);


			view.setOnClickListener(new View.OnClickListener() {

				@Override

				public void onClick(View view) {

					try {

						// Items at course rows are cast to Course. Any EventBus subscriber to
						// EventChooseCourse receives the choice.
						EventBus.getDefault().post(new EventChooseCourse((Course) data.get(getAdapterPosition())));

					} catch (Exception e) {

						GolfHCPCommon.handleException(e);

					}

				}

			});



		}



		@Override

		public void bindData(BaseFeedItem baseFeedItem) {

			try {

				// Looks the item up again by adapter position instead of using the bindData
				// argument.
				Course course = (Course) data.get(getAdapterPosition());

				if (course != null) {

					if (course.getImageNames() != null && !course.getImageNames().isEmpty()) {
						// Only the first image name is used for the thumbnail. The placeholder
						// shows while the image loads.
						Glide.with(activity).load(GolfHCPCommon.getUrlImageCourse(course.getImageNames().get(0), 18, course.getCourseID())).
								asBitmap().placeholder(R.drawable.ic_image_defaut).into(ivAvatar);
					} else {

                        // Clearing the view cancels any pending Glide load from an earlier
                        // binding, so a late image from another course cannot replace the default
                        // drawable.
                        Glide.clear(ivAvatar);
                        ivAvatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_image_defaut));
                    }


                    // The Vietnamese name is used only when it is non-empty and the cached
                    // language equals VIETNAMESE. Otherwise the English name is shown, even when
                    // it is null.
                    if (course.getCourseNameVI() != null && course.getCourseNameVI().length() > 0 && GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                        tvCourseName.setText(course.getCourseNameVI());
                    } else {
                        tvCourseName.setText(course.getCourseNameEN());
                    }

                    // When the short address is empty, the country name is shown instead.
                    if (!TextUtils.isEmpty(course.getShortAddress())) {
                        tvAddress.setText(course.getShortAddress());
                    } else {
                        tvAddress.setText(course.getCountryName());
                    }

				}

			} catch (Exception e) {
                MISACommon.handleException(e);
			}

		}

	}




	@Override

	public BaseViewHolder onCreateViewHolder(ViewGroup vg, int i) {

		// The view type is the item's feed type from getItemViewType; only these three values have
		// row layouts, and any other value returns null.
		if (i == 2) {

			return new FindCoursewHolder(inflater.inflate(R.layout.item_schedule_course, vg, false));

		} else if (i == 4) {

			return new ProgressViewHolder(inflater.inflate(R.layout.progress_item, vg, false));

		} else if (i == 36) {

			return new NoDataHolder(inflater.inflate(R.layout.nodata_item, vg, false));

		}
        else

			return null;

	}



	@Override

	public void onBindViewHolder(BaseViewHolder viewHolder, int position) {

		viewHolder.bindData(data.get(position));

	}



	/**
	 * Empty-state row with nothing to bind.
	 */
	private class NoDataHolder extends BaseViewHolder {



		public NoDataHolder(View itemView) {

			super(itemView);

		}



		@Override

		public void bindData(BaseFeedItem baseFeedItem) {



		}

	}



	@Override

	public int getItemCount() {

		return data == null ? 0 : data.size();

	}



	@Override

	public int getItemViewType(int position) {

		// The item's own feed type is the view type, so a new kind of item also needs a branch in
		// onCreateViewHolder.
		return data.get(position).getFeedItemType();

	}



	/**
	 * Replaces the current contents rather than appending, then refreshes every row.
	 */
	public void addList(List<BaseFeedItem> items) {

		try {

			if (data == null) {

				data = new ArrayList<>();

			} else {

				data.clear();
			}

            data.addAll(items);
            notifyDataSetChanged();

		} catch (Exception e) {

			GolfHCPCommon.handleException(e);

		}


	}



}
