// Stand-in for Google+ of play-services-plus (not served by any registry here; the service is shut down): only the members this app calls.
package com.google.android.gms.plus.model.people;

/** A Google+ profile. */
public interface Person {
}
