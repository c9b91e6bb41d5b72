package app.player;

/** Marker interface. */
public interface PlayerControlMarker {}
