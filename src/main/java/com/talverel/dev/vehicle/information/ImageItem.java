/*
 * Holds one image name, starting empty, read and replaced through its getter and setter.
 */
package com.talverel.dev.vehicle.information;

public class ImageItem {
	public String image_name;
	
	public ImageItem()
	{
		this.image_name = "";
	}
	
	public String getimage_name()
	{
		return this.image_name;
	}
	
	public void setimage_name(String image_name)
	{
		this.image_name = image_name;
	}
}
