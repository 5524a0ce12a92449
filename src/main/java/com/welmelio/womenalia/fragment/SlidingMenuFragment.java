/*
 * Declares an empty class that holds no fields, state or methods.
 */
package com.welmelio.womenalia.fragment;

public class SlidingMenuFragment {
}
