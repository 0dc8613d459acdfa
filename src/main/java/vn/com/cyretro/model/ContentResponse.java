/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package vn.com.cyretro.model;

public class ContentResponse {
}
