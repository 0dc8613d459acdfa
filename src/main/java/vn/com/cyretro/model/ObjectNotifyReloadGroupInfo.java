/*
 * Declares an empty class, so an instance conveys nothing beyond its type.
 */
package vn.com.cyretro.model;

public class ObjectNotifyReloadGroupInfo {

}
