package com.brirato.yinge.video;

/**
 * The play credential of one VOD video, as /api/vodToken returns it.
 */
public class AuthInfo {
    public String auth;
}
