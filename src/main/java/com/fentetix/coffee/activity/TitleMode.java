/*
 * Lists the three title modes: NORMAL, CUSTOM_CONTENT_VIEW and CUSTOM_TITLE_VIEW.
 */
package com.fentetix.coffee.activity;

enum TitleMode {
    NORMAL, CUSTOM_CONTENT_VIEW, CUSTOM_TITLE_VIEW;
}
