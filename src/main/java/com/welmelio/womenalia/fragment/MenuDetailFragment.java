/*
 * Declares an empty abstract type with no members or behavior.
 */
package com.welmelio.womenalia.fragment;

public abstract class MenuDetailFragment {

}
