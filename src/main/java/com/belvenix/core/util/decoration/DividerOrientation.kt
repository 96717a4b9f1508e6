/*
 * Lists the three orientations a divider can take: vertical, horizontal and grid.
 */
package com.belvenix.core.util.decoration

enum class DividerOrientation {
    VERTICAL, HORIZONTAL, GRID
}
