package com.torbeRel.config;

/**
 * The point last touched or pointed at.
 */
public class DownloadParams {
	public static int x, y;
}
