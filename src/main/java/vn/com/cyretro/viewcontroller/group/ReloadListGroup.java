/*
 * Declares an empty class with no fields or methods.
 */
package vn.com.cyretro.viewcontroller.group;

public class ReloadListGroup {
}
