/*
 * Sits in Picasso's package to reach an instance's cache field and empty it.
 */
package com.squareup.picasso;

public class Clear {

    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
