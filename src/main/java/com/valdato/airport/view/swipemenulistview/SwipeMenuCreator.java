/*
 * Callback that fills the SwipeMenu passed to create.
 */
package com.valdato.airport.view.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
