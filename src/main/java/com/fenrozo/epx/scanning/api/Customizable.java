package com.fenrozo.epx.scanning.api;

/**
 * Anything the Scanning Service identifies by an id: settings, setting groups, symbologies,
 * setting types and statuses. Ids are unique across all of them.
 */
public interface Customizable {

    /**
     * @return the unique id of this object
     */
    long getId();

    /**
     * @return the name of this object
     */
    String getName();

    /**
     * @return a description of this object
     */
    String getDescription();

    /**
     * @return a short description of this object, or the description if there is none
     */
    String getShortDescription();
}
