/*
 * Sorts camera sizes by ascending height, then by width when heights are equal.
 */
package com.sybelio.library.takevideo

import android.hardware.Camera

class ResolutionComparator : Comparator<Camera.Size> {
    override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
        return if (lhs.height != rhs.height)
            lhs.height - rhs.height
        else
            lhs.width - rhs.width
    }
}
