/*
 * Declares MapActivity as an AbstractActivity subclass adding no members of its own.
 */
package com.welmelio.womenalia.activity;

public class MapActivity extends AbstractActivity {
}
