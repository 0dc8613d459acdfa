/*
 * Click callback that reports the expandable text view's expanded state as a boolean.
 */
package vn.com.cyretro.interfaces;

public interface IOnExpandableTextViewClickListener {
    void onClick(boolean isExpanded);
}
