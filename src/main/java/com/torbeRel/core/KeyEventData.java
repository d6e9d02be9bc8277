/*
 * A binding record: a point x, y and device, the bound button id.
 */
package com.torbeRel.core;

public class KeyEventData {
	public int x, y, device;
}
