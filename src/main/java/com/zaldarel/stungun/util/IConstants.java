/*
 * Holds shared constants for flashlight control, display colours, brightness levels, build-target
 * flags and URLs; HelpUtil chooses among the path strings by manufacturer.
 */
package com.zaldarel.stungun.util;

import android.graphics.Color;

public class IConstants {

	/**
	 * Integer on and off states for the Samsung torch.
	 */
	public static final int TORCH_ON_SAMSUNG = 1;
	public static final int TORCH_OFF_SAMSUNG = 0;
	/**
	 * Color.rgb packs each colour as an opaque ARGB int with alpha 255.
	 */
	public static final int GREEN = Color.rgb(26, 244, 72);
	public static final int BLUE = Color.rgb(42, 214, 234);
	public static final int PINK = Color.rgb(241, 28, 168);
	public static final int YELLOW = Color.rgb(238, 252, 10);
	public static final int RED = Color.rgb(255, 21, 21);
	public static final int POLICEBLUE = Color.rgb(0, 0, 255);
	/**
	 * Three-byte payloads that differ only in their first byte.
	 */
	public static final byte[] TORCH_OFF = { 48, 48, 48 };
	public static final byte[] TORCH_ON = { 49, 48, 48 };
	/**
	 * Samsung has separate on and off files; the other makers use one file for both.
	 */
	public static final String SAMSUNG_ON_PATH = "/sys/class/torch/torch/torch_on";
	public static final String SAMSUNG_OFF_PATH = "/sys/class/torch/torch/torch_off";
	public static final String HTC_PATH = "/sys/class/leds/flashlight/brightness";
	public static final String LG_PATH = "/sys/bus/i2c/devices/3-0028/flash";
	/**
	 * Same string as HTC_PATH, so both makers share one file.
	 */
	public static final String MOTOROLA_OLD_PATH = "/sys/class/leds/flashlight/brightness";
	/**
	 * Levels rise in equal steps of 111.
	 */
	public static final int BRIGHTNESS_LEVEL_LOW = 111;
	public static final int BRIGHTNESS_LEVEL_MEDIUM = 222;
	public static final int BRIGHTNESS_LEVEL_HIGH = 333;

	/*
	 * Which platform you are compiling for ?
	 * 
	 * Only one of the values should be true, depending on the platform you are
	 * compiling for
	 */
	public static final boolean FROM_GOOGLEPLAY = true;
	/**
	 * With FROM_GOOGLEPLAY true, these must stay false.
	 */
	public static final boolean FROM_OPERA = false;
	public static final boolean FROM_AMAZON = false;
	public static final boolean FROM_SAMSUNG = false;
	public static final boolean FROM_LG = false;

	/*
	 * Opera and other links
	 */
	public static final String OPERA_URL = "http://www.handster.com/catalog.php?vendor_id=VENDOR_ID";
	public static final String PRIVACY_URL = "http://apps.example/privacy-policy.html";
}
