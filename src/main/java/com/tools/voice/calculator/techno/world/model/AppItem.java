/*
 * Data holder for one catalogue app, with a name, a package and an icon URL. A static list is
 * shared by all instances.
 */
package com.tools.voice.calculator.techno.world.model;

import java.util.ArrayList;

/**
 * One app of the catalogue shown on the exit screen: its name, package and icon URL.
 */
public class AppItem {

	/**
	 * setAppList replaces this reference instead of copying the list, so the latest caller's list
	 * is the one held.
	 */
	private static ArrayList<AppItem> appList = new ArrayList<AppItem>();
	/**
	 * All three fields are null until set; the setters accept any value.
	 */
	private String appName, packageName, appIcon;

	/**
	 * The loaders hand over the list they have filtered so far, the last call the whole list.
	 */
	public static void setAppList(ArrayList<AppItem> list) {
		appList = list;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}
}
