/*
 * Plain public-field holder for a title, description and Thumbnails value.
 */
package vn.com.cyretro.model;

public class Snippet {
	public String title; 
	public String description; 
	public Thumbnails thumbnails;

}
