package vn.com.cyretro.viewcontroller.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * SupportMapFragment bọc bản đồ trong TouchableWrapper để màn hình nhận được các thao tác chạm trên bản đồ.
 */
public class MySupportMapFragment extends SupportMapFragment {

    public TouchableWrapper mTouchView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View originalContentView = super.onCreateView(inflater, container, savedInstanceState);
        mTouchView = new TouchableWrapper(getActivity());
        mTouchView.addView(originalContentView);
        return mTouchView;
    }

}
