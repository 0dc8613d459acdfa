package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

/**
 * The type Base adapter.
 *
 * @param <T> the type parameter
 */
public abstract class BaseAdapter<T> extends ArrayAdapter<T> {
    /**
     * The Context.
     */
    public Context context;
    /**
     * The Inflater.
     */
    public LayoutInflater inflater;

    /**
     * Instantiates a new Base adapter.
     *
     * @param context            the context
     * @param textViewResourceId the text view resource id
     */
    public BaseAdapter(Context context, int textViewResourceId) {
        // Base for array adapters that need the context and an inflater.
        super(context, textViewResourceId);
        this.context = context;
        // The inflater comes from the adapter's own context so subclasses can inflate rows without
        // looking it up again.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

}
