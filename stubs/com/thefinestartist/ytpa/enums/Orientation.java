// Stand-in for YouTubePlayerActivity by TheFinestArtist (not served by any registry here): only the members this app calls.
package com.thefinestartist.ytpa.enums;

/** Screen orientation of the player: AUTO follows the device. */
public enum Orientation {
    AUTO
}
