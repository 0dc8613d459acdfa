/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package com.milatro.video;

/**
 * A video room, kept by the client in MilatroClient.H under its room id. No caller opens a room,
 * so the stand-in never creates one and the map stays empty.
 */
public class MilatroRoom {
}
