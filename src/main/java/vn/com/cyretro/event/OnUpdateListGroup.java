/*
 * Declares no fields or constructors; the default constructor creates an instance whose type alone
 * carries meaning.
 */
package vn.com.cyretro.event;

public class OnUpdateListGroup {
}
