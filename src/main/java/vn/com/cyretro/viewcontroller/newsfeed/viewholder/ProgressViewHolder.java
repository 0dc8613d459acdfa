package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

/**
 * Dòng "đang tải thêm" cuối danh sách (layout progress_item): chỉ hiển thị vòng xoay, không có dữ liệu.
 */
public class ProgressViewHolder extends BaseViewHolder {

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
    }
}
