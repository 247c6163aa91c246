// A small working replacement for the styled-dialogs library's Style enum, written for this
// project: only the style the app uses.
package com.github.javiersantos.materialstyleddialogs.enums;

/** Dialog looks. HEADER_WITH_ICON shows the header drawable with the icon centred on it. */
public enum Style {
    HEADER_WITH_ICON
}
