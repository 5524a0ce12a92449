/*
 * Empty activity that only inherits behaviour from AbstractActivity.
 */
package com.welmelio.womenalia.activity;

public class ResponderChatActivity extends AbstractActivity {
}
