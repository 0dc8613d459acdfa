package vn.com.cyretro.model;

/**
 * Interface for item type.
 * 
 */
public interface IBaseItem {

	/**
	 * get type for item
	 * 
	 * @return int
	 */
	int getItemType();
}
