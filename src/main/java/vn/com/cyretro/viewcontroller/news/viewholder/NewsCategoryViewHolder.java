/*
 * Binds a category header row: its title text, plus the colors of the title and the left bar,
 * which depend on whether the header is for latest news.
 */
package vn.com.cyretro.viewcontroller.news.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.news.data.NewsCategoryItem;

public class NewsCategoryViewHolder extends BaseViewHolder {

    private TextView tvCategoryTitle;
    private View view;

    private NewsCategoryItem mNewsCategoryItem;

    public NewsCategoryViewHolder(View itemView) {
        super(itemView);
        tvCategoryTitle = (TextView) itemView.findViewById(R.id.tvCategoryTitle);
        view = itemView.findViewById(R.id.vLeftBlueView);
    }

    @Override
    public void bindData(BaseFeedItem data) {
        try {
            mNewsCategoryItem = (NewsCategoryItem) data;
            // A missing item or an empty name clears the title, so no text from a previously bound
            // row remains.
            if (mNewsCategoryItem != null && !GolfHCPCommon.isNullOrEmpty(mNewsCategoryItem.newsName)) {
                tvCategoryTitle.setText(mNewsCategoryItem.newsName);
            } else {
                tvCategoryTitle.setText("");
            }
            // Latest-news headers get the first text color with the orange bar; other headers get
            // the second color with the colorPrimary bar.
            if (mNewsCategoryItem.isLastestNews) {
                tvCategoryTitle.setTextColor(Color.parseColor("#FE6D4B"));
                view.setBackgroundResource(R.color.orange);
            }
            else {
                tvCategoryTitle.setTextColor(Color.parseColor("#3598DC"));
                view.setBackgroundResource(R.color.colorPrimary);
            }
        } catch (Exception ex) {
            // A wrong item type is caught here and passed to handleException.
            GolfHCPCommon.handleException(ex);
        }
    }
}
