/*
 * Lists courses to pick from and shows an arrow on the row whose CourseID matches the course given
 * at construction. Tapping a row sends that CourseV2 to ISelectedCourse. Each row shows the
 * English name, the address, and the first course image loaded with Glide, or a default image when
 * the course has none. Errors while binding or finding views go to MISACommon.handleException, so
 * a failing row is left partly filled.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseV2;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ListCaddieCourseAdapter extends RecyclerView.Adapter<ListCaddieCourseAdapter.GolferViewHolder> {

    /**
     * setData copies into this list in place and refreshes, while setItems replaces it with the
     * caller's list and does not refresh.
     */
    private List<CourseV2> mItems = new ArrayList<>();
    private Context activity;
    private ISelectedCourse listener;
    /**
     * bindData calls getCourseID().equals on it, so it and its ID must be non-null for rows to
     * bind fully.
     */
    private CourseV2 selectedCourse;

    public ListCaddieCourseAdapter(CourseV2 courseV2,Context activity, ISelectedCourse listener) {
        this.activity = activity;
        this.selectedCourse = courseV2;
        this.listener = listener;
    }


    public void setData(List<CourseV2> list) {
        mItems.clear();
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    public List<CourseV2> getItems() {
        return mItems;
    }

    public void setItems(List<CourseV2> mItems) {
        this.mItems = mItems;
    }

    @NonNull
    @Override
    public GolferViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_caddie, viewGroup, false);
        return new GolferViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GolferViewHolder viewHolder, int i) {
        try {
            CourseV2 item = mItems.get(i);
            viewHolder.bindData(item);
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public class GolferViewHolder extends RecyclerView.ViewHolder{
        TextView tvCourseName,tvCourseAddress;
        SelectableRoundedImageView ivAvatar;
        ImageView ivArrow;
        public GolferViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                findView(itemView);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void findView(View itemView){
            try {
                tvCourseName = itemView.findViewById(R.id.tvCourseName);
                tvCourseAddress = itemView.findViewById(R.id.tvCourseAddress);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                ivArrow = itemView.findViewById(R.id.ivArrow);

                // Taps are ignored while the row has no adapter position, for example during
                // removal, so mItems is never read at -1.
                itemView.setOnClickListener(v->{
                    int position = getAdapterPosition();
                    if(listener!=null && position != RecyclerView.NO_POSITION){
                        listener.selectedCourse( mItems.get(position));
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }

        public void bindData(CourseV2 item){
            try {
                if(item!=null) {
                    tvCourseName.setText(item.getCourseNameEN());
                    tvCourseAddress.setText(item.getAddress());
                    if(selectedCourse.getCourseID().equals(item.getCourseID())){
                        ivArrow.setVisibility(View.VISIBLE);
                    }else {
                        ivArrow.setVisibility(View.GONE);
                    }
                    if (item.getImageNames() != null && !item.getImageNames().isEmpty()) {
                        // The URL is built from the first image name, the value 18 and the course
                        // ID; the placeholder shows until the bitmap loads.
                        Glide.with(activity).load(GolfHCPCommon.getUrlImageCourse(item.getImageNames().get(0), 18, item.getCourseID())).asBitmap().placeholder(R.drawable.ic_image_defaut).into(ivAvatar);
                    } else {
                        // Clearing cancels any Glide load still pending from this recycled row, so
                        // it cannot replace the default image set next.
                        Glide.clear(ivAvatar);
                        ivAvatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_image_defaut));
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    }

    /**
     * Called with the tapped course; the adapter does not update selectedCourse itself.
     */
    public interface ISelectedCourse {
        void selectedCourse(CourseV2 courseV2);
    }
}
