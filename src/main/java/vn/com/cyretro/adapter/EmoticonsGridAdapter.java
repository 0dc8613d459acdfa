/*
 * Feeds a grid page of emoticon images from a list of path strings, where each cell loads its
 * image through GolfHCPCommon.setEmotionIconCategory. A click on a cell reports the path exactly
 * as stored to KeyClickListener. The page number is only stored and returned through
 * getPageNumber.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;

public class EmoticonsGridAdapter extends android.widget.BaseAdapter {
    Context mContext;
    private ArrayList<String> paths;
    private int pageNumber;
    KeyClickListener mListener;

    public EmoticonsGridAdapter(Context context, ArrayList<String> list, int page, KeyClickListener keyClickListener) {
        mContext = context;
        paths = list;
        pageNumber = page;
        mListener = keyClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        LayoutInflater vi;
        // convertView is reused when given, so a row is inflated only once. Inflating with a null
        // root means the layout params of the item's root are not applied.
        if (v == null) {
            vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.emoticons_item, null);
        }

        final String path = paths.get(position);
        ImageView img = (ImageView) v.findViewById(R.id.item);
        // Relative paths are resolved against the service address
        if (path != null && !path.startsWith("http")) {
            GolfHCPCommon.setEmotionIconCategory(mContext, GolfHCPConstant.SERVICE_ADDRESS+path, img);
        }else {
            GolfHCPCommon.setEmotionIconCategory(mContext, path, img);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!= null){
                    // Reports the path as stored in the list, without the service-address prefix
                    // added for loading.
                    mListener.onEmotionClick(path);
                }
            }
        });
        return v;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the ID, so IDs are not stable if the list changes.
        return (long) position;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Reads the image from the app assets under emoticons/. If opening fails, the stack trace is
     * printed and decoding runs with no stream.
     */
    private Bitmap getImage(String path) {
        AssetManager mngr = mContext.getAssets();
        InputStream in = null;
        try {
            in = mngr.open("emoticons/" + path);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        final Bitmap temp = BitmapFactory.decodeStream(in, null, null);
        return temp;
    }

    public interface KeyClickListener{
        void onEmotionClick(String path);
    }
}
