package vn.com.cyretro.viewcontroller.news.viewholder;

import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

/**
 * Dòng "đang tải thêm tin" cuối danh sách tin tức (layout item_news_load_more).
 */
public class NewsLoadMoreViewHolder extends BaseViewHolder {

    public NewsLoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
    }
}
