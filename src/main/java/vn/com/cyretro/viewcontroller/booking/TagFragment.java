/*
 * Fragment that shows one string centred in a full-size TextView. newInstance stores the string in
 * the arguments, onCreate reads it back, and onCreateView puts it on screen.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Một trang của TagFragmentAdapter: hiển thị nội dung của thẻ (tag) tương ứng.
 */
public class TagFragment extends Fragment {

    private static final String KEY_CONTENT = "TagFragment:Content";
    private String mContent = "";

    public static TagFragment newInstance(String content, Context context) {
        TagFragment fragment = new TagFragment();
        Bundle bundle = new Bundle();
        // Keeping the content in the arguments rather than in a field lets it survive when the
        // framework recreates the fragment.
        bundle.putString(KEY_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default also applies when the content was stored as null, and the view then
            // shows empty text.
            mContent = getArguments().getString(KEY_CONTENT, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(mContent);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return text;
    }
}
