package com.hanks.htextview;

/**
 * Stand-in for the HTextView library's animation kinds: the ones the app names.
 */
public enum HTextViewType {
    ANVIL, TYPER, LINE
}
