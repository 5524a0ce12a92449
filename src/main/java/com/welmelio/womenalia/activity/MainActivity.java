/*
 * Declares MainActivity as an empty class with no superclass or members.
 */
package com.welmelio.womenalia.activity;

public class MainActivity 
{
}
