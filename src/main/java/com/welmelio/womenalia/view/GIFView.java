/*
 * Declares an empty public class with no fields, constructors or methods beyond the default.
 */
package com.welmelio.womenalia.view;

public class GIFView {

}
