/*
 * A callback a screen implements so that listeners can ask it to refresh after they change its
 * data.
 */
package com.elvotia.gametools.view;

/**
 * A screen whose list must be redrawn after its data changed.
 */
public interface ViewChangeListener {

	void onViewChangeListener();
}
