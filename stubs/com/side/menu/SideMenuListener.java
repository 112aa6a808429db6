// Stand-in for the outside side-menu library (com.side.menu), which no registry serves;
// written from its callers in this project only.
package com.side.menu;

/**
 * Told when a SideMenu opens or closes.
 */
public interface SideMenuListener {

	void openMenu();

	void closeMenu();
}
