package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter RecyclerView cơ sở giữ một danh sách dữ liệu mData. add, addAll và clear chỉ đổi danh
 * sách; nơi gọi tự notify.
 */
public abstract class AbstractListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable {

    protected Context context;
    protected LayoutInflater mInflater;
    protected List<T> mData;

    public AbstractListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = new ArrayList<>();
    }

    /**
     * Thay danh sách dữ liệu (giữ chính danh sách được truyền vào) và vẽ lại
     */
    public void setData(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void addAll(List<T> data) {
        mData.addAll(data);
    }

    public void add(T item) {
        mData.add(item);
    }

    public void clear() {
        mData.clear();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
