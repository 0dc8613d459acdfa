/*
 * Generic base for list adapters that keep their rows in an ArrayList and leave row building to a
 * subclass through getLayout. The constructor stores the context, gets a LayoutInflater from it,
 * and fills the list from getData(), which subclasses can override and which returns an empty list
 * by default. getView fetches the item at the given position and passes it, with the recycled
 * view, to getLayout. If that throws, it logs a warning and returns null.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract  class MISAISMACAdapter<T> extends BaseAdapter {
	

    /**
     * List data object.
     */
    protected ArrayList<T> m_ListData;

    /**
     * Context object.
     */
   
    Context m_Context;
    
    /**
     * Inflater object.
     */
    protected LayoutInflater m_Inflater;
    
    public ArrayList<T> getListData() {
    	return m_ListData;
    }
 
    /**
     * getData is called here, before any subclass field initializers have run, so an override must
     * not depend on the subclass's own fields.
     */
    public MISAISMACAdapter(Context context) {
    	m_Context = context;
    	
    	// Define inflater object.
        m_Inflater = (LayoutInflater)  getCon().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Init data array list.
        if (m_ListData == null)
            m_ListData = getData();
    }
    
    /**
     * The adapter keeps the given list object itself. Callers must call notifyDataSetChanged after
     * setting or changing it.
     */
    public void setListData(ArrayList<T> listData)
	{
		m_ListData = listData;
	}
    
    public ArrayList<T> getData() {
        ArrayList<T> dataList = new ArrayList<T>();
        return dataList;
    }
   

    public int getCount() {
		// A null list counts as zero rows, so the view asks for no items.
		return m_ListData != null ? m_ListData.size() : 0;
	}

    /**
     * @see Adapter.getItem
     */
    @Override
    public T getItem(int position) {
    	return m_ListData.get(position);
    }

    /**
     * @see Adapter.getItemId
     */
    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so the ID passed to click listeners cannot tell rows apart. Use
        // the position instead.
        return (long) 0;
    }
  
    public Context getCon() {
    	return m_Context;
    }
	
	
	/**
	 * @param con the con to set
	 */
	public void setCon(Context con) {
		this.m_Context = con;
	}
    
    /**
     * @see Adapter.getView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	try {
	        
	        // Get data object.
	        T object = m_ListData.get(position);

	        // Get layout.
	        View view = getLayout(object, convertView,position);
	        return view;
    	} catch(Exception e) {
    		Log.w("getView", e.toString());
    	}
    	
    	return null;
    }
    
    public abstract View getLayout(T dataObject, View convertView, int position);
}
